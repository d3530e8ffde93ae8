// Stand-in for the Z1 Media ad server (no registry here serves the Z1 Media SDK): it serves the ads
// in stubs/z1-ads.properties, or in the file that the system property z1.ads names, by tag name,
// and answers on the main looper after a short delay, as a remote server would.
package com.z1media.android.sdk

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd
import com.z1media.android.sdk.models.Z1AdError
import java.io.File
import java.util.Properties

internal object Z1AdServer {
    const val ANSWER_DELAY_MS = 500L
    private const val ERROR_CODE_NO_FILL = 3

    private val ads = Properties().apply {
        File(System.getProperty("z1.ads", "stubs/z1-ads.properties")).reader().use { load(it) }
    }

    fun field(tag: String, name: String): String? = ads.getProperty("$tag.$name")

    fun noFill(tag: String) = Z1AdError(ERROR_CODE_NO_FILL, "No ad to show for tag '$tag'.")

    /** Answers later on the main looper unless the ad is destroyed; removing its callbacks cancels it. */
    fun answer(handler: Handler, destroyed: Boolean, answer: () -> Unit) {
        if (!destroyed) handler.postDelayed(answer, ANSWER_DELAY_MS)
    }

    fun newHandler() = Handler(Looper.getMainLooper())
}

/** The native ad served for a tag: its fields as the file gives them. */
internal class Z1ServedNativeAd(private val tag: String) : NativeAd() {
    private val pictures = Z1AdServer.field(tag, "pictures") != "none"
    private val icon = Z1AdServer.field(tag, "icon")?.let { Z1ServedImage(it, pictures) }
    private val images =
        listOfNotNull(Z1AdServer.field(tag, "image")?.let { Z1ServedImage(it, pictures) })

    override fun getHeadline() = Z1AdServer.field(tag, "headline")
    override fun getBody() = Z1AdServer.field(tag, "body")
    override fun getAdvertiser() = Z1AdServer.field(tag, "advertiser")
    override fun getStore() = Z1AdServer.field(tag, "store")
    override fun getCallToAction() = Z1AdServer.field(tag, "cta")
    override fun getStarRating() = Z1AdServer.field(tag, "rating")?.toDouble()
    override fun getIcon(): NativeAd.Image? = icon
    override fun getImages(): MutableList<NativeAd.Image> = images.toMutableList()

    override fun recordImpression(extras: Bundle): Boolean {
        Log.d("Z1NativeAd", "impression recorded for tag '$tag' with ${extras.keySet().sorted()}")
        return true
    }
}

/**
 * An image of a served ad: its URI, and a plain drawable in place of the fetched picture, or none
 * where the ad's pictures are "none" (URIs only).
 */
internal class Z1ServedImage(uri: String, picture: Boolean) : NativeAd.Image() {
    private val uri = Uri.parse(uri)
    private val drawable = if (picture) ColorDrawable(Color.LTGRAY) else null

    override fun getDrawable(): Drawable? = drawable
    override fun getUri(): Uri = uri
}
