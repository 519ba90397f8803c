// Stand-in for the house-ads library: listener of the promo interstitial.
package com.fenvabex.libpromo;

public interface IPromoteAdListener {
    void onShown();

    void onClose();

    void onClick();
}
