/*
 * Wraps a Z1 rewarded interstitial ad for mediation and forwards its events to a
 * RewardedAdListener. loadAd starts a 10-second countdown, replaces any earlier ad with a new one
 * tagged with the server parameter, and starts loading it. While the countdown runs, a failure
 * callback reloads the same ad. After the countdown ends, a failure destroys the ad and reports a
 * mapped error code. Set the listener before calling loadAd, because each callback is skipped
 * while the listener is null; only adUnitId goes through a Parcel.
 */
package galribex.android.mediation.bidder.adview

import android.app.Activity
import android.os.CountDownTimer
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.z1media.android.sdk.Z1RewardInterstitialAd
import com.z1media.android.sdk.listeners.Z1RewardInterstitialI
import com.z1media.android.sdk.models.Z1AdError

import galribex.android.mediation.bidder.listeners.RewardedAdListener
import galribex.android.mediation.bidder.utility.MediationErrorCode
import galribex.android.mediation.bidder.utility.MediationEventErrorHelper

class RewardedInterstitialAdView(
    private val adUnitId: String?
) : Parcelable {
    private val TAG: String = "VDO.AI"
    /**
     * Set on every tick, for example 9500 ms left gives 9500 / 1000 + 1 = 10; nothing in this
     * class reads it.
     */
    private var secondsRemaining: Long = 0
    /**
     * True between countdown ticks and onFinish; the failure callbacks read it to choose between a
     * reload and reporting the failure.
     */
    private var timer: Boolean = false
    /**
     * Kept so that a later loadAd or onFinish can cancel the running countdown.
     */
    private var countDownTimer: CountDownTimer? = null

    var rewardedVideoAd: Z1RewardInterstitialAd? = null
    var listener: RewardedAdListener? = null
    /**
     * This class only ever sets it to true, when the ad loads.
     */
    var isAdAvailable: Boolean = false

    /**
     * Holds the amount from the last onUserEarnedReward and stays 0 until that callback runs.
     */
    var reward: Int = 0

    /**
     * Reads back only adUnitId, in the same order writeToParcel writes it, so the ad, listener and
     * flags start fresh.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    fun loadAd(activity: Activity?, serverParameter: String?) {
        // A null activity returns before the timer starts, and no listener callback is made.
        if (activity == null) return
        Log.d(TAG, "serverParameter :$serverParameter")

        // Restarting the countdown on each call gives every load its own 10-second retry window.
        createTimer(10)
        // The previous ad is destroyed before the field is replaced.
        rewardedVideoAd?.destroy()
        // serverParameter!! throws NullPointerException when it is null, after the countdown has
        // already started.
        rewardedVideoAd = Z1RewardInterstitialAd.Builder(activity).setEnvironment("release")
            .setTagName(serverParameter!!).setMediation(true)
            .setListener(object : Z1RewardInterstitialI {
                override fun onAdLoaded() {
                    isAdAvailable = true
                    listener?.onRewardedAdLoaded()
                }

                override fun onAdFailedToLoad(error: Z1AdError?) {
                    // While the timer is still running, retry the load instead of reporting the failure
                    if (timer) {
                        rewardedVideoAd?.loadRewardInterstitialAd()
                    } else {
                        rewardedVideoAd?.destroy()
                        // Maps the SDK error, which may be null, to the mediation error code
                        // passed to the listener.
                        val errorCode = MediationEventErrorHelper.errorCode(error)
                        listener?.onRewardedAdFailedToLoad(errorCode)
                    }
                }

                override fun onAdClicked() {
                    listener?.onAdClicked()
                }

                override fun onAdShowedFullScreenContent() {
                    listener?.onAdCompleted()
                }

                override fun onAdDismissedFullScreenContent() {
                    listener?.onAdClosed()
                }

                override fun onAdFailedToShowFullScreenContent(error: Z1AdError?) {
                    // Uses the same countdown rule as a load failure: it reloads while the timer
                    // is active and otherwise destroys the ad and reports through
                    // onRewardedAdFailedToLoad.
                    if (timer) {
                        rewardedVideoAd?.loadRewardInterstitialAd()
                    } else {
                        rewardedVideoAd?.destroy()
                        val errorCode = MediationEventErrorHelper.errorCode(error)
                        listener?.onRewardedAdFailedToLoad(errorCode)
                    }
                }

                override fun onAdImpression() {
                    listener?.onAdImpression()
                }

                override fun onUserEarnedReward(amount: Int, type: String) {
                    reward = amount
                    listener?.onAdRewarded(type, amount)
                }
            }).build()
        // Loading starts only after build, so the listener set through the builder receives every
        // callback from this load.
        rewardedVideoAd?.loadRewardInterstitialAd()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adUnitId)
    }

    override fun describeContents(): Int {
        return 0
    }

    private fun createTimer(seconds: Long) {
        countDownTimer?.cancel()
        // The total is seconds * 1000 ms with one tick per second, so createTimer(10) gives a
        // window of about 10 seconds.
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                secondsRemaining = millisUntilFinished / 1000 + 1
                timer = true
            }

            override fun onFinish() {
                secondsRemaining = 0
                // Once this runs, any later failure is reported instead of retried.
                timer = false
                countDownTimer?.cancel()
            }
        }
        countDownTimer?.start()
    }

    companion object CREATOR : Parcelable.Creator<RewardedInterstitialAdView> {
        override fun createFromParcel(parcel: Parcel): RewardedInterstitialAdView {
            return RewardedInterstitialAdView(parcel)
        }

        override fun newArray(size: Int): Array<RewardedInterstitialAdView?> {
            return arrayOfNulls(size)
        }
    }
}
