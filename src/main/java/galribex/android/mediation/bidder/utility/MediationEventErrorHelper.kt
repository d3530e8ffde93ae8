package galribex.android.mediation.bidder.utility

import com.google.android.gms.ads.AdError
import com.z1media.android.sdk.models.Z1AdError

/**
 * Turns Z1 errors into this adapter's error codes, and those into the Mobile Ads SDK's `AdError`s in
 * this adapter's own domain.
 */
object MediationEventErrorHelper {
    const val ERROR_DOMAIN = "galribex.android.mediation.bidder"
    const val ERROR_NO_AD_UNIT_ID = 101

    /** A missing error, or a code with no match, becomes `UNKNOWN`. */
    fun errorCode(error: Z1AdError?): MediationErrorCode =
        MediationErrorCode.values().firstOrNull { it.code == error?.code } ?: MediationErrorCode.UNKNOWN

    fun createCustomEventNoAdIdError(): AdError =
        AdError(ERROR_NO_AD_UNIT_ID, "The server parameter \"parameter\" (the Z1 tag) is missing.", ERROR_DOMAIN)

    fun createAdError(errorCode: MediationErrorCode): AdError =
        AdError(errorCode.code, errorCode.name, ERROR_DOMAIN)
}
