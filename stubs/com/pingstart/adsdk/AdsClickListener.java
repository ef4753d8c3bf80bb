// Stand-in for the PingStart ad SDK, which no registry serves (see AdsManager).
package com.pingstart.adsdk;

public interface AdsClickListener {
    void onAdsClicked();

    void onError();
}
