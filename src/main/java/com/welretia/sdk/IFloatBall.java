package com.welretia.sdk;

import android.app.Activity;

/**
 * What the game calls on the floating ball plug-in.
 */
public interface IFloatBall {

    void InitFloatBall(Activity activity);

    void ShowFloatBall(String userName, String userId, String avatarUrl, String appdownloadurl);

    boolean isSupportMethod(String methodName);
}
