/*
 * Loads one native ad through Z1NativeAd for a Google Mobile Ads mediation adapter and reports the
 * result to the mediation load callback. loadAd reads the "parameter" server value, registers this
 * object as its own listener, and fetchAd builds and starts a Z1NativeAd with this object as its
 * listener. When the SDK hands back a Google NativeAd in forNativeAd, its fields are copied into a
 * MediationNativeAdDto. onNativeAdFetched then wraps that DTO in a MediationUnifiedNativeAdMapper
 * and calls onSuccess. Load failures go from onAdFailedToLoad through onAdFetchFailed to
 * onFailure. setNativeAdListener must run before fetchAd.
 */
package galribex.android.mediation.bidder.nativead

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.Log

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.z1media.android.sdk.Z1NativeAd
import com.z1media.android.sdk.listeners.Z1NativeAdsI
import com.z1media.android.sdk.models.Z1AdError
import com.z1media.android.sdk.utils.Z1MediaAspectRatio

import galribex.android.mediation.bidder.listeners.MediationNativeAdListener
import galribex.android.mediation.bidder.utility.MediationErrorCode
import galribex.android.mediation.bidder.utility.MediationEventErrorHelper

/**
 * The class is both the MediationNativeAdListener it registers with itself and the Z1NativeAdsI
 * receiver, so SDK results come back into this same object.
 */
