/*
 * Holds the text, rating and image assets copied from a native ad so a listener can receive them
 * and a Bundle can carry them. The parcel constructor and writeToParcel must use the same order:
 * two strings, the rating through writeValue, two Uris, then four strings. The image and icon
 * Drawables and mediaView are not written, so a copy read from a Parcel has them null.
 * registerNativeAdView does nothing, and handleClick and recordImpression only write a log line.
 */
package galribex.android.mediation.bidder.nativead

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View

import com.google.android.gms.ads.nativead.MediaView

class MediationNativeAdDto() : Parcelable {
    private val TAG: String = MediationNativeAdDto::class.java.simpleName
    var mediaView: MediaView? = null

    constructor(parcel: Parcel) : this() {
        // Fields are read in the exact order writeToParcel wrote them, and any change to one
        // method must be made in the other.
        degreeOfAwesomeness = parcel.readString()
        cta = parcel.readString()
        // writeValue stores a null rating as null, and as? Double yields null for any value that
        // is not a Double.
        starRating = parcel.readValue(Double::class.java.classLoader) as? Double
        imageUri = parcel.readParcelable(Uri::class.java.classLoader)
        iconUri = parcel.readParcelable(Uri::class.java.classLoader)
        headline = parcel.readString()
        body = parcel.readString()
        advertiser = parcel.readString()
        storeName = parcel.readString()

    }

    /**
     * Defaults are "" and 0.0, but the parcel constructor overwrites them with whatever was
     * written, including null.
     */
    var degreeOfAwesomeness : String? = ""

    var cta : String? = ""
    var starRating: Double? = 0.0

    /**
     * Drawables are kept only in memory; imageUri and iconUri are what survive parceling.
     */
    var image: Drawable? = null
    var imageUri: Uri? = null

    var icon: Drawable ?= null

    var iconUri: Uri? = null

    var headline: String? = ""
    var body: String? = ""
    var advertiser: String? = ""
    var storeName: String? = ""


    fun registerNativeAdView(view: View?) {

    }

    fun handleClick(view: View) {
        Log.d(TAG, "Clicked")
    }

    fun recordImpression() {
        Log.d(TAG, "An impression has been reported.")
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(degreeOfAwesomeness)
        parcel.writeString(cta)
        // writeValue rather than writeDouble, because it can carry a null starRating.
        parcel.writeValue(starRating)

        // A null Uri is written as a null marker and read back as null.
        parcel.writeParcelable(imageUri, flags)
        parcel.writeParcelable(iconUri, flags)

        parcel.writeString(headline)
        parcel.writeString(body)
        parcel.writeString(advertiser)
        parcel.writeString(storeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediationNativeAdDto> {
        override fun createFromParcel(parcel: Parcel): MediationNativeAdDto {
            return MediationNativeAdDto(parcel)
        }

        override fun newArray(size: Int): Array<MediationNativeAdDto?> {
            return arrayOfNulls(size)
        }
    }
}
