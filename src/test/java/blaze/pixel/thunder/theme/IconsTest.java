/*
 * Tests the icons section and the ad-aware position mapping that the icon and wallpaper grids
 * share. The first test opens the section from the home list, checks its six tabs, and checks that
 * tapping an icon shows a dialog titled with the icon's name. The second test fills IconAdapter
 * with several list sizes and walks every position.
 */
package blaze.pixel.thunder.theme;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import blaze.pixel.thunder.theme.fragment.adapters.IconAdapter;
import blaze.pixel.thunder.theme.fragment.adapters.IconListItems;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IconsTest {

    @Test
    public void sectionShowsSixTabsAndTheirIcons() {
        MainActivity activity = AppRun.start();
        // Position 0 is the ad row, so position 2 is the second card.
        AppRun.tapRow((RecyclerView) activity.findViewById(R.id.recycler_view), 2);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        assertEquals(activity.getString(R.string.icon_section1), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.icon_section6), tabs.getTabAt(5).getText().toString());
        // The first tab's three icons and the ad cell before them
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Position 1 is the first icon, right after the ad cell.
        AppRun.tapRow(grid, 1);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("chrome", dialog.getTitleView().getText().toString());
    }

    @Test
    public void withAdsOnEveryIconShowsExactlyOnce() {
        // For each size, the non-ad positions must map to indices 0, 1, 2, … in order, with no gap
        // or repeat.
        for (int n : new int[]{9, 10, 25}) {
            ArrayList<IconListItems> icons = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                icons.add(new IconListItems(R.drawable.chrome));
            }
            // The adapter only supplies getItemCount. isViewAds and getItemIndex are static and
            // depend only on context and position.
            IconAdapter adapter = new IconAdapter(AppRun.context());
            adapter.updateList(icons);
            int next = 0;
            for (int position = 0; position < adapter.getItemCount(); position++) {
                if (!IconAdapter.isViewAds(AppRun.context(), position)) {
                    assertEquals(next++, IconAdapter.getItemIndex(AppRun.context(), position));
                }
            }
            // Every icon was reached: with n = 10, ten positions map to indices 0 to 9.
            assertEquals(n, next);
        }
    }
}
