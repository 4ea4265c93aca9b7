// Stand-in for Google Mobile Ads' AdView: no ad is fetched or drawn; it keeps the request loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here; the real AdView is a ViewGroup.
 */
public class AdView extends View {

    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /** The request last loaded, or null before any. */
    public AdRequest getAdRequest() {
        return adRequest;
    }
}
