// Stand-in for the Google Mobile Ads SDK (no registry here serves it): only the members this adapter calls.
package com.google.android.gms.ads.mediation;

/** The host's callback for one loaded native ad. */
public interface MediationNativeAdCallback {
    void reportAdImpression();
}
