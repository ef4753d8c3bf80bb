// Stand-in for the PingStart ad SDK, which no registry serves (see AdsManager): one recommended
// app, opened at its link when clicked.
package com.pingstart.adsdk.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pingstart.adsdk.AdsClickListener;

public class Ads {
    private final String title;
    private final String iconLink;
    private final String clickLink;

    public Ads(String title, String iconLink, String clickLink) {
        this.title = title;
        this.iconLink = iconLink;
        this.clickLink = clickLink;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon_link() {
        return iconLink;
    }

    public void adsClick(Context context, AdsClickListener listener) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickLink)));
            if (listener != null) listener.onAdsClicked();
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError();
        }
    }
}
