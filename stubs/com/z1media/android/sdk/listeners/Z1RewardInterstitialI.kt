// Stand-in for the Z1 Media SDK (no registry here serves it): only the members this adapter calls.
package com.z1media.android.sdk.listeners

import com.z1media.android.sdk.models.Z1AdError

/** What a Z1RewardInterstitialAd reports to its listener. */
interface Z1RewardInterstitialI {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: Z1AdError?)
    fun onAdClicked()
    fun onAdShowedFullScreenContent()
    fun onAdDismissedFullScreenContent()
    fun onAdFailedToShowFullScreenContent(error: Z1AdError?)
    fun onAdImpression()
    fun onUserEarnedReward(amount: Int, type: String)
}
