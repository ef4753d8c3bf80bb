/*
 * Fills the home screen's RecyclerView with cards. When PrefHelper says ads are shown, it also
 * puts one native ad at position 0 and shifts every card down by one. The native ad starts loading
 * in the constructor. Loading and binding can finish in either order, so both onBindViewHolder and
 * the load callback call updateAdView, which fills the ad holder only once the ad is loaded and a
 * holder is bound. Each card is styled as small (header title) or large (banner and title). The
 * card whose title matches home_small_title1 gets a button and text that depend on whether Muzei
 * is installed.
 */
package blaze.pixel.thunder.theme.fragment.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.fragment.HomeFrag;
import blaze.pixel.thunder.theme.util.Colors;
import blaze.pixel.thunder.theme.util.Launchers;
import blaze.pixel.thunder.theme.util.PrefHelper;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private static final int ADS_TYPE = 1;
    private static final int CARD_TYPE = 2;
    /**
     * The adapter's own list of cards, changed only through updateList.
     */
    private final ArrayList<HomeListItems> textArrayList;
    Context context;
    public OnTapListener onTapListener;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate first.
     */
    private int lastPosition = -1;
    /**
     * The holder most recently bound at the ad position, or null until then. The load callback
     * fills it.
     */
    private ViewHolder adView;
    private NativeAd nativeAd;

    public HomeAdapter(Context context) {
        this.context = context;
        this.textArrayList = new ArrayList<>();
        setNativeAd();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        // The view type picks the layout and is handed to ViewHolder, so the holder looks up only
        // that layout's views.
        if (i == ADS_TYPE) {
            v = LayoutInflater.from(context).inflate(R.layout.ads_home, null);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.fragment_home_list_item, null);
        }
        ViewHolder viewHolder = new ViewHolder(v, i);
        return viewHolder;

    }

    @Override
    public int getItemViewType(int position) {
        return isAdsView(position) ? ADS_TYPE : CARD_TYPE;
    }

    private boolean isAdsView(int position) {
        // getItemCount and onBindViewHolder read the same flag, so they agree as long as it does
        // not change between calls.
        return PrefHelper.getShowAds(context) && position == 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        if (isAdsView(position)) {
            adView = viewHolder;
            updateAdView();
        } else {
            HomeListItems item;
            // With ads on, card k sits at position k + 1, so position 3 shows list item 2.
            if (PrefHelper.getShowAds(context)) {
                item = textArrayList.get(position - 1);
            } else {
                item = textArrayList.get(position);
            }
            // The listener gets the adapter position, ad slot included, not the list index.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTapListener != null)
                        onTapListener.onTapView(position);
                }
            });

            viewHolder.cardView.setCardBackgroundColor(Colors.getThemeColor(context, R.attr.app_card_background));
            // On API 19 and lower the card corners are drawn square.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                viewHolder.cardView.setRadius(0);
            }
            // Small items hide the banner but keep its space (INVISIBLE) and show the header
            // title. Large items remove the small title (GONE) and show the banner.
            if (item.isSmall()) {
                viewHolder.cardHeader.setBackgroundColor(context.getResources().
                        getColor(R.color.home_card_header));
                viewHolder.imgBanner.setVisibility(View.INVISIBLE);
                viewHolder.txtSmallTitle.setVisibility(View.VISIBLE);
                viewHolder.txtSmallTitle.setText(item.getTitle());
                viewHolder.txtTitle.setVisibility(View.GONE);
                viewHolder.button.setImageResource(item.getBtnimage());
            } else {
                viewHolder.txtSmallTitle.setVisibility(View.GONE);
                viewHolder.txtTitle.setVisibility(View.VISIBLE);
                viewHolder.txtTitle.setText(item.getTitle());
                viewHolder.imgBanner.setImageResource(item.getImage());
                viewHolder.imgBanner.setVisibility(View.VISIBLE);
                viewHolder.button.setImageResource(item.getBtnimage());
            }

            // For this one card, replaces the button and small title set above.
            // Launchers.isInstalled returns a string, which is compared with the installed
            // resource text.
            if (item.getTitle().equals(context.getString(R.string.home_small_title1))) {
                if (Launchers.isInstalled(context, HomeFrag.MUZEI_PACKAGE).
                        equals(context.getString(R.string.installed))) {
                    viewHolder.button.setImageResource(R.drawable.app_ic_card_settings_light);
                    viewHolder.txtSmallTitle.setText("Muzei Settings");
                } else {
                    viewHolder.button.setImageResource(R.drawable.app_ic_card_play_download_light);
                    viewHolder.txtSmallTitle.setText("Download Muzei");
                }
            }
            viewHolder.button.setColorFilter(Colors.getThemeColor(context, R.attr.app_card_icon));
            // Uses the adapter position, so with ads on the first card animates at position 1.
            setAnimation(viewHolder.cardView, position);
        }
    }

    private void updateAdView(){
        // Needs both a loaded ad and a bound holder; whichever arrives second does the fill.
        // unregisterView clears any earlier registration before the banner image is registered as
        // the ad's view.
        if (nativeAd.isAdLoaded() && adView!=null){
            nativeAd.unregisterView();
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adView.adsLogo);
            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adView.imgBanner);
            adView.adsTitle.setText(nativeAd.getAdTitle());
            adView.adsDescription.setText(nativeAd.getAdSubtitle());
            adView.ctaBtn.setText(nativeAd.getAdCallToAction());
            nativeAd.registerViewForInteraction(adView.imgBanner);
        }
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Scrolling back up binds lower positions again, and those are not animated.
            YoYo.with(Techniques.BounceInUp)
                    .duration(1000)
                    .playOn(viewToAnimate);
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        // Adds one row for the ad when shown: 4 cards give 5 rows.
        return PrefHelper.getShowAds(context)?textArrayList.size()+1:textArrayList.size();
    }

    private void setNativeAd() {
        nativeAd = new NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for any other ad object are ignored.
                if(ad==nativeAd){
                    updateAdView();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }


    public void updateList(ArrayList<HomeListItems> stringArrayList) {
        // Clearing and copying keeps later changes to the caller's list out of this adapter. The
        // whole list is then redrawn.
        textArrayList.clear();
        textArrayList.addAll(stringArrayList);
        notifyDataSetChanged();
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtSmallTitle;
        ImageView imgBanner;
        CardView cardView;
        RelativeLayout cardHeader;
        ImageView button;
        //Ads
        ImageView adsLogo;
        TextView adsTitle;
        TextView adsDescription;
        TextView ctaBtn;

        public ViewHolder(View v, int type) {
            super(v);
            // Both layouts have an R.id.imageView: the card banner in one, the ad cover image in
            // the other. Fields for the other type stay null.
            imgBanner = (ImageView) v.findViewById(R.id.imageView);
            if (type == CARD_TYPE) {
                txtTitle = (TextView) v.findViewById(R.id.txtTitle);
                txtSmallTitle = (TextView) v.findViewById(R.id.txtSmallTitle);
                cardView = (CardView) v.findViewById(R.id.cardview);
                cardHeader = (RelativeLayout) v.findViewById(R.id.card_header);
                button = (ImageView) v.findViewById(R.id.button);
            }else{
                adsLogo = (ImageView) v.findViewById(R.id.adsLogo);
                adsTitle = (TextView) v.findViewById(R.id.adsTitle);
                adsDescription = (TextView) v.findViewById(R.id.adsDescription);
                ctaBtn = (TextView) v.findViewById(R.id.ctaBtn);
            }

        }
    }

}
