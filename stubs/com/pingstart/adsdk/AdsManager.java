// Stand-in for the PingStart ad SDK, which no registry serves: an ad network that has no ad for
// the placeholder publisher and slot ids the app passes, so every load answers onLoadError().
package com.pingstart.adsdk;

import android.content.Context;

public class AdsManager {

    public AdsManager(Context context, int publisherId, int slotId) {
    }

    public void loadAds(AdsLoadListener listener) {
        // No fill: no ad is served for these ids.
        listener.onLoadError();
    }

    public void destroy() {
    }
}
