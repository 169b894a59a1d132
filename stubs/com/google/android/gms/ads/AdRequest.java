// Stand-in for a Google mobile ads request (an ad service, not served here): carries nothing.
package com.google.android.gms.ads;

/** An ad request. */
public class AdRequest {

    /** Builds an ad request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
