// Stand-in for the Google Mobile Ads SDK (no registry here serves it): only the members this adapter calls.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** The host's side of one load: the adapter hands it the ad, and gets back the ad's callback. */
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    void onFailure(AdError adError);
}