class MediationNativeCustomEventLoader(
    private val mediationNativeAdConfiguration: MediationNativeAdConfiguration,
    private val mediationAdLoadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
) : MediationNativeAdListener(), Z1NativeAdsI {
    private val TAG = MediationNativeCustomEventLoader::class.java.simpleName
    /**
     * Set to this in loadAd; fetchAd returns early while it is null.
     */
    private var mListener: MediationNativeAdListener? = null
    private var mCpm: String? = null
    private var mediationNativeAdCallback: MediationNativeAdCallback? = null
    private var adUnit: String? = null
    /**
     * Holding the built ad in a field keeps it referenced after fetchAd returns.
     */
    var nativeAd: Z1NativeAd? = null
    /**
     * Both lateinit fields are assigned only in forNativeAd, so reading them before a successful
     * load throws UninitializedPropertyAccessException.
     */
    lateinit var mNativeAd: NativeAd
    lateinit var mediationNativeAdDto: MediationNativeAdDto
    private var timer = false
    private var countDownTimer: CountDownTimer? = null
    private var secondsRemaining: Long = 0

    fun loadAd() {

        val context = mediationNativeAdConfiguration.context
        val mediationNativeAdView = MediationNativeAdView(context)

        val serverParameters = mediationNativeAdConfiguration.serverParameters

        // With no non-empty value under "parameter", the load fails at once with the no-ad-id
        // error and no fetch is started.
        val serverParameter: String? = serverParameters.getString("parameter")

        if (serverParameter.isNullOrEmpty()) {
            mediationAdLoadCallback.onFailure(MediationEventErrorHelper.createCustomEventNoAdIdError())
            return
        }

        mediationNativeAdView.setAdUnit(serverParameter)

        // This must come before fetchAd, which returns early while no listener is set.
        this.setNativeAdListener(this)
        fetchAd(mediationNativeAdConfiguration.context, serverParameter)

    }


    override fun onNativeAdFetched(ad: MediationNativeAdDto) {
        Log.d(TAG, "Mediation onNativeAdFetched............................. Received the native ad.")
        val nativeAdMapper = MediationUnifiedNativeAdMapper(ad)
        // onSuccess returns the callback for later ad events; the mapper gets it so that its
        // recordImpression can report impressions.
        mediationNativeAdCallback = mediationAdLoadCallback.onSuccess(nativeAdMapper)
        Log.d(TAG, "Mediation onNativeAdFetched $mediationNativeAdCallback.")
        nativeAdMapper.setMediationNativeCallback(mediationNativeAdCallback)
    }

    override fun onAdFetchFailed(errorCode: MediationErrorCode) {
        Log.d(TAG, "Mediation onNativeAdFetched............................. Failed to fetch the native ad.")
        mediationAdLoadCallback.onFailure(MediationEventErrorHelper.createAdError(errorCode))
    }

    fun setCpm(cpm: String?) {
        mCpm = cpm
    }

    fun setNativeAdListener(listener: MediationNativeAdListener?) {
        mListener = listener
    }

    /**
     * The context must be an Activity, or the cast below throws ClassCastException. A null
     * serverParameter throws at the !! on the tag name.
     */
    fun fetchAd(context: Context, serverParameter: String?) {

        if (mListener == null) {
            mListener?.onAdFetchFailed(MediationErrorCode.BAD_REQUEST)
            return
        }

        Log.d(TAG, "serverParameter :$serverParameter")
        val environment = "release"
        Log.d(TAG, "environment :" + environment)

        val nativeAdOptions = mediationNativeAdConfiguration.nativeAdOptions
        val z1AspectRatio = aspectRatio(nativeAdOptions)



        // Mediation mode, the mapped aspect ratio, a white background and this object as the
        // listener are all set before build.
        val nativeAdBuilder = Z1NativeAd.Builder(context as Activity)
            .setEnvironment(environment)
            .setTagName(serverParameter!!)
            .setMediation(true)

            .setMediaAspectRatio(z1AspectRatio)
            .setBackgroundColor(android.R.color.white)
            .setListener(this)

        nativeAd = nativeAdBuilder.build()

        // The result arrives later, through forNativeAd on success or onAdFailedToLoad on failure.
        nativeAd!!.loadNativeAd()
    }

    private fun images(
        images: List<NativeAd.Image>,
        mediationNativeAdDto: MediationNativeAdDto
    ) {

        // Each image overwrites the previous one, so only the last image's drawable and URI are
        // kept. An empty list leaves both unset. A null drawable or URI is kept as null.
        for (image in images) {
            mediationNativeAdDto.image = image.drawable
            mediationNativeAdDto.imageUri = image.uri
        }
    }


    /**
     * Each Google aspect-ratio constant maps to the Z1 value with the same name, and any other int
     * falls back to ANY.
     */
    private fun aspectRatio(nativeAdOptions: NativeAdOptions): Z1MediaAspectRatio {
        return when (nativeAdOptions.getMediaAspectRatio()) {
            NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY -> Z1MediaAspectRatio.ANY
            NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE -> Z1MediaAspectRatio.LANDSCAPE
            NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT -> Z1MediaAspectRatio.PORTRAIT
            NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE -> Z1MediaAspectRatio.SQUARE
            NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN -> Z1MediaAspectRatio.UNKNOWN
            else -> Z1MediaAspectRatio.ANY
        }
    }

    private fun createTimer(sec: Long) {

        // The timer runs sec * 1000 ms with one tick per second. onTick rounds up to whole
        // seconds: with sec = 5, a tick at 4999 ms gives 4999 / 1000 + 1 = 5.
        countDownTimer = object : CountDownTimer(sec * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                secondsRemaining = millisUntilFinished / 1000 + 1
                timer = true
            }

            override fun onFinish() {
                secondsRemaining = 0
                timer = false
                countDownTimer?.cancel()
            }
        }

        countDownTimer?.start()
    }

    override fun forNativeAd(nativeAd: NativeAd) {
        super.forNativeAd(nativeAd)

        val headline = nativeAd.headline
        val body: String? = nativeAd.body
        val advertiser: String? = nativeAd.advertiser
        val store: String? = nativeAd.store
        val cta: String? = nativeAd.callToAction

        // A missing rating becomes 0.0, so the mapper's non-null starRating check never fails for
        // ads built here.
        val starRate: Double = nativeAd.starRating ?: 0.0

        val mappedNativeAd = MediationNativeAdDto()
        mappedNativeAd.headline = headline
        mappedNativeAd.body = body
        mappedNativeAd.advertiser = advertiser
        mappedNativeAd.storeName = store
        mappedNativeAd.cta = cta
        mappedNativeAd.starRating = starRate
        // The icon is copied only when its drawable is non-null. Its URI is copied with it even if
        // that URI is null.
        if (nativeAd.icon?.drawable != null) {
            mappedNativeAd.icon = nativeAd.icon!!.drawable
            mappedNativeAd.iconUri = nativeAd.icon!!.uri
        }

        images(nativeAd.images, mappedNativeAd)

        // The DTO and source ad are stored before the listener is notified, so they are already
        // set when onNativeAdFetched runs.
        this@MediationNativeCustomEventLoader.mediationNativeAdDto = mappedNativeAd
        mNativeAd = nativeAd
        mListener?.onNativeAdFetched(mediationNativeAdDto)

    }

    override fun onAdLoaded() {

        Log.d(TAG, "onAdLoaded>>>>>>>>>>>>>>>>>>>>>>.")
    }

    override fun onAdFailedToLoad(adError: Z1AdError?) {

        Log.d(
            TAG,
            "onAdFailedToLoad>>>>>>>>>>>>>>>>>>>>>>$adError."
        )
        // The Z1 error is turned into a MediationErrorCode, which onAdFetchFailed passes on to the
        // load callback as onFailure.
        mListener?.onAdFetchFailed(MediationEventErrorHelper.errorCode(adError))

    }


    /**
     * These events are only logged here. Impressions are reported to Google by the mapper.
     */
    override fun onAdImpression() {

        Log.d(TAG, "onAdImpression>>>>>>>>>>>>>>>>>>>>>>.")

    }

    override fun onAdClosed() {

        Log.d(TAG, "onAdClosed>>>>>>>>>>>>>>>>>>>>>>.")
    }

    override fun onAdClicked() {

        Log.d(TAG, "onAdClicked>>>>>>>>>>>>>>>>>>>>>>.")

    }



}
