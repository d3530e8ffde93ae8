/*
 * Loads RewardedInterstitialAdView with a listener that records each callback as a string, then
 * moves the main looper forward to see which callbacks arrive and in what order. It covers a
 * served tag, a tag with no ad, and a null activity.
 */
package galribex.android.mediation.bidder.adview

import android.app.Activity
import android.os.Looper.getMainLooper
import galribex.android.mediation.bidder.listeners.RewardedAdListener
import galribex.android.mediation.bidder.utility.MediationErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rewarded interstitial an app loads. */
@RunWith(RobolectricTestRunner::class)
class RewardedInterstitialAdViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    /**
     * JUnit builds a new test object for each test, so every test gets a fresh view and an empty
     * events list.
     */
    private val ad = RewardedInterstitialAdView("unit").apply {
        listener = object : RewardedAdListener {
            override fun onRewardedAdLoaded() {
                events += "loaded"
            }

            override fun onRewardedAdFailedToLoad(errorCode: MediationErrorCode) {
                events += "failed $errorCode"
            }

            override fun onAdClicked() {
                events += "clicked"
            }

            override fun onAdCompleted() {
                events += "completed"
            }

            override fun onAdClosed() {
                events += "closed"
            }

            override fun onAdImpression() {
                events += "impression"
            }

            override fun onAdRewarded(type: String, amount: Int) {
                events += "rewarded $amount $type"
            }
        }
    }

    private fun idle(seconds: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun servedAdLoadsPlaysAndRewards() {
        ad.loadAd(activity, "galribex_rewarded")
        idle(1)
        // After one second the whole sequence is expected to have arrived in exactly this order,
        // with the reward as 10 coins.
        assertEquals(listOf("loaded", "completed", "impression", "rewarded 10 coins", "closed"), events)
        assertTrue(ad.isAdAvailable)
        // reward is expected to match the amount passed to onAdRewarded.
        assertEquals(10, ad.reward)
    }

    @Test
    fun noFillIsReportedOnceTheWindowHasClosed() {
        ad.loadAd(activity, "no_such_tag")
        idle(5)
        // At five seconds nothing has been reported yet. The no-fill is expected only once the
        // window closes, somewhere between five and eleven seconds.
        assertTrue(events.isEmpty())
        idle(6)
        // A single entry means the no-fill is reported once and nothing is loaded.
        assertEquals(listOf("failed NO_INVENTORY"), events)
    }

    @Test
    fun nullActivityGetsNoCallback() {
        // A null activity is accepted. Even eleven seconds later, past the no-fill window, no
        // callback is expected.
        ad.loadAd(null, "galribex_rewarded")
        idle(11)
        assertTrue(events.isEmpty())
    }
}
