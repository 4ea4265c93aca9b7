// Stand-in for Google Mobile Ads' AdMob adapter: only the class, the key of its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
