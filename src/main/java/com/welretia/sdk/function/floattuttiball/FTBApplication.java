/*
 * Stores the system vibrator in FTBManager's static field and initializes the EasyFloat overlay
 * library with the SDK's application when the base context is attached. The other lifecycle
 * callbacks do nothing.
 */
package com.welretia.sdk.function.floattuttiball;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Vibrator;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IApplicationListener;
import com.welretia.sdk.log.Log;
import com.lzf.easyfloat.EasyFloat;

public class FTBApplication implements IApplicationListener {
    @Override
    public void onProxyAttachBaseContext(Context base) {

        Log.d("Welretia_FTBApplication", "vibrator初始化");
        // FTBManager.setVibrator logs an error and returns while this field is still null, so the
        // field must be set before any drag-to-close vibration is wanted.
        FTBManager.vibrator = (Vibrator) base.getSystemService(Context.VIBRATOR_SERVICE);

        EasyFloat.init(WelretiaSDK.getInstance().getApplication());

    }

    @Override
    public void onProxyCreate() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {

    }
}
