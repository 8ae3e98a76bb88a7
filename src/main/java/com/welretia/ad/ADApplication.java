/*
 * Application subclass that logs its lifecycle and, once the superclass onCreate has run, hands
 * itself to the ADManager singleton.
 */
package com.welretia.ad;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class ADApplication extends Application {

    @Override
    public void onCreate() {
        Log.d("ADManager", "This is oncreate");
        super.onCreate();
        ADManager.getInstance().applicationOnCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d("ADManager", "Invoke SuperSDK attachBaseContext");
    }

}
