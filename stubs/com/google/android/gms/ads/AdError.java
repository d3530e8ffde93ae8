// Stand-in for the Google Mobile Ads SDK (no registry here serves it): only the members this adapter calls.
package com.google.android.gms.ads;

/** Why an ad was not had: a code, a message and the domain that gave the code. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
