// Stand-in for the Z1 Media SDK (no registry here serves it): only the members this adapter calls.
package com.z1media.android.sdk

import android.app.Activity
import com.z1media.android.sdk.listeners.Z1NativeAdsI
import com.z1media.android.sdk.utils.Z1MediaAspectRatio

/**
 * A native ad for one tag. A tag the server holds gives forNativeAd, onAdLoaded and onAdImpression;
 * any other gives onAdFailedToLoad with a no-fill error. A destroyed ad loads no more.
 */
class Z1NativeAd private constructor(private val tagName: String, private val listener: Z1NativeAdsI?) {
    private val handler = Z1AdServer.newHandler()
    private var destroyed = false

    fun loadNativeAd() = Z1AdServer.answer(handler, destroyed) {
        if (Z1AdServer.field(tagName, "headline") == null) {
            listener?.onAdFailedToLoad(Z1AdServer.noFill(tagName))
        } else {
            listener?.forNativeAd(Z1ServedNativeAd(tagName))
            listener?.onAdLoaded()
            listener?.onAdImpression()
        }
    }

    /** Cancels the answer still pending; a destroyed ad loads no more. */
    fun destroy() {
        destroyed = true
        handler.removeCallbacksAndMessages(null)
    }

    class Builder(activity: Activity) {
        private var tagName = ""
        private var listener: Z1NativeAdsI? = null

        fun setEnvironment(environment: String) = this
        fun setTagName(tagName: String) = apply { this.tagName = tagName }
        fun setMediation(mediation: Boolean) = this
        fun setMediaAspectRatio(aspectRatio: Z1MediaAspectRatio) = this
        fun setBackgroundColor(color: Int) = this
        fun setListener(listener: Z1NativeAdsI) = apply { this.listener = listener }
        fun build() = Z1NativeAd(tagName, listener)
    }
}
