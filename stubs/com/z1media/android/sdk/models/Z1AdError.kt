// Stand-in for the Z1 Media SDK (no registry here serves it): only the members this adapter calls.
package com.z1media.android.sdk.models

/** Why Z1 gave no ad: a code (3 is no fill) and a message. */
class Z1AdError(val code: Int, val message: String) {
    override fun toString() = "Z1AdError(code=$code, message=$message)"
}
