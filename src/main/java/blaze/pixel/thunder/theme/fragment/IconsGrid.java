/*
 * Shows one icon section in a four-column grid through IconAdapter, and opens a dialog with a
 * larger icon when one is tapped. IconAdapter can mix ad rows in among the icons, so it is asked
 * about positions in two places. The span lookup asks whether a position is an ad, and the tap
 * handler turns an adapter position back into an index into mIcons before reading the list.
 */
package blaze.pixel.thunder.theme.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.fragment.adapters.IconAdapter;
import blaze.pixel.thunder.theme.fragment.adapters.IconListItems;
import blaze.pixel.thunder.theme.fragment.adapters.OnTapListener;
import blaze.pixel.thunder.theme.util.ApplyTheme;
import blaze.pixel.thunder.theme.util.DpPx;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.util.ArrayList;

/**
 * One icon section in a grid. The list comes in the "IconsGrid" argument.
 */
public class IconsGrid extends Fragment implements OnTapListener {
    /**
     * This is both the grid's column count and the span returned for ad rows, so changing it
     * changes both.
     */
    private static final int COLUMNS = 4;
    /**
     * Kept from the arguments so that onTapView reads the same list the adapter shows.
     */
    private ArrayList<IconListItems> mIcons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This is an unchecked cast; the argument must hold an ArrayList of IconListItems under
        // this key.
        mIcons = (ArrayList<IconListItems>) getArguments().getSerializable("IconsGrid");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), COLUMNS);
        // Ad cells fill a whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return IconAdapter.isViewAds(getActivity(), position) ? COLUMNS : 1;
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        IconAdapter adapter = new IconAdapter(getActivity());
        adapter.updateList(mIcons);
        adapter.setOnTapListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTapView(int pos) {
        // Shows the tapped icon larger, titled with its drawable's name.
        int icon = mIcons.get(IconAdapter.getItemIndex(getActivity(), pos)).getIcon();
        ImageView image = new ImageView(getActivity());
        image.setImageResource(icon);
        // DpPx converts 144 dp to pixels for this screen before it is used as the minimum height.
        image.setMinimumHeight(DpPx.dpToPx(getActivity(), 144));
        // The title is the drawable's resource entry name, the part after R.drawable.
        new MaterialDialog.Builder(getActivity())
                .title(getResources().getResourceEntryName(icon))
                .customView(image, false)
                .positiveText(R.string.okay)
                .theme(ApplyTheme.getTheme(getActivity()) == 0 ? Theme.LIGHT : Theme.DARK)
                .show();
    }
}
