/*
 * A one-method callback for a banner close, with no arguments or result.
 */
package com.fenvabex.ads.vivo;

public interface OnBannerCloseLisenter {
    void onClose();
}
