/*
 * Fetches native ads through MediationNativeAdView and checks three things: the DTO passed to
 * onNativeAdFetched, the codes passed to onAdFetchFailed, and the log lines that show the
 * impression. The listener is set when the view is built. Each test decides whether to call
 * setAdUnit, and the test that skips it expects BAD_REQUEST.
 */
package galribex.android.mediation.bidder.nativead

import android.app.Activity
import android.net.Uri
import android.os.Looper.getMainLooper
import galribex.android.mediation.bidder.listeners.MediationNativeAdListener
import galribex.android.mediation.bidder.utility.MediationErrorCode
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

/** The self-rendered native ad an app fetches. */
@RunWith(RobolectricTestRunner::class)
class MediationNativeAdViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val fetched = mutableListOf<MediationNativeAdDto>()
    private val failures = mutableListOf<MediationErrorCode>()
    private val view = MediationNativeAdView(activity).apply {
        setNativeAdListener(object : MediationNativeAdListener() {
            override fun onNativeAdFetched(ad: MediationNativeAdDto) {
                fetched += ad
            }

            override fun onAdFetchFailed(errorCode: MediationErrorCode) {
                failures += errorCode
            }
        })
    }

    private fun idle(seconds: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun fetchesTheServedAdAndRecordsZ1sImpressionWithTheDto() {
        view.setAdUnit("unit")
        view.fetchAd(activity, "galribex_plain")
        idle(1)
        val dto = fetched.single()
        assertEquals("Morning News", dto.headline)
        assertEquals("Headlines at breakfast.", dto.body)
        assertEquals("Open", dto.cta)
        assertEquals("Daily Desk", dto.advertiser)
        assertEquals("Google Play", dto.storeName)
        // This tag's rating is expected as 0.0, not null, which is why starRating!! is safe here.
        assertEquals(0.0, dto.starRating!!, 0.0)
        // icon and image hold drawables, and none is expected for this tag.
        assertNull(dto.icon)
        assertNull(dto.image)
        // Z1ServedNativeAd.recordImpression logs the sorted extras keys, so the text ending in
        // [native] means the DTO passes exactly one extras key, named native.
        assertTrue(ShadowLog.getLogsForTag("Z1NativeAd").single().msg.endsWith("[native]"))
        // The view is expected to log the result of recordImpression, which the served ad always
        // returns as true.
        assertTrue(ShadowLog.getLogsForTag("MediationNativeAdView").any { it.msg.startsWith("impression status = true") })
        // An image given as a URI with no picture keeps its URI.
        view.fetchAd(activity, "galribex_sparse")
        idle(1)
        assertNull(fetched[1].image)
        assertEquals(Uri.parse("https://ads.example/deals/image.png"), fetched[1].imageUri)
    }

    @Test
    fun listenerWithoutAdUnitGetsBadRequest() {
        view.fetchAd(activity, "galribex_plain")
        idle(1)
        // Without an ad unit, the fetch fails with BAD_REQUEST (code 1) and onNativeAdFetched is
        // never called.
        assertEquals(listOf(MediationErrorCode.BAD_REQUEST), failures)
        assertTrue(fetched.isEmpty())
    }

    @Test
    fun noFillIsRetriedWhileTheWindowIsOpenThenReported() {
        view.setAdUnit("unit")
        view.fetchAd(activity, "no_such_tag")
        idle(5)
        // Nothing is reported within five seconds because the fetch is retried while the window is
        // open.
        assertTrue(failures.isEmpty())
        idle(6)
        // By eleven seconds the window has closed, and NO_INVENTORY is reported exactly once.
        assertEquals(listOf(MediationErrorCode.NO_INVENTORY), failures)
    }
}
