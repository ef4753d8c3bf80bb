// Stand-in for the PingStart ad SDK, which no registry serves (see AdsManager).
package com.pingstart.adsdk;

import java.util.ArrayList;

public interface AdsLoadListener {
    void onLoadSucceeded(ArrayList ads);

    void onLoadError();
}
