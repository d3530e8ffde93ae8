package galribex.android.mediation.bidder

import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

import galribex.android.mediation.bidder.nativead.MediationNativeCustomEventLoader

/**
 * The adapter class that the Google Mobile Ads SDK loads by name. Its native ads come from Z1
 * through `MediationNativeCustomEventLoader`.
 */
class MediationCustomEvent : Adapter() {
    override fun loadNativeAd(
        mediationNativeAdConfiguration: MediationNativeAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
    ) {
        MediationNativeCustomEventLoader(mediationNativeAdConfiguration, mediationAdLoadCallback).loadAd()
    }
}
