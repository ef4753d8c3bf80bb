/*
 * Builds the home list of five cards and turns a tap into a section. The launcher, icon, wallpaper
 * and request cards replace the container's content and add a back stack entry. The last card
 * opens Muzei, or its store page when Muzei is not installed. Tap positions come from HomeAdapter,
 * which may put an ad row first, so they are shifted by the ad setting before the switch. The
 * wallpaper section gets MainActivity's wallpaper list in its arguments.
 */
package blaze.pixel.thunder.theme.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import blaze.pixel.thunder.theme.MainActivity;
import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.fragment.adapters.HomeAdapter;
import blaze.pixel.thunder.theme.fragment.adapters.HomeListItems;
import blaze.pixel.thunder.theme.fragment.adapters.OnTapListener;
import blaze.pixel.thunder.theme.util.PrefHelper;

import java.util.ArrayList;

/**
 * The home section: a card for each section, then the small Muzei card.
 */
public class HomeFrag extends Fragment implements OnTapListener {
    /**
     * The package name is used both to find Muzei's launch intent and to build its store link.
     */
    public static final String MUZEI_PACKAGE = "net.nurik.roman.muzei";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A one-column grid gives its rows, inflated without a parent, the full width.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // In the order onTapView opens them
        ArrayList<HomeListItems> cards = new ArrayList<>();
        cards.add(new HomeListItems(getString(R.string.home_title_apply), R.drawable.home_banner_apply, R.drawable.app_ic_drawer_apply_light));
        cards.add(new HomeListItems(getString(R.string.home_title_icons), R.drawable.home_banner_icons, R.drawable.app_ic_card_icons_light));
        cards.add(new HomeListItems(getString(R.string.home_title_wallpapers), R.drawable.home_banner_wallpapers, R.drawable.app_ic_card_wallpapers_light));
        cards.add(new HomeListItems(getString(R.string.home_title_request), R.drawable.home_banner_request, R.drawable.app_ic_card_request_light));
        // The fifth card is built from a title and one icon only, with no banner.
        cards.add(new HomeListItems(getString(R.string.home_small_title1), R.drawable.app_ic_card_play_download_light));
        HomeAdapter adapter = new HomeAdapter(getActivity());
        adapter.updateList(cards);
        adapter.setOnTapListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTapView(int pos) {
        // HomeAdapter counts the ad row: while ads are on, position 0 is the ad.
        switch (PrefHelper.getShowAds(getActivity()) ? pos - 1 : pos) {
            // With ads on, a tap at position 3 becomes 2 and opens wallpapers. Position 0, the ad
            // itself, becomes -1 and matches no case, so nothing happens.
            case 0:
                showSection(new LauncherFrag(), null);
                break;
            case 1:
                showSection(new IconsFrag(), null);
                break;
            case 2:
                WallpaperFrag wallpapers = new WallpaperFrag();
                Bundle args = new Bundle();
                // The list is the one MainActivity fills when its background feed load ends, and
                // it may still be empty at this point.
                args.putSerializable(WallpaperFrag.BUNDLE_TAG, ((MainActivity) getActivity()).getWallpapers());
                wallpapers.setArguments(args);
                // The tag lets MainActivity find this fragment after the feed loads and notify it
                // through OnDataChangedListener.
                showSection(wallpapers, WallpaperFrag.FRAG_TAG);
                break;
            case 3:
                showSection(new RequestFrag(), null);
                break;
            case 4:
                // This is null when Muzei is not installed, and then its Play Store page is opened
                // instead.
                Intent muzei = getActivity().getPackageManager().getLaunchIntentForPackage(MUZEI_PACKAGE);
                if (muzei == null) {
                    muzei = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MUZEI_PACKAGE));
                }
                startActivity(muzei);
                break;
        }
    }

    /**
     * Shows the section in MainActivity's container, on the back stack so that Back returns home.
     */
    private void showSection(Fragment section, String tag) {
        // getFragmentManager returns the manager that holds HomeFrag, which is MainActivity's, so
        // the section replaces HomeFrag itself in the container.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, section, tag)
                .addToBackStack(null)
                .commit();
    }
}
