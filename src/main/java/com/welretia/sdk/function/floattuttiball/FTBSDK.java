/*
 * Adapts FTBManager to the SDK's IFloatBall interface: InitFloatBall passes the activity and the
 * SDK parameters to InitFTB, and ShowFloatBall forwards the user fields to showFloatTuttiBall.
 */
package com.welretia.sdk.function.floattuttiball;

import android.app.Activity;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IFloatBall;

public class FTBSDK implements IFloatBall {

    public FTBSDK(Activity activity) {
    }

    @Override
    public void InitFloatBall(Activity activity) {
        FTBManager.getInstance().InitFTB(activity , WelretiaSDK.getInstance().getSDKParams());
    }

    @Override
    public void ShowFloatBall(String userName, String userId, String avatarUrl, String appdownloadurl) {
        FTBManager.getInstance().showFloatTuttiBall(userName,userId,avatarUrl,appdownloadurl);
    }



    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports every method name as unsupported.
        return false;
    }
}
