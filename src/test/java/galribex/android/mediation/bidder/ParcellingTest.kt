/*
 * Writes RewardedInterstitialAdView and MediationNativeAdDto to a Parcel and reads them back
 * through their CREATORs, as Android does when it saves or passes them. roundTrip rewinds the
 * parcel between the write and the read, then recycles it.
 */
package galribex.android.mediation.bidder

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import galribex.android.mediation.bidder.adview.RewardedInterstitialAdView
import galribex.android.mediation.bidder.nativead.MediationNativeAdDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What an app or Android writes to a Parcel and reads back through CREATOR. */
@RunWith(RobolectricTestRunner::class)
class ParcellingTest {
    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so without this rewind createFromParcel would
        // start reading past the data.
        parcel.setDataPosition(0)
        // also recycles the parcel only after the object is built, because createFromParcel still
        // reads from it.
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun rewardedViewKeepsItsAdUnitId() {
        val restored = roundTrip(RewardedInterstitialAdView("unit-7"), RewardedInterstitialAdView.CREATOR)
        // The view exposes its ad unit id only through what it writes. Writing it again and
        // reading the first string expects the id to be the first value written.
        val parcel = Parcel.obtain()
        restored.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals("unit-7", parcel.readString())
    }

    @Test
    fun dtoKeepsItsNineFieldsAndANullRating() {
        // Each field gets its own distinct non-null value, so a swap in the order of writes would
        // show up in the comparison.
        val dto = MediationNativeAdDto().apply {
            degreeOfAwesomeness = "high"
            cta = "Install"
            starRating = 4.5
            imageUri = Uri.parse("https://ads.example/image.png")
            iconUri = Uri.parse("https://ads.example/icon.png")
            headline = "Headline"
            body = "Body"
            advertiser = "Advertiser"
            storeName = "Store"
        }
        val restored = roundTrip(dto, MediationNativeAdDto.CREATOR)
        assertEquals(
            listOf(dto.degreeOfAwesomeness, dto.cta, dto.starRating, dto.imageUri, dto.iconUri,
                dto.headline, dto.body, dto.advertiser, dto.storeName),
            listOf(restored.degreeOfAwesomeness, restored.cta, restored.starRating, restored.imageUri,
                restored.iconUri, restored.headline, restored.body, restored.advertiser, restored.storeName))
        // A second round trip checks that a null rating comes back as null.
        assertNull(roundTrip(MediationNativeAdDto().apply { starRating = null }, MediationNativeAdDto.CREATOR).starRating)
    }
}
