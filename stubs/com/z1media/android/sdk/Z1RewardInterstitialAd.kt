// Stand-in for the Z1 Media SDK (no registry here serves it): only the members this adapter calls.
package com.z1media.android.sdk

import android.app.Activity
import com.z1media.android.sdk.listeners.Z1RewardInterstitialI
import com.z1media.android.sdk.models.Z1AdError

/**
 * A rewarded interstitial for one tag. A tag whose ad has a reward ("10 coins": amount, then type)
 * loads and plays at once: shown, impression, reward, dismissed; where the activity is finishing it
 * fails to show. Any other tag gives onAdFailedToLoad with a no-fill error.
 */
class Z1RewardInterstitialAd private constructor(
    private val activity: Activity,
    private val tagName: String,
    private val listener: Z1RewardInterstitialI?
) {
    private val handler = Z1AdServer.newHandler()
    private var destroyed = false

    fun loadRewardInterstitialAd() = Z1AdServer.answer(handler, destroyed) {
        val reward = Z1AdServer.field(tagName, "reward")?.split(" ", limit = 2)
        if (reward == null) {
            listener?.onAdFailedToLoad(Z1AdServer.noFill(tagName))
            return@answer
        }
        listener?.onAdLoaded()
        if (activity.isFinishing) {
            listener?.onAdFailedToShowFullScreenContent(Z1AdError(0, "The activity is finishing."))
            return@answer
        }
        listener?.onAdShowedFullScreenContent()
        listener?.onAdImpression()
        listener?.onUserEarnedReward(reward[0].toInt(), reward[1])
        listener?.onAdDismissedFullScreenContent()
    }

    /** Cancels the answer still pending; a destroyed ad loads no more. */
    fun destroy() {
        destroyed = true
        handler.removeCallbacksAndMessages(null)
    }

    class Builder(private val activity: Activity) {
        private var tagName = ""
        private var listener: Z1RewardInterstitialI? = null

        fun setEnvironment(environment: String) = this
        fun setTagName(tagName: String) = apply { this.tagName = tagName }
        fun setMediation(mediation: Boolean) = this
        fun setListener(listener: Z1RewardInterstitialI) = apply { this.listener = listener }
        fun build() = Z1RewardInterstitialAd(activity, tagName, listener)
    }
}
