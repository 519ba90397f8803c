// Stand-in for the VIVO ad SDK: parameters of the hot splash (timeout and texts are accepted, not
// used).
package com.vivo.mobilead.splash.hot;

public class HotSplashAdParams {

    public static class Builder {
        public Builder setFetchTimeout(int millis) {
            return this;
        }

        public Builder setAppTitle(String title) {
            return this;
        }

        public Builder setAppDesc(String desc) {
            return this;
        }

        public HotSplashAdParams build() {
            return new HotSplashAdParams();
        }
    }
}
