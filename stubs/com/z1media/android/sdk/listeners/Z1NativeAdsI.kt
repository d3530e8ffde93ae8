// Stand-in for the Z1 Media SDK (no registry here serves it): only the members this adapter calls.
package com.z1media.android.sdk.listeners

import com.google.android.gms.ads.nativead.NativeAd
import com.z1media.android.sdk.models.Z1AdError

/** What a Z1NativeAd reports to its listener. */
interface Z1NativeAdsI {
    fun forNativeAd(nativeAd: NativeAd)
    fun onAdLoaded()
    fun onAdFailedToLoad(error: Z1AdError?)
    fun onAdImpression()
    fun onAdClicked()
    fun onAdClosed()
}
