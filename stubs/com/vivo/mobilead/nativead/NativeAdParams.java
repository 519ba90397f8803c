// Stand-in for the VIVO ad SDK: parameters of a native ad request, built from the position id.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    final String posId;

    NativeAdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(posId);
        }
    }
}
