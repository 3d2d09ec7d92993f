/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.RequestConfiguration (play-services-ads,
 * not served by any registry). With no ad ever requested, the test device ids change nothing.
 */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
