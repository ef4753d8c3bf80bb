/*
 * Shows wallpapers in a grid with ad cells mixed in, and uses the same position mapping as the
 * icon grid by calling IconAdapter's static methods. Those methods decide whether a position is an
 * ad cell, which wallpaper a position shows, and how many cells the wallpaper count needs. The
 * constructor starts one native-ad load, and onLoadSucceeded redraws the grid when the ads arrive.
 * Until then, ad cells are bound with no image and no click handler. A tap on a wallpaper passes
 * the adapter position to the OnTapListener, and the listener has to map it to a wallpaper itself.
 */
package blaze.pixel.thunder.theme.fragment.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.core.wallpaper.NodeWallpaper;
import blaze.pixel.thunder.theme.util.AdsInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingstart.adsdk.AdsLoadListener;
import com.pingstart.adsdk.AdsManager;
import com.pingstart.adsdk.model.Ads;

import java.util.ArrayList;

/**
 * Wallpaper grid. Ad cells stand where IconAdapter puts them, so the same position mapping serves
 * both.
 */
public class WallListAdapter extends RecyclerView.Adapter<WallListAdapter.ViewHolder> implements AdsLoadListener {
    /**
     * View-type keys for getItemViewType and onCreateViewHolder; they only need to differ.
     */
    private static final int ADS_TYPE = 1;
    private static final int WALL_TYPE = 2;
    private final Context context;
    /**
     * The caller's list itself, so wallpapers that it adds later show after notifyDataSetChanged.
     */
    private final ArrayList<NodeWallpaper> wallpapers;
    /**
     * Filled only by onLoadSucceeded, so it is empty until ads arrive and stays empty if loading
     * fails.
     */
    private final ArrayList<Ads> nativeAds = new ArrayList<>();
    /**
     * May be null; wallpaper taps are then ignored.
     */
    private OnTapListener onTapListener;

    public WallListAdapter(Context context, ArrayList<NodeWallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
        // The manager is not kept; the result comes back only through this adapter's
        // AdsLoadListener methods.
        new AdsManager(context, AdsInfo.PINGSTART_APP_ID, AdsInfo.PINGSTART_SLOT_ID).loadAds(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        boolean ads = viewType == ADS_TYPE;
        // The two layouts name their ImageView differently, so the matching id goes to the
        // ViewHolder.
        View v = LayoutInflater.from(context).inflate(ads ? R.layout.ads_icons : R.layout.fragment_wall_list_item, viewGroup, false);
        return new ViewHolder(v, ads ? R.id.launcher_icon : R.id.imageView);
    }

    @Override
    public int getItemViewType(int position) {
        return isViewAds(context, position) ? ADS_TYPE : WALL_TYPE;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        if (isViewAds(context, position)) {
            // Each ad cell shows one of the loaded ads, if any.
            if (!nativeAds.isEmpty()) {
                // Ads repeat by position: with 3 ads, the ad cell at position 7 shows ad 7 % 3 =
                // 1. The same cell therefore gets the same ad on every rebind.
                final Ads ad = nativeAds.get(position % nativeAds.size());
                ImageLoader.getInstance().displayImage(ad.getIcon_link(), viewHolder.image);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.adsClick(context, null);
                    }
                });
            }
        } else {
            // getItemIndex skips the ad cells, turning an adapter position into an index in
            // wallpapers.
            ImageLoader.getInstance().displayImage(wallpapers.get(getItemIndex(context, position)).url, viewHolder.image);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured value is the adapter position, not the wallpaper index, so
                    // listeners map it with getItemIndex.
                    if (onTapListener != null)
                        onTapListener.onTapView(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the ad cells together with the wallpapers, so it changes whenever the caller's
        // list grows.
        return IconAdapter.getItemCount(context, wallpapers.size());
    }

    /**
     * Static, so callers such as a tap listener can map positions without holding this adapter.
     */
    public static boolean isViewAds(Context context, int position) {
        return IconAdapter.isViewAds(context, position);
    }

    public static int getItemIndex(Context context, int position) {
        return IconAdapter.getItemIndex(context, position);
    }

    @Override
    public void onLoadSucceeded(ArrayList ads) {
        // Each success adds to the list. notifyDataSetChanged then rebinds the ad cells that are
        // already on screen so they show an ad.
        nativeAds.addAll(ads);
        notifyDataSetChanged();
    }

    @Override
    public void onLoadError() {

    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        /**
         * imageId must belong to the layout inflated for this view type, or findViewById returns
         * null.
         */
        public ViewHolder(View v, int imageId) {
            super(v);
            image = (ImageView) v.findViewById(imageId);
        }
    }
}
