package com.welretia.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A plug-in's share of the Application's moments, forwarded by WelretiaApplication.
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onTerminate();

    void onProxyConfigurationChanged(Configuration configuration);
}
