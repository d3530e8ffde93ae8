/*
 * A FrameLayout that fetches a Z1 native ad and hands its assets to a MediationNativeAdListener as
 * a MediationNativeAdDto. Callers set the ad unit and listener, then call fetchAd. fetchAd checks
 * them, starts a 10-second countdown, replaces any earlier ad with a new one tagged with the
 * server parameter, and starts loading. When forNativeAd delivers a NativeAd, its fields are
 * copied into a DTO, the DTO and the NativeAd are stored and the listener is notified;
 * onAdImpression later reads both stored values. Load failures reload while the countdown runs and
 * are reported as mapped error codes once it has ended.
 */
package galribex.android.mediation.bidder.nativead

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.widget.FrameLayout

import com.google.android.gms.ads.nativead.NativeAd
import com.z1media.android.sdk.Z1NativeAd
import com.z1media.android.sdk.listeners.Z1NativeAdsI
import com.z1media.android.sdk.models.Z1AdError
import com.z1media.android.sdk.utils.Z1MediaAspectRatio

import galribex.android.mediation.bidder.listeners.MediationNativeAdListener
import galribex.android.mediation.bidder.utility.MediationErrorCode
import galribex.android.mediation.bidder.utility.MediationEventErrorHelper

class MediationNativeAdView: FrameLayout {
    private val TAG: String = MediationNativeAdView::class.java.simpleName

    private var adUnit: String? = null
    /**
     * Stored by setCpm; nothing in this class reads it.
     */
    private var mCpm: String? = null

    private var mListener: MediationNativeAdListener? = null

    private var secondsRemaining: Long = 0
    /**
     * True between countdown ticks and onFinish; onAdFailedToLoad reads it to choose between a
     * reload and a report.
     */
    private var timer: Boolean = false
    private var countDownTimer: CountDownTimer ?= null

    var nativeAd: Z1NativeAd? = null

    /**
     * Both are assigned only in forNativeAd, so reading either one earlier, for example in
     * onAdImpression, throws UninitializedPropertyAccessException.
     */
    lateinit var mediationNativeAdDto : MediationNativeAdDto
     lateinit var mNativeAd: NativeAd

    constructor(context: Context):super(context) {

    }

    fun setAdUnit( adUnitId: String?) {
        this.adUnit = adUnitId
    }
    fun setCpm(cpm: String?) {
        this.mCpm = cpm
    }

    fun setNativeAdListener(listener: MediationNativeAdListener?) {
        this.mListener = listener
    }

    fun fetchAd(
        context: Context,
        serverParameter: String?
    ) {
        // A missing listener or ad unit ends the call with BAD_REQUEST; with no listener, that
        // report is skipped and the call ends silently.
        if (this.mListener == null || adUnit == null){
            mListener?.onAdFetchFailed(MediationErrorCode.BAD_REQUEST)
            return
        }
        Log.d(TAG, "serverParameter :$serverParameter")
        Log.d(TAG, "environment :release")

        // Each fetch restarts the 10-second retry window before the old ad is destroyed.
        createTimer(10)
        nativeAd?.destroy()
        // context as Activity throws ClassCastException for a non-Activity context, and
        // serverParameter!! throws when the parameter is null.
        nativeAd = Z1NativeAd.Builder(context as Activity).setEnvironment("release")
            .setTagName(serverParameter!!).setMediation(true)
            .setMediaAspectRatio(Z1MediaAspectRatio.PORTRAIT)
            .setBackgroundColor(android.R.color.white).setListener(object :
                Z1NativeAdsI {
                override fun forNativeAd(nativeAd: NativeAd) {
                    val mediationNativeAdDto = MediationNativeAdDto()
                    mediationNativeAdDto.headline = nativeAd.headline
                    mediationNativeAdDto.body = nativeAd.body
                    mediationNativeAdDto.advertiser = nativeAd.advertiser
                    mediationNativeAdDto.storeName = nativeAd.store
                    mediationNativeAdDto.cta = nativeAd.callToAction
                    // A missing rating becomes 0.0, so the DTO holds a number here and not null.
                    mediationNativeAdDto.starRating = nativeAd.starRating ?: 0.0

                    // The icon and its Uri are copied only when a drawable exists; otherwise both
                    // stay null.
                    if (nativeAd.icon?.drawable != null) {
                        mediationNativeAdDto.icon = nativeAd.icon!!.drawable
                        mediationNativeAdDto.iconUri = nativeAd.icon!!.uri
                    }
                    images(nativeAd.images, mediationNativeAdDto)
                    // The local DTO shadows the field of the same name, so the qualified this@ is
                    // needed to store it on the view.
                    this@MediationNativeAdView.mediationNativeAdDto = mediationNativeAdDto
                    this@MediationNativeAdView.mNativeAd = nativeAd
                    mListener?.onNativeAdFetched(this@MediationNativeAdView.mediationNativeAdDto)
                }

                override fun onAdLoaded() {
                    Log.d(TAG, "onAdLoaded>>>>>>>>>>>>>>>>>>>>>>.")
                }

                override fun onAdClicked() {

                }

                override fun onAdImpression() {
                    Log.d(TAG, "onAdImpression>>>>>>>>>>>>>>>>>>>>>>.")
                    val bundle = Bundle()
                    // The stored DTO goes into the Bundle under the key "native", and the Boolean
                    // result of recordImpression is only logged.
                    bundle.putParcelable("native",mediationNativeAdDto)
                    val recordImpression = mNativeAd.recordImpression(bundle)
                    Log.d(TAG,"impression status = $recordImpression.................")
                }

                override fun onAdFailedToLoad(error: Z1AdError?) {
                    // While the timer is still running, retry the load instead of reporting the failure
                    if (timer) {
                        nativeAd?.loadNativeAd()
                    } else {
                        nativeAd?.destroy()
                        // Maps the SDK error, which may be null, to the code passed to
                        // onAdFetchFailed.
                        val errorCode = MediationEventErrorHelper.errorCode(error)
                        mListener?.onAdFetchFailed(errorCode)
                    }
                }

                override fun onAdClosed() {

                }

            }).build()
        nativeAd?.loadNativeAd()
    }

    /**
     * Each image overwrites the previous one, so the last image wins. An empty list leaves both
     * fields unchanged, and a null drawable or URI is kept as null.
     */
    private fun images(images: MutableList<NativeAd.Image>, mediationNativeAdDto: MediationNativeAdDto) {
        images.forEach {
            mediationNativeAdDto.image  = it.drawable
            mediationNativeAdDto.imageUri = it.uri
        }
    }

    private fun createTimer(seconds: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // With 9500 ms left, 9500 / 1000 + 1 = 10, so the value counts whole seconds
                // rounded up.
                secondsRemaining = millisUntilFinished / 1000 + 1
                timer = true
            }

            override fun onFinish() {
                secondsRemaining = 0
                timer = false
                // After this, the next load failure is reported instead of retried.
                countDownTimer?.cancel()
            }
        }
        countDownTimer?.start()
    }
}
