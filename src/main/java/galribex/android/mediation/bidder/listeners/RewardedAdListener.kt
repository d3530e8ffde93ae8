package galribex.android.mediation.bidder.listeners

import galribex.android.mediation.bidder.utility.MediationErrorCode

/**
 * What `RewardedInterstitialAdView` reports to the app that set it as its `listener`.
 */
interface RewardedAdListener {
    fun onRewardedAdLoaded()
    fun onRewardedAdFailedToLoad(errorCode: MediationErrorCode)
    fun onAdClicked()
    fun onAdCompleted()
    fun onAdClosed()
    fun onAdImpression()
    fun onAdRewarded(type: String, amount: Int)
}
