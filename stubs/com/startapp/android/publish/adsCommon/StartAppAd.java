// Stand-in for the StartApp SDK's ads: no ad is shown; it keeps what the app told it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    private static boolean splashDisabled;
    private static Context lastBackPressed;

    public static void disableSplash() {
        splashDisabled = true;
    }

    public static void onBackPressed(Context context) {
        lastBackPressed = context;
    }

    public static boolean isSplashDisabled() {
        return splashDisabled;
    }

    /** The screen whose back press was reported last. */
    public static Context getLastBackPressed() {
        return lastBackPressed;
    }
}
