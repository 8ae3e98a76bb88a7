// Stand-in for the Mintegral ad SDK's task: a() runs it, b() cancels it.
package com.mintegral.msdk.base.common.e;

public abstract class a {
    public abstract void a();

    public abstract void b();

    /** Hears how a task ended. */
    public interface b {
        void a(int status);
    }

    /** A task's statuses. */
    public static class a_2 {
        public static final int e = 2;
    }
}
