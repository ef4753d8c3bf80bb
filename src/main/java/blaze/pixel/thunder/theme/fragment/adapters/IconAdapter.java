/*
 * Feeds an icon grid from a list of IconListItems. When PrefHelper says ads are shown, every
 * position that is a multiple of adsPos (0, 10, 20 and so on) becomes an ad cell. The static
 * getItemIndex, getItemCount and isViewAds hold that layout arithmetic and need only a Context.
 * Ads come from AdsManager: bound ad holders wait in adViews and loaded ads wait in nativeAds, and
 * serveAdsQueue pairs them first in, first out, requesting more whenever none are held. Icon cells
 * are sized per screen density.
 */
package blaze.pixel.thunder.theme.fragment.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.util.AdsInfo;
import blaze.pixel.thunder.theme.util.DpPx;
import blaze.pixel.thunder.theme.util.GetDeviceInfo;
import blaze.pixel.thunder.theme.util.PrefHelper;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingstart.adsdk.AdsClickListener;
import com.pingstart.adsdk.AdsLoadListener;
import com.pingstart.adsdk.AdsManager;
import com.pingstart.adsdk.model.Ads;

import java.util.ArrayList;
import java.util.LinkedList;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.ViewHolder> implements AdsLoadListener {
    public static final String TAG = "IconAdapter";
    private static final int ADS_TYPE = 1;
    private static final int CARD_TYPE = 2;
    private static final int adsPos = 10;
    private final ArrayList<IconListItems> textArrayList;
    /**
     * Highest list index animated so far, starting at -1.
     */
    private int lastPosition = -1;
    Context context;
    private OnTapListener onTapListener;
    private AdsManager mAdsManager;
    /**
     * FIFO queues: holders waiting for an ad, and loaded ads not yet shown.
     */
    private LinkedList<ViewHolder> adViews = new LinkedList<>();
    private LinkedList<Ads> nativeAds = new LinkedList<>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Reset to 96 and then set per density on every bind; held in dp until converted to pixels.
     */
    private int height;
    private int width;

    public IconAdapter(Context context) {
        this.context = context;
        this.textArrayList = new ArrayList<>();
        // Publisher and slot ids at the ad network
        mAdsManager = new AdsManager(context, AdsInfo.PINGSTART_APP_ID, AdsInfo.PINGSTART_SLOT_ID);
        // Starts the first load at once, so ads may be ready before any ad cell is bound.
        mAdsManager.loadAds(this);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        if (i == ADS_TYPE) {
            v = LayoutInflater.from(context).inflate(R.layout.ads_icons, null);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.fragment_icons_list_item, null);
        }

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;

    }

    @Override
    public int getItemViewType(int position) {
        return isViewAds(context, position) ? ADS_TYPE : CARD_TYPE;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        if (isViewAds(context, position)) {
            // The holder is queued and gets an ad as soon as one is held, either now or after the
            // next load.
            adViews.add(viewHolder);
            serveAdsQueue();
        } else {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTapListener != null)
                        onTapListener.onTapView(position);
                }
            });
            final int index = getItemIndex(context, position);
            viewHolder.imgIcon.setImageResource(textArrayList.get(index).getIcon());
            // Any density not listed below stays at 96 dp; xhdpi and hdpi use 72 dp.
            height = 96;
            width = 96;
            switch (GetDeviceInfo.getDensityName(context)) {
                case "xxhdpi":
                    height = 96;
                    width = 96;
                    break;
                case "xhdpi":
                    height = 72;
                    width = 72;
                    break;
                case "hdpi":
                    height = 72;
                    width = 72;
                    break;
            }

            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(DpPx.dpToPx(context, width),
                    DpPx.dpToPx(context, height));
            viewHolder.imgIcon.setLayoutParams(lParam);
            // Animates by list index rather than adapter position, so icons animate when they show
            // an index beyond any shown before.
            setAnimation(viewHolder.imgIcon, index);
        }
    }

    public static int getItemIndex(Context context, int position) {
        // Subtracts the ad cells at or before the position. With adsPos 10, position 11 gives 11 -
        // 1 - 1 = 9, the tenth icon, and position 1 gives 0.
        return PrefHelper.getShowAds(context) ? position - position / adsPos - 1 : position;
    }

    private void serveAdsQueue() {
        // With no ads held, a new load is requested; onLoadSucceeded then calls back here to serve
        // the waiting holders.
        if (nativeAds.size() == 0) {
            mAdsManager.loadAds(this);
        } else {
            // Each waiting holder gets an ad while both last. Loaded ads are kept while no holder
            // is waiting.
            while (adViews.size() > 0 && nativeAds.size() > 0) {
                ViewHolder adView = adViews.poll();
                final Ads ad = nativeAds.poll();
                // Shows the ad's icon in the cell; a tap on it reports the click to the ad
                // network.
                imageLoader.displayImage(ad.getIcon_link(), adView.imgIcon);
                adView.imgIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad.adsClick(context, new AdsClickListener() {
                            @Override
                            public void onAdsClicked() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                });
            }
        }
    }


    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            YoYo.with(Techniques.BounceInUp)
                    .duration(1000)
                    .playOn(viewToAnimate);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return getItemCount(context, textArrayList.size());
    }

    /**
     * An empty list gives 0 rows, so no lone ad appears; 9 items give 10 rows and 10 items give
     * 12.
     */
    public static int getItemCount(Context context, int size) {
        // n items plus one ad slot before every adsPos - 1 items; for example, 25 items give 28.
        return PrefHelper.getShowAds(context) ? (size + adsPos - 2) / (adsPos - 1) + size : size;
    }

    public static boolean isViewAds(Context context, int position) {
        // Position 0 is an ad cell whenever ads are on.
        return PrefHelper.getShowAds(context) && position % adsPos == 0;
    }

    @Override
    public void onLoadSucceeded(ArrayList ads) {
        // The list is raw; its elements are used as Ads when served.
        nativeAds.addAll(ads);
        serveAdsQueue();
    }

    @Override
    public void onLoadError() {

    }


    public void updateList(ArrayList<IconListItems> stringArrayList) {
        // Copies the caller's list and redraws every cell.
        textArrayList.clear();
        textArrayList.addAll(stringArrayList);
        notifyDataSetChanged();
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;

        public ViewHolder(View v) {
            super(v);
            // Both layouts use R.id.launcher_icon, so one holder type serves both ads and icons.
            imgIcon = (ImageView) v.findViewById(R.id.launcher_icon);
        }
    }

}
