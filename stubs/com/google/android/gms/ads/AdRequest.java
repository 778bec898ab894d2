/*
 * Stand-in for Google's AdRequest, which no registry reached here serves. There is no ad service
 * here, so a request names nothing and is never sent.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static final class Builder {
        /** Test devices matter only to a real ad service; none is asked here. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
