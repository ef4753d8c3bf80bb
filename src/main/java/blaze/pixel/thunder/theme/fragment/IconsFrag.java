package blaze.pixel.thunder.theme.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.core.icon.IconLoad;
import blaze.pixel.thunder.theme.fragment.adapters.IconsFragmentAdapter;

/**
 * The icons section: a tab for each of the six icon sections over their grids.
 */
public class IconsFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_icons, container, false);
        // Loaded before the pager asks IconLoad for the sections
        IconLoad.loadIcons(getActivity());
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(new IconsFragmentAdapter(getChildFragmentManager(), getActivity()));
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return view;
    }
}
