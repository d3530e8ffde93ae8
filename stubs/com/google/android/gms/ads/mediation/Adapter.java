// Stand-in for the Google Mobile Ads SDK (no registry here serves it): only the members this adapter calls.
package com.google.android.gms.ads.mediation;

/** The class a mediation adapter extends; the host loads it by name and calls it. */
public abstract class Adapter {
    public abstract void loadNativeAd(
            MediationNativeAdConfiguration mediationNativeAdConfiguration,
            MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> callback);
}
