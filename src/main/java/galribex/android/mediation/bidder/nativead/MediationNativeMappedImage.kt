package galribex.android.mediation.bidder.nativead

import android.graphics.drawable.Drawable
import android.net.Uri

import com.google.android.gms.ads.formats.NativeAd

/**
 * An image of the DTO, as the Mobile Ads SDK reads a mapped native ad's images and icon.
 */
class MediationNativeMappedImage(
    private val drawable: Drawable,
    private val uri: Uri,
    private val scale: Double
) : NativeAd.Image() {
    override fun getDrawable(): Drawable = drawable

    override fun getUri(): Uri = uri

    override fun getScale(): Double = scale
}
