// Stand-in for Google's consent SDK: the consent form is a plain dialog with a button for each
// option the builder was given. A choice is kept in ConsentInformation; closing the dialog without
// one keeps the status as it was.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public class ConsentForm {

    private final Context context;
    private final ConsentFormListener listener;
    private final boolean personalizedAdsOption;
    private final boolean nonPersonalizedAdsOption;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        personalizedAdsOption = builder.personalizedAdsOption;
        nonPersonalizedAdsOption = builder.nonPersonalizedAdsOption;
    }

    /** There is nothing to fetch here: the form is ready at once. */
    public void load() {
        // In this stub the form reports itself loaded at once, while Google's SDK first loads its
        // form into a web view and reports later.
        listener.onConsentFormLoaded();
    }

    public void show() {
        listener.onConsentFormOpened();
        final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setMessage("Can we use your data to show you personalized ads?")
                .setOnCancelListener(d -> close(consentInformation.getConsentStatus()));
        if (personalizedAdsOption) {
            dialog.setPositiveButton("Personalized", (d, which) -> close(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedAdsOption) {
            dialog.setNegativeButton("Non-personalized", (d, which) -> close(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
    }

    private void close(ConsentStatus consentStatus) {
        ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
        // userPrefersAdFree is always false in this stub.
        listener.onConsentFormClosed(consentStatus, false);
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
