/*
 * Runs the whole flow once and prints each answer instead of asserting it. It first acts as the
 * host through MediationCustomEvent, then as an app through MediationNativeAdView, and through
 * RewardedInterstitialAdView when -Drewarded names a tag. Every answer arrives on the main looper,
 * so the example moves Robolectric's clock forward with idle() between steps. Any step whose load
 * fails prints its failure and is otherwise skipped.
 */
package galribex.android.mediation.bidder

import android.app.Activity
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAdOptions
import galribex.android.mediation.bidder.adview.RewardedInterstitialAdView
import galribex.android.mediation.bidder.listeners.MediationNativeAdListener
import galribex.android.mediation.bidder.listeners.RewardedAdListener
import galribex.android.mediation.bidder.nativead.MediationNativeAdDto
import galribex.android.mediation.bidder.nativead.MediationNativeAdView
import galribex.android.mediation.bidder.utility.MediationErrorCode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The example: does the host's part (the Google Mobile Ads SDK calling the adapter class), then the
 * app's (MediationNativeAdView and, with -Drewarded, RewardedInterstitialAdView), on the stand-ins,
 * and prints what comes back. Not a test; started as
 * `mvn -B test -Dtest=MediationHostExample [-Dtag=<tag>] [-Drewarded=<tag>]`.
 */
@RunWith(RobolectricTestRunner::class)
class MediationHostExample {
    @Test
    fun run() {
        // Sending ShadowLog to stdout makes the adapter's and the served ad's Log lines appear in
        // order among the println lines.
        ShadowLog.stream = System.out
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without -Dtag, the native tag galribex_native is used for both the host and the app
        // steps.
        val tag = System.getProperty("tag", "galribex_native")
        // The mapper is kept outside the callback so the steps after the first idle can use it. It
        // stays null when the load failed or has not answered yet.
        var mapper: UnifiedNativeAdMapper? = null

        println("host: loadNativeAd with parameter '$tag'")
        val serverParameters = Bundle().apply { putString("parameter", tag) }
        val configuration = MediationNativeAdConfiguration(activity, serverParameters, NativeAdOptions.Builder().build())
        MediationCustomEvent().loadNativeAd(configuration,
            object : MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> {
                override fun onSuccess(mediationAd: UnifiedNativeAdMapper): MediationNativeAdCallback {
                    mapper = mediationAd
                    // icon and images are read with safe calls because a tag without pictures can
                    // leave them null, as MediationCustomEventTest shows for images.
                    println("host: onSuccess headline=${mediationAd.headline} body=${mediationAd.body}" +
                        " callToAction=${mediationAd.callToAction} store=${mediationAd.store}" +
                        " advertiser=${mediationAd.advertiser} starRating=${mediationAd.starRating}" +
                        " icon=${mediationAd.icon?.uri} images=${mediationAd.images?.map { it.uri }}" +
                        " extras=${mediationAd.extras}")
                    // onSuccess has to return the ad's callback. Each impression the mapper
                    // reports is printed as reportAdImpression.
                    return object : MediationNativeAdCallback {
                        override fun reportAdImpression() = println("host: reportAdImpression")
                    }
                }

                override fun onFailure(adError: AdError) =
                    println("host: onFailure code=${adError.code} message=${adError.message}")
            })
        // One second is long enough for Z1AdServer's 500 ms answer to a served tag. A tag with no
        // ad may report its failure only during the final idle.
        idle(1)
        mapper?.let {
            // The container is focusable because MediationCustomEventTest shows that only a
            // focusable container records the impression.
            val container = FrameLayout(activity).apply { isFocusable = true }
            println("host: trackViews, then a click on the container")
            it.trackViews(container, emptyMap(), emptyMap())
            container.performClick()
        }

        println("app: MediationNativeAdView.fetchAd with tag '$tag'")
        MediationNativeAdView(activity).apply {
            // An ad unit is set before fetching, since MediationNativeAdViewTest shows that a
            // fetch without one ends in BAD_REQUEST.
            setAdUnit("example-unit")
            setNativeAdListener(object : MediationNativeAdListener() {
                // The URIs are printed in place of the drawables, since the drawables do not print
                // as anything readable.
                override fun onNativeAdFetched(ad: MediationNativeAdDto) =
                    println("app: onNativeAdFetched headline=${ad.headline} body=${ad.body} cta=${ad.cta}" +
                        " store=${ad.storeName} advertiser=${ad.advertiser} starRating=${ad.starRating}" +
                        " iconUri=${ad.iconUri} imageUri=${ad.imageUri}")

                override fun onAdFetchFailed(errorCode: MediationErrorCode) = println("app: onAdFetchFailed $errorCode")
            })
            fetchAd(activity, tag)
        }
        // getProperty returns null when -Drewarded is absent, so let skips the whole rewarded
        // step.
        System.getProperty("rewarded")?.let { rewardedTag ->
            println("app: RewardedInterstitialAdView.loadAd with tag '$rewardedTag'")
            RewardedInterstitialAdView("example-unit").apply {
                listener = object : RewardedAdListener {
                    // isAdAvailable and reward resolve to the RewardedInterstitialAdView through
                    // apply's receiver, because the listener object has no members with those
                    // names.
                    override fun onRewardedAdLoaded() = println("app: onRewardedAdLoaded isAdAvailable=$isAdAvailable")
                    override fun onRewardedAdFailedToLoad(errorCode: MediationErrorCode) =
                        println("app: onRewardedAdFailedToLoad $errorCode")
                    override fun onAdClicked() = println("app: onAdClicked")
                    override fun onAdCompleted() = println("app: onAdCompleted")
                    override fun onAdClosed() = println("app: onAdClosed")
                    override fun onAdImpression() = println("app: onAdImpression")
                    override fun onAdRewarded(type: String, amount: Int) =
                        println("app: onAdRewarded $amount $type (reward=$reward)")
                }
                // A real activity is passed because RewardedInterstitialAdViewTest shows that a
                // null activity gets no callback at all.
                loadAd(activity, rewardedTag)
            }
        }
        // Past the 10-second retry windows, so that a tag with no ad ends in its failure.
        idle(11)
    }

    /**
     * idleFor moves Robolectric's main-looper clock forward by the given time and runs each posted
     * or delayed task that falls due within it.
     */
    private fun idle(seconds: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
