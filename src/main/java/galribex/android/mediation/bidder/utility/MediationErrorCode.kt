package galribex.android.mediation.bidder.utility

/**
 * Why an ad could not be had. `code` is the Z1 error code that maps onto it (the Mobile Ads SDK's
 * load error codes: 0 internal error, 1 invalid request, 2 network error, 3 no fill).
 */
enum class MediationErrorCode(val code: Int) {
    UNKNOWN(0),
    BAD_REQUEST(1),
    NETWORK_ERROR(2),
    NO_INVENTORY(3)
}
