/*
 * Supplies a pager with six IconsGrid pages, one per icon category, along with their tab titles.
 * getItem builds each page the first time it is requested, passing that category's icon collection
 * from IconLoad as a serializable argument under the key "IconsGrid". It then caches the page in
 * an array, so later calls for the same position return the same instance. getPageTitle maps the
 * same six positions to section strings, so the order of cases in both methods must stay aligned,
 * and getCount fixes the page count at six.
 */
package blaze.pixel.thunder.theme.fragment.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.core.icon.IconLoad;
import blaze.pixel.thunder.theme.fragment.IconsGrid;

public class IconsFragmentAdapter extends FragmentPagerAdapter {
    FragmentManager mFragman;
    Context mContext;
    /**
     * Serves both as the page count and as the cache length; adding a category means raising this
     * and adding a case to both getItem and getPageTitle.
     */
    private static final int size = 6;
    /**
     * Indexed by pager position; a null slot means that page has not been built yet.
     */
    private Fragment fragments[] = new Fragment[size];

    public IconsFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mFragman = fm;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment;
        // Reusing the cached instance means setArguments runs only once per page, when the
        // fragment is first created.
        if (fragments[position] != null) {
            mFragment = fragments[position];
        } else {
            switch (position) {

                case 0:
                    Bundle args0 = new Bundle();
                    mFragment = fragments[position] = new IconsGrid();
                    // Every page uses the same argument key, so a page's category is set only by
                    // which IconLoad collection goes into its bundle.
                    args0.putSerializable("IconsGrid", IconLoad.getIconsNew());
                    mFragment.setArguments(args0);
                    break;
                case 1:
                    Bundle args1 = new Bundle();
                    mFragment = fragments[position] = new IconsGrid();
                    args1.putSerializable("IconsGrid", IconLoad.getIconsApps());
                    mFragment.setArguments(args1);
                    break;
                case 2:
                    Bundle args2 = new Bundle();
                    mFragment = fragments[position] = new IconsGrid();
                    args2.putSerializable("IconsGrid", IconLoad.getIconsSystem());
                    mFragment.setArguments(args2);
                    break;
                case 3:
                    Bundle args3 = new Bundle();
                    mFragment = fragments[position] = new IconsGrid();
                    args3.putSerializable("IconsGrid", IconLoad.getIconsGoogle());
                    mFragment.setArguments(args3);
                    break;
                case 4:
                    Bundle args4 = new Bundle();
                    mFragment = fragments[position] = new IconsGrid();
                    args4.putSerializable("IconsGrid", IconLoad.getIconsGames());
                    mFragment.setArguments(args4);
                    break;
                case 5:
                    Bundle args5 = new Bundle();
                    mFragment = fragments[position] = new IconsGrid();
                    args5.putSerializable("IconsGrid", IconLoad.getIconsMisc());
                    mFragment.setArguments(args5);
                    break;

                default:
                    mFragment = null;
            }
        }
        return mFragment;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 5 match no case and return null.
        String title = null;
        switch (position) {
            case 0:
                title = mContext.getString(R.string.icon_section1);
                break;
            case 1:
                title = mContext.getString(R.string.icon_section2);
                break;
            case 2:
                title = mContext.getString(R.string.icon_section3);
                break;
            case 3:
                title = mContext.getString(R.string.icon_section4);
                break;
            case 4:
                title = mContext.getString(R.string.icon_section5);
                break;
            case 5:
                title = mContext.getString(R.string.icon_section6);
                break;
        }
        return title;
    }
}
