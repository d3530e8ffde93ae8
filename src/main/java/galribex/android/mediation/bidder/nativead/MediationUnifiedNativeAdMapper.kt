/*
 * Adapts a MediationNativeAdDto to Google's UnifiedNativeAdMapper so the mediation SDK can render
 * it. The init block copies the text fields, image, icon and extras, and turns on overridden
 * impression recording so that impressions go through this class. recordImpression reports through
 * the callback that the loader passes in with setMediationNativeCallback after onSuccess.
 * trackViews routes taps on the container to handleClick and records an impression when the
 * container is focusable.
 */
package galribex.android.mediation.bidder.nativead

import android.os.Bundle
import android.util.Log
import android.view.View

import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.z1media.android.sdk.Z1NativeAd

/**
 * recordImpression and handleClick forward to this DTO after calling super.
 */
class MediationUnifiedNativeAdMapper(private val nativeAd: MediationNativeAdDto) :
    UnifiedNativeAdMapper () {

    private var z1NativeAd: Z1NativeAd? = null
    var mediationNativeAdCallBack: MediationNativeAdCallback? = null




    init {
        // String concatenation turns a null headline or call to action into the text "null"
        // rather than throwing.
        headline = "" + nativeAd.headline
        // A missing body, store or advertiser stays null. The star rating must be non-null, or
        // construction throws.
        body = nativeAd.body
        callToAction = "" + nativeAd.cta
        starRating = nativeAd.starRating!!
        store = nativeAd.storeName
        advertiser = nativeAd.advertiser
        // Turns on overridden impression recording for this mapper, which makes recordImpression
        // the path for impressions.
        setOverrideImpressionRecording(true)
        val imagesList = ArrayList<NativeAd.Image>()

        // The image is added only when its drawable is set, and imageUri!! throws if the URI is
        // null while the drawable is set. With no image, images stays unset.
        if (nativeAd.image != null) {
            imagesList.add(
                MediationNativeMappedImage(
                    nativeAd.image!!,
                    nativeAd.imageUri!!,
                    1.0
                )
            )
            images = imagesList
        }

        if (nativeAd.icon != null) {
            icon = MediationNativeMappedImage(
                nativeAd.icon!!,
                nativeAd.iconUri!!, 1.0
            )
        }

        // Extras hold a single key, filled from the DTO.
        extras = Bundle().apply {
            putString("DegreeOfAwesomeness", nativeAd.degreeOfAwesomeness)
        }
    }

    override  fun recordImpression() {

        super.recordImpression()


        // If setMediationNativeCallback has not run yet, the callback is null and the report is
        // skipped.
        mediationNativeAdCallBack?.reportAdImpression()
        this.nativeAd.recordImpression()
    }

    override fun handleClick(view: View) {
        super.handleClick(view)
        nativeAd.handleClick(view)
    }

    override fun trackViews(
        containerView: View,
        clickableAssetViews: Map<String, View>,
        nonClickableAssetViews: Map<String, View>
    ) {
        super.trackViews(containerView, clickableAssetViews, nonClickableAssetViews)

        // Any tap on the whole container goes to handleClick, which calls super and then forwards
        // the tap to the DTO.
        containerView.setOnClickListener { handleClick(it) }

        val context = containerView.context
        val mediationNativeAdView: MediationNativeAdView = MediationNativeAdView(context)
        z1NativeAd = mediationNativeAdView.nativeAd

        // An impression is recorded here only for a focusable container.
        if (containerView.isFocusable) {
            recordImpression()
        }
        Log.d("TAG", "trackViews>>>>>>>>>")
        Log.d("TAG", "containerView.isFocused>>>>>>>>>"+containerView.isFocused)

    }

    fun setMediationNativeCallback(mediationNativeAdCallback: MediationNativeAdCallback?) {
        mediationNativeAdCallBack = mediationNativeAdCallback
    }


}
