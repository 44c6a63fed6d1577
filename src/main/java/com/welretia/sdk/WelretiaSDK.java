/*
 * Holds one lazily created shared instance. WelretiaApplication stores the Application during
 * attachBaseContext, so getApplication returns null before that. The same SDKParams object comes
 * back on every call.
 */
package com.welretia.sdk;

import android.app.Application;

/**
 * Process-wide entry of the SDK: holds the Application that WelretiaApplication hands in.
 */
public class WelretiaSDK {

    private static WelretiaSDK instance;

    private final SDKParams sdkParams = new SDKParams();
    private Application application;

    private WelretiaSDK() {
    }

    public static WelretiaSDK getInstance() {
        if (instance == null)
            instance = new WelretiaSDK();
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }
}
