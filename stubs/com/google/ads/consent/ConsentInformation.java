// Stand-in for Google's consent SDK: keeps the user's consent status, one per app. There is no
// location service here, so a request counts as from the EEA or an unknown place until set.
package com.google.ads.consent;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConsentInformation {

    private static ConsentInformation instance;

    private final Context appContext;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private boolean requestLocationInEeaOrUnknown = true;

    private ConsentInformation(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new ConsentInformation(appContext);
        }
        return instance;
    }

    /** Answers with the status kept, or fails when the device has no network. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This stub answers at once from the kept status and fails only when there is no active
        // network, while Google's SDK asks its server.
        if (connectivityManager.getActiveNetworkInfo() == null) {
            listener.onFailedToUpdateConsentInfo("No network connection");
        } else {
            listener.onConsentInfoUpdated(consentStatus);
        }
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return requestLocationInEeaOrUnknown;
    }

    public void setRequestLocationInEeaOrUnknown(boolean requestLocationInEeaOrUnknown) {
        this.requestLocationInEeaOrUnknown = requestLocationInEeaOrUnknown;
    }
}
