/*
 * A lazily created shared holder of the user fields. setTitleBean overwrites all four at once, so
 * a later ShowFloatBall replaces every earlier value. Until the first call, each getter returns
 * null.
 */
package com.welretia.sdk.function.floattuttiball.bean;

/**
 * The user fields that the game hands to ShowFloatBall, shown in the panel.
 */
public class TitleBean {

    private static TitleBean instance;

    private String userName;
    private String userID;
    private String iconUrl;
    private String appDownloadUrl;

    public static TitleBean getInstance() {
        if (instance == null)
            instance = new TitleBean();
        return instance;
    }

    public void setTitleBean(String userName, String userID, String iconUrl, String appDownloadUrl) {
        this.userName = userName;
        this.userID = userID;
        this.iconUrl = iconUrl;
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserID() {
        return userID;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
