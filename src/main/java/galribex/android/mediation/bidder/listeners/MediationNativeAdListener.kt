package galribex.android.mediation.bidder.listeners

import com.google.android.gms.ads.nativead.NativeAd

import galribex.android.mediation.bidder.nativead.MediationNativeAdDto
import galribex.android.mediation.bidder.utility.MediationErrorCode

/**
 * What `MediationNativeAdView` reports to the app. `MediationNativeCustomEventLoader` listens as one
 * too. Each callback does nothing unless overridden.
 */
abstract class MediationNativeAdListener {
    open fun onNativeAdFetched(ad: MediationNativeAdDto) {
    }

    open fun onAdFetchFailed(errorCode: MediationErrorCode) {
    }

    open fun forNativeAd(nativeAd: NativeAd) {
    }
}
