// Stand-in for the Google Mobile Ads SDK (no registry here serves it): only the members this adapter calls.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.nativead.NativeAdOptions;

/** What the host hands the adapter for one native load. */
public class MediationNativeAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final NativeAdOptions nativeAdOptions;

    public MediationNativeAdConfiguration(Context context, Bundle serverParameters, NativeAdOptions nativeAdOptions) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.nativeAdOptions = nativeAdOptions;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public NativeAdOptions getNativeAdOptions() {
        return nativeAdOptions;
    }
}
