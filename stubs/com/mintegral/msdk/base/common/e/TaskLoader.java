// Stand-in for the Mintegral ad SDK's task loader: runs each task on a worker thread.
package com.mintegral.msdk.base.common.e;

public class TaskLoader {
    public void a(final a task, final a.b listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.a();
                listener.a(a.a_2.e);
            }
        }, "TaskLoader").start();
    }
}
