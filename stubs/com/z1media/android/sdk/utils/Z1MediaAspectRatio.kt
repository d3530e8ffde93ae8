// Stand-in for the Z1 Media SDK (no registry here serves it): only the members this adapter calls.
package com.z1media.android.sdk.utils

enum class Z1MediaAspectRatio { ANY, LANDSCAPE, PORTRAIT, SQUARE, UNKNOWN }
