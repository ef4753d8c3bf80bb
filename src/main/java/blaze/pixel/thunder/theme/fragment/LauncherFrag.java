/*
 * Builds the launcher list from three parallel resource arrays (titles, package names and icons),
 * read at the same index, and marks each launcher as installed or not. A tap opens ApplyActivity
 * with that launcher's title and installed flag. The list is rebuilt each time the view is
 * created. onTapView indexes it with the adapter position as is, so the adapter must show the rows
 * in order with no extra rows.
 */
package blaze.pixel.thunder.theme.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import blaze.pixel.thunder.theme.ApplyActivity;
import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.fragment.adapters.LauncherAdapter;
import blaze.pixel.thunder.theme.fragment.adapters.LauncherListItems;
import blaze.pixel.thunder.theme.fragment.adapters.OnTapListener;
import blaze.pixel.thunder.theme.util.Launchers;

import java.util.ArrayList;

/**
 * The launchers section: one row for each launcher of the parallel launcher_* arrays.
 */
public class LauncherFrag extends Fragment implements OnTapListener {
    private final ArrayList<LauncherListItems> mLaunchers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String[] titles = getResources().getStringArray(R.array.launcher_titles),
                packages = getResources().getStringArray(R.array.launcher_packages);
        TypedArray icons = getResources().obtainTypedArray(R.array.launcher_icons);
        // Cleared first because the fragment can outlive its view, for example when it comes back
        // from the back stack; without this the rows would double.
        mLaunchers.clear();
        // The title count sets the loop, so launcher_packages and launcher_icons must have the
        // same length and order as launcher_titles.
        for (int i = 0; i < titles.length; i++) {
            // Launchers.isInstalled returns a string, which is compared with the installed text to
            // get the flag.
            boolean installed = Launchers.isInstalled(getActivity(), packages[i]).equals(getString(R.string.installed));
            mLaunchers.add(new LauncherListItems(titles[i], icons.getResourceId(i, 0), installed));
        }
        // Recycled only after every id has been read; the TypedArray must not be used after this.
        icons.recycle();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A one-column grid gives its rows, inflated without a parent, the full width.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        LauncherAdapter adapter = new LauncherAdapter(getActivity());
        adapter.updateList(mLaunchers);
        adapter.setOnTapListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTapView(int pos) {
        Intent intent = new Intent(getActivity(), ApplyActivity.class);
        // pos indexes mLaunchers directly.
        intent.putExtra(ApplyActivity.EXTRA_NAME, mLaunchers.get(pos).getTitle());
        intent.putExtra(ApplyActivity.EXTRA_INSTALLED, mLaunchers.get(pos).getInstalled());
        startActivity(intent);
    }
}
