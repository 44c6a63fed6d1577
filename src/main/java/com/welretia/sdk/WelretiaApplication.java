package com.welretia.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.welretia.sdk.function.floattuttiball.FTBApplication;

/**
 * The SDK's Application, named in the game's manifest: hands itself to WelretiaSDK and forwards
 * its moments to the floating ball plug-in.
 */
public class WelretiaApplication extends Application {

    private final IApplicationListener floatBall = new FTBApplication();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        WelretiaSDK.getInstance().setApplication(this);
        floatBall.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        floatBall.onProxyCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        floatBall.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        floatBall.onProxyConfigurationChanged(newConfig);
    }
}
