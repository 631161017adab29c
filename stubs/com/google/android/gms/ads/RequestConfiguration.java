// Stand-in for the ad SDK, which no registry here serves: the settings of ad requests.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public static class Builder {

        /**
         * Drops the ids here, unlike the SDK, which keeps them in the configuration.
         */
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
