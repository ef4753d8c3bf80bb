/*
 * Shows a post-apply screen with a rating button, social links, a native ad and up to eight
 * recommended-app tiles, and applies the launcher theme when the user leaves. onCreate binds the
 * views and starts three independent loads: an interstitial, a native ad and a list of recommended
 * apps. Each load's callback fills its own part of the screen when it arrives. Pressing OK or back
 * goes through showInterstitialAds, which applies the theme named by the LAUNCHER_TITLE extra,
 * either at once or when the interstitial is dismissed. onDestroy releases the ad manager and the
 * native ad.
 */
package blaze.pixel.thunder.theme;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import blaze.pixel.thunder.theme.util.AdsInfo;
import blaze.pixel.thunder.theme.util.ApplyTheme;
import blaze.pixel.thunder.theme.util.Launchers;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingstart.adsdk.AdsLoadListener;
import com.pingstart.adsdk.AdsManager;
import com.pingstart.adsdk.model.Ads;

import java.util.ArrayList;

public class ApplySuccessActivity extends AppCompatActivity implements View.OnClickListener,
        AdListener, InterstitialAdListener {

    /**
     * Number of recommendation tiles in the layout. The three view arrays below are indexed 0 to
     * APP_SIZE-1, and setupView never fills more than this.
     */
    private static final int APP_SIZE = 8;
    private AdsManager mAdsManager;
    /**
     * Stays null until the recommended-apps load succeeds.
     */
    private ArrayList<Ads> mShuffleApps;
    private RelativeLayout[] mAppLayouts = new RelativeLayout[APP_SIZE];
    private ImageView[] mAppImages = new ImageView[APP_SIZE];
    private TextView[] mAppNames = new TextView[APP_SIZE];
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private NativeAd mNativeAd;
    private LinearLayout mAdContainer;
    private LinearLayout mRecommendLayout;
    private InterstitialAd mInterstitialAd;
    /**
     * Extra key read by applyThemeFromExtras; ApplyActivity puts the launcher name under it.
     */
    public static final String LAUNCHER_TITLE = "launcher_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ApplyTheme.applyThemeWall(this);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success);
        // initView must run before the ad loads start, because their callbacks write into
        // mAdContainer and the tile arrays it fills.
        initView();
        createAndLoadNativeAd();
        loadAds();
    }

    private void initView() {
        mAdContainer = (LinearLayout) findViewById(R.id.ad_contianer);
        mRecommendLayout = (LinearLayout) findViewById(R.id.recommend_layout);
        Button okBtn = (Button) findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);

        Button starsBtn = (Button) findViewById(R.id.stars);
        starsBtn.setOnClickListener(this);

        ImageButton vkontakteBtn = (ImageButton) findViewById(R.id.social_vk);
        vkontakteBtn.setOnClickListener(this);

        ImageButton googleBtn = (ImageButton) findViewById(R.id.social_google);
        googleBtn.setOnClickListener(this);

        ImageButton facebookBtn = (ImageButton) findViewById(R.id.social_facebook);
        facebookBtn.setOnClickListener(this);

        // Index i in each of the three arrays belongs to the same tile, and setupView relies on
        // this pairing.
        mAppLayouts[0] = (RelativeLayout) findViewById(R.id.recommend_app1_layout);
        mAppLayouts[1] = (RelativeLayout) findViewById(R.id.recommend_app2_layout);
        mAppLayouts[2] = (RelativeLayout) findViewById(R.id.recommend_app3_layout);
        mAppLayouts[3] = (RelativeLayout) findViewById(R.id.recommend_app4_layout);
        mAppLayouts[4] = (RelativeLayout) findViewById(R.id.recommend_app5_layout);
        mAppLayouts[5] = (RelativeLayout) findViewById(R.id.recommend_app6_layout);
        mAppLayouts[6] = (RelativeLayout) findViewById(R.id.recommend_app7_layout);
        mAppLayouts[7] = (RelativeLayout) findViewById(R.id.recommend_app8_layout);

        mAppImages[0] = (ImageView) findViewById(R.id.recommend_app1);
        mAppImages[1] = (ImageView) findViewById(R.id.recommend_app2);
        mAppImages[2] = (ImageView) findViewById(R.id.recommend_app3);
        mAppImages[3] = (ImageView) findViewById(R.id.recommend_app4);
        mAppImages[4] = (ImageView) findViewById(R.id.recommend_app5);
        mAppImages[5] = (ImageView) findViewById(R.id.recommend_app6);
        mAppImages[6] = (ImageView) findViewById(R.id.recommend_app7);
        mAppImages[7] = (ImageView) findViewById(R.id.recommend_app8);

        mAppNames[0] = (TextView) findViewById(R.id.recommend_app_name1);
        mAppNames[1] = (TextView) findViewById(R.id.recommend_app_name2);
        mAppNames[2] = (TextView) findViewById(R.id.recommend_app_name3);
        mAppNames[3] = (TextView) findViewById(R.id.recommend_app_name4);
        mAppNames[4] = (TextView) findViewById(R.id.recommend_app_name5);
        mAppNames[5] = (TextView) findViewById(R.id.recommend_app_name6);
        mAppNames[6] = (TextView) findViewById(R.id.recommend_app_name7);
        mAppNames[7] = (TextView) findViewById(R.id.recommend_app_name8);

        // Loading starts here so the interstitial may be ready by the time OK or back is pressed.
        mInterstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        mInterstitialAd.loadAd();
    }

    private void setupView() {
        // A null list means no recommendations were delivered, so the whole section is hidden.
        if (mShuffleApps != null) {
            mRecommendLayout.setVisibility(View.VISIBLE);
            // Fills min(list size, APP_SIZE) tiles. With 3 ads, tiles 0-2 are filled and tiles 3-7
            // keep their layout state; with 12 ads, all 8 tiles are filled and the rest are
            // skipped.
            for (int i = 0; i < mShuffleApps.size() && i < APP_SIZE; i++) {
                // Declared final so each tile's click listener captures its own ad.
                final Ads ads = mShuffleApps.get(i);
                String title = ads.getTitle();
                mAppLayouts[i].setVisibility(View.VISIBLE);
                mAppNames[i].setText(title);
                imageLoader.displayImage(ads.getIcon_link(), mAppImages[i]);
                mAppLayouts[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ads != null) {
                            ads.adsClick(ApplySuccessActivity.this, null);
                        }
                    }
                });
            }
        } else {
            findViewById(R.id.recommend_layout).setVisibility(View.GONE);
            mRecommendLayout.setVisibility(View.GONE);
        }
    }

    protected void createAndLoadNativeAd() {
        mNativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        mNativeAd.setAdListener(this);
        mNativeAd.loadAd();
    }

    private void reloadAdContainer() {
        // Renders only once the ad holds data; otherwise the container is left unchanged.
        if (mNativeAd != null && mNativeAd.isAdLoaded()) {
            // Cleared first so that a repeated load call does not stack a second ad view.
            mAdContainer.removeAllViews();
            View adView = NativeAdView.render(this, mNativeAd,NativeAdView.Type.HEIGHT_300, new NativeAdViewAttributes());
            mAdContainer.addView(adView,0);
            mAdContainer.setVisibility(View.VISIBLE);
        }
    }

    private void loadAds() {
        // publisher and slot ids at the ad network
        mAdsManager = new AdsManager(this, AdsInfo.PINGSTART_APP_ID, AdsInfo.PINGSTART_SLOT_ID);
        mAdsManager.loadAds(new AdsLoadListener() {
            @Override
            public void onLoadSucceeded(ArrayList adsList) {
                // Stores the list and fills the tiles. On a load error nothing happens, and the
                // section keeps its layout state.
                mShuffleApps = adsList;
                setupView();
            }
            @Override
            public void onLoadError() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent openSocial;
        switch (id) {
            case R.id.stars:
                try {
                    // Opens this app's own store page via the market scheme. If no app handles
                    // that scheme, a toast is shown instead.
                    Uri u = Uri.parse("market://details?id=" + getPackageName());
                    Intent market = new Intent(Intent.ACTION_VIEW, u);
                    startActivity(market);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.market_not_found, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.social_vk:
                openSocial = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vk.com/example_page"));
                startActivity(openSocial);
                break;
            case R.id.social_google:
                openSocial = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/communities/000000000000000000000"));
                startActivity(openSocial);
                break;
            case R.id.social_facebook:
                openSocial = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
                startActivity(openSocial);
                break;
            case R.id.ok_btn:
                // Sends the user to the home screen, then applies the theme through
                // showInterstitialAds and closes this screen.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                showInterstitialAds();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // loadAds and createAndLoadNativeAd always run in onCreate, so both are set here.
        mAdsManager.destroy();
        mNativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        showInterstitialAds();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the native ad created in createAndLoadNativeAd triggers a redraw of the container.
        if (mNativeAd != null && mNativeAd == ad) {
            reloadAdContainer();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Releases the interstitial and clears the field, so showInterstitialAds falls through to
        // applying the theme directly.
        mInterstitialAd.destroy();
        mInterstitialAd = null;
    }

    private void showInterstitialAds() {
        // If the interstitial is ready, it is shown and the theme is applied when it is dismissed.
        // Otherwise, for example while it is still loading or after it failed, the theme is
        // applied at once.
        if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    applyThemeFromExtras();
                }
                @Override
                public void onError(Ad ad, AdError adError) {
                }
                @Override
                public void onAdLoaded(Ad ad) {
                }
                @Override
                public void onAdClicked(Ad ad) {

                }
            });
        } else {
            applyThemeFromExtras();
        }
    }

    private void applyThemeFromExtras() {
        Intent intent = getIntent();
        String title = intent.getStringExtra(LAUNCHER_TITLE);
        // Without the extra, nothing is applied.
        if (title != null) {
            Launchers.applyTheme(this, title);
        }
    }
}
