/*
 * Loads native ads through MediationCustomEvent.loadNativeAd as the Mobile Ads SDK host would,
 * with the tag under the server parameter "parameter". Each load records the mappers passed to
 * onSuccess, the AdErrors passed to onFailure, and the impressions reported through the callback
 * that onSuccess returns. load then idles the main looper for 11 seconds, so every answer has
 * arrived before the assertions run. The tests check the mapped fields of served tags, the fields
 * left null when a tag lacks them, the errors for an empty tag or a tag with no ad, and impression
 * and click handling through trackViews.
 */
package galribex.android.mediation.bidder

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAdOptions
import galribex.android.mediation.bidder.utility.MediationEventErrorHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Native ads through mediation, as the host calls the adapter class. */
@RunWith(RobolectricTestRunner::class)
class MediationCustomEventTest {
    /**
     * Robolectric builds a real Activity to serve as the configuration's context. JUnit makes a
     * new test object for each test method, so every test starts with its own activity and empty
     * records.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * These records build up across every load in one test.
     * loadIsRefusedWithoutATagAndForATagWithNoAd depends on this: failures[1] is the second load's
     * error.
     */
    private val mappers = mutableListOf<UnifiedNativeAdMapper>()
    private val failures = mutableListOf<AdError>()
    private var impressions = 0

    private fun load(parameter: String?) {
        // An empty string still goes into the Bundle as it is, so load("") hands the adapter an
        // empty tag, not a missing one.
        val serverParameters = Bundle().apply { putString("parameter", parameter) }
        val configuration = MediationNativeAdConfiguration(activity, serverParameters, NativeAdOptions.Builder().build())
        MediationCustomEvent().loadNativeAd(configuration,
            object : MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> {
                // onSuccess must return the host's callback for this ad. Counting
                // reportAdImpression here is the only way the last test sees whether trackViews
                // recorded an impression.
                override fun onSuccess(mediationAd: UnifiedNativeAdMapper): MediationNativeAdCallback {
                    mappers += mediationAd
                    return object : MediationNativeAdCallback {
                        override fun reportAdImpression() {
                            impressions++
                        }
                    }
                }

                override fun onFailure(adError: AdError) {
                    failures += adError
                }
            })
        // Eleven seconds covers Z1AdServer's 500 ms answer delay, and also covers a tag with no ad
        // until its failure is reported. Callers can therefore assert as soon as load returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11))
    }

    @Test
    fun servedTagReachesTheHostAsAMapper() {
        load("galribex_native")
        // single() also fails the test if onSuccess ran more than once for one load.
        val mapper = mappers.single()
        assertEquals("Trail Runner 2", mapper.headline)
        assertEquals("Light shoes for long trails.", mapper.body)
        assertEquals("Install", mapper.callToAction)
        assertEquals("Google Play", mapper.store)
        assertEquals("Trailhead Outfitters", mapper.advertiser)
        // A delta of 0.0 makes this an exact comparison of the mapped rating.
        assertEquals(4.5, mapper.starRating, 0.0)
        assertEquals(Uri.parse("https://ads.example/trail/icon.png"), mapper.icon.uri)
        assertEquals(Uri.parse("https://ads.example/trail/image.png"), mapper.images.single().uri)
        // The extras are expected to hold exactly one key.
        assertEquals(setOf("DegreeOfAwesomeness"), mapper.extras.keySet())
        // A true value means the host leaves impression recording to the mapper, which is why the
        // last test sees impressions only through trackViews.
        assertTrue(mapper.overrideImpressionRecording)
        assertTrue(failures.isEmpty())
    }

    @Test
    fun adWithoutBodyStoreAdvertiserOrPicturesReachesTheHostWithThoseLeftOut() {
        load("galribex_sparse")
        val mapper = mappers.single()
        assertEquals("Weekend Deals", mapper.headline)
        assertNull(mapper.body)
        assertNull(mapper.store)
        assertNull(mapper.advertiser)
        // MediationNativeAdViewTest shows that this tag gives an image URI with no drawable, yet
        // the mapper is expected to leave images null rather than empty.
        assertNull(mapper.images)
    }

    @Test
    fun loadIsRefusedWithoutATagAndForATagWithNoAd() {
        load("")
        // The empty tag fails with the adapter's own code, 101, and no mapper is made.
        assertEquals(listOf(MediationEventErrorHelper.ERROR_NO_AD_UNIT_ID), failures.map { it.code })
        load("no_such_tag")
        // For a tag with no ad, Z1 code 3 maps to NO_INVENTORY. The AdError carries that code, the
        // enum name as its message, and the adapter's domain.
        assertEquals(3, failures[1].code)
        assertEquals("NO_INVENTORY", failures[1].message)
        assertEquals(MediationEventErrorHelper.ERROR_DOMAIN, failures[1].domain)
        // Exactly two failures means each load reported once, with no duplicate.
        assertEquals(2, failures.size)
        assertTrue(mappers.isEmpty())
    }

    @Test
    fun onlyAFocusableContainerRecordsTheImpressionAndItsClickReachesTheDto() {
        load("galribex_plain")
        val mapper = mappers.single()
        // A container that is not focusable is expected to record no impression.
        mapper.trackViews(View(activity).apply { isFocusable = false }, emptyMap(), emptyMap())
        assertEquals(0, impressions)
        val container = View(activity).apply { isFocusable = true }
        mapper.trackViews(container, emptyMap(), emptyMap())
        assertEquals(1, impressions)
        // The DTO logs under its class name. The expected order shows the impression logged at
        // trackViews, before the click on the container reaches the DTO.
        container.performClick()
        assertEquals(listOf("An impression has been reported.", "Clicked"),
            ShadowLog.getLogsForTag("MediationNativeAdDto").map { it.msg })
    }
}
