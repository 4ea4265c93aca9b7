// Stand-in for the StartApp SDK: no ad network is reached; it keeps the app id it was started with.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    private static String appId;

    /**
     * returnAds is ignored; the real SDK honours it.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    /** The app id of the last init, or null before any. */
    public static String getAppId() {
        return appId;
    }
}
