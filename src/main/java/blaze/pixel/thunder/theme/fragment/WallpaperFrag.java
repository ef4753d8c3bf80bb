/*
 * Shows a list of wallpapers, passed in through the fragment arguments, in a grid. The column
 * count comes from PrefHelper, and ad positions span a full row. A tap on a wallpaper cell is
 * mapped to a list index through WallListAdapter, logged to analytics, and opens
 * WallpaperFullActivity with that wallpaper. The options menu has a column chooser that saves 1, 2
 * or 3 columns, then detaches and reattaches this fragment so the view and grid are built again.
 * The adapter is kept in a field so the host activity can make it redraw through onDataChanged.
 */
package blaze.pixel.thunder.theme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import blaze.pixel.thunder.theme.AnalyticsTrackers;
import blaze.pixel.thunder.theme.MainActivity;
import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.WallpaperFullActivity;
import blaze.pixel.thunder.theme.core.wallpaper.NodeWallpaper;
import blaze.pixel.thunder.theme.fragment.adapters.OnTapListener;
import blaze.pixel.thunder.theme.fragment.adapters.WallListAdapter;
import blaze.pixel.thunder.theme.util.ApplyTheme;
import blaze.pixel.thunder.theme.util.PrefHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.analytics.HitBuilders;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WallpaperFrag extends Fragment implements OnTapListener, MainActivity.OnDataChangedListener {
    public static final String BUNDLE_TAG = "WallpaperFrag_data";
    public static final String FRAG_TAG = "wallpaper";
    /**
     * Made in onViewCreated and null until then, so onDataChanged must not be called before the
     * view exists.
     */
    WallListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Read once in onCreate. Retaining the instance keeps this list across configuration changes,
     * so the arguments are not read again.
     */
    private ArrayList<NodeWallpaper> mDataWalls;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        // The arguments must be set or this line throws. The value under BUNDLE_TAG becomes the
        // adapter's data.
        mDataWalls = (ArrayList<NodeWallpaper>) super.getArguments().getSerializable(BUNDLE_TAG);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wall_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSpanCount(PrefHelper.getConfigColumns(getActivity()));
        // Ad positions fill a whole row and wallpapers take one cell. With 3 columns, for example,
        // an ad spans 3. The row is this grid's own: a newly saved count applies once the view is
        // made again.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (WallListAdapter.isViewAds(getActivity(), position)) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WallListAdapter(getActivity(), mDataWalls);
        // onTapView gets every tap from the adapter and filters out ad positions itself.
        adapter.setOnTapListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated has set recyclerView, so the slide-in plays on the newly built
        // grid.
        YoYo.with(Techniques.SlideInUp).duration(1000).playOn(recyclerView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends a "UI"/"Open" event labelled wallpaper each time the fragment starts, including on
        // return from the full-screen view.
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).send(new HitBuilders.EventBuilder("UI", "Open").setLabel("wallpaper").build());
    }


    @Override
    public void onTapView(int position) {
        // Ad cells ignore taps. Any other position is mapped past the ad slots to an index into
        // mDataWalls.
        if (!WallListAdapter.isViewAds(getActivity(), position)) {
            int index = WallListAdapter.getItemIndex(getActivity(), position);
            AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).send(new HitBuilders.EventBuilder("UX", "View Wallpaper").setLabel(mDataWalls.get(index).name).build());
            // Stops the shared image loader's running and queued display tasks before the
            // full-screen activity opens.
            ImageLoader.getInstance().stop();
            Intent myIntent = new Intent(getActivity(), WallpaperFullActivity.class);
            // The chosen wallpaper goes to the full-screen activity under the key
            // wallpaper_activity_data.
            myIntent.putExtra("wallpaper_activity_data", mDataWalls.get(index));
            startActivity(myIntent);
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i(FRAG_TAG, "onPrepareOptionsMenu");
        // Takes the activity's inflater, since this callback is not given one.
        MenuInflater inflater = getActivity().getMenuInflater();
        // The menu is prepared again each time it is shown; the item is added only once.
        if (menu.findItem(R.id.menu_item_columns) == null) inflater.inflate(R.menu.wall_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_item_columns);
        // Keeps the columns button in the action bar rather than in the overflow menu.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        Log.i(FRAG_TAG, "onOptionsItemSelected");

        // Finds the columns item by its title text. Any other item goes to the default handling,
        // and that result is returned.
        if (item.getTitle().equals("Columns")) {
            Theme theme = ApplyTheme.getTheme(getActivity()) == 0 ? Theme.LIGHT : Theme.DARK;
            // Turns the saved count into the dialog's preselected row: 1 gives 0, 2 gives 1, and
            // any other count, such as 3, gives 2.
            final int currentColumn = PrefHelper.getConfigColumns(getActivity())==1?0:
                    ((PrefHelper.getConfigColumns(getActivity())==2?1:2));
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title("Columns")
                    .items(getResources().getStringArray(R.array.column_options))
                    .content("How many Columns would you like to view wallpapers")
                    .itemsCallbackSingleChoice(currentColumn, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).send(new HitBuilders.EventBuilder("UX", "Wallpaper Column Change").setLabel(Integer.toString(which)).build());
                            // Reverses that mapping, so rows 0, 1 and 2 save 1, 2 and 3 columns.
                            if (which == 0) {
                                PrefHelper.setConfigColumns(getActivity(), 1);
                            } else if (which == 1) {
                                PrefHelper.setConfigColumns(getActivity(), 2);
                            } else {
                                PrefHelper.setConfigColumns(getActivity(), 3);
                            }
                            //Refresh
                            Fragment currentFragment = getFragmentManager().findFragmentByTag(FRAG_TAG);
                            // Expects this fragment to have been added under FRAG_TAG. Detaching
                            // and attaching it in one transaction destroys and recreates its view,
                            // so onViewCreated builds a new grid with the saved span count.
                            FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
                            fragTransaction.detach(currentFragment);
                            fragTransaction.attach(currentFragment);
                            fragTransaction.commit();

                            dialog.dismiss();
                            return true;
                        }
                    })
                    .positiveText(getString(R.string.okay))
                    .theme(theme)
                    .build();
            dialog.show();
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public void onDataChanged() {
        // Redraws every cell from the same list; the list itself is not replaced here.
        adapter.notifyDataSetChanged();
    }
}
