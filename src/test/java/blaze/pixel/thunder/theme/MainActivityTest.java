/*
 * Tests MainActivity at start-up: the saved theme, the home list with its ad row and cards, and
 * the card that follows HomeFrag.MUZEI_PACKAGE's install state. It also tests switching the theme
 * from the menu and the changelog dialog shown for a newer build. Every test starts the app
 * through AppRun. section() reads the fragment in R.id.container to tell which section is showing.
 */
package blaze.pixel.thunder.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import blaze.pixel.thunder.theme.fragment.HomeFrag;
import blaze.pixel.thunder.theme.fragment.IconsFrag;
import blaze.pixel.thunder.theme.fragment.LauncherFrag;
import blaze.pixel.thunder.theme.fragment.RequestFrag;
import blaze.pixel.thunder.theme.fragment.WallpaperFrag;
import blaze.pixel.thunder.theme.util.ThemeUtil;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment section(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startsInSavedThemeOnHome() {
        // Same file and key that the app reads at start. commit writes at once, so the value is
        // there before start.
        AppRun.context().getSharedPreferences("my_prefs", 0).edit().putInt("app_theme", 1).commit();
        MainActivity activity = AppRun.start();
        assertEquals(1, ThemeUtil.sTheme);
        // Checks that the stored value picked the dark style resource, not just the static field.
        assertEquals(R.style.AppThemeDark, (int) shadowOf(activity).callGetThemeResId());
        assertTrue(section(activity) instanceof HomeFrag);
        // the ad row and five cards
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void cardsOpenSectionsAndBackReturnsHome() {
        MainActivity activity = AppRun.start();
        // The home cards in order after the ad row; position card + 1 should open sections[card].
        Class<?>[] sections = {LauncherFrag.class, IconsFrag.class, WallpaperFrag.class, RequestFrag.class};
        for (int card = 0; card < sections.length; card++) {
            // position 0 is the ad row
            AppRun.tapRow((RecyclerView) activity.findViewById(R.id.recycler_view), card + 1);
            assertSame(sections[card], section(activity).getClass());
            // Back pops the section; idle lets the fragment transaction run before the check.
            activity.onBackPressed();
            AppRun.idle();
            assertTrue(section(activity) instanceof HomeFrag);
        }
    }

    @Test
    public void muzeiCardFollowsInstallState() {
        MainActivity activity = AppRun.start();
        RecyclerView home = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Position 5 is the last card. Its label and its tap both depend on whether the package is
        // installed.
        TextView label = (TextView) AppRun.tapRow(home, 5).findViewById(R.id.txtSmallTitle);
        assertEquals("Download Muzei", label.getText().toString());
        // Not installed: the tap opens the package's store page.
        assertEquals("https://play.google.com/store/apps/details?id=net.nurik.roman.muzei",
                shadowOf(activity).getNextStartedActivity().getDataString());

        AppRun.install(HomeFrag.MUZEI_PACKAGE, "Muzei");
        // Restarted, because the card reads install state when home is built.
        activity = AppRun.start();
        home = (RecyclerView) activity.findViewById(R.id.recycler_view);
        label = (TextView) AppRun.tapRow(home, 5).findViewById(R.id.txtSmallTitle);
        assertEquals("Muzei Settings", label.getText().toString());
        assertEquals(HomeFrag.MUZEI_PACKAGE, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void choosingDarkRecreatesInDarkTheme() {
        MainActivity activity = AppRun.start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_theme));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog preselects the current theme, light (index 0).
        assertEquals(0, dialog.getSelectedIndex());
        ListView list = dialog.getListView();
        // Clicking index 1, dark, makes the activity recreate. AppRun.controller follows the
        // recreate, so it holds the new instance.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AppRun.idle();
        MainActivity recreated = (MainActivity) AppRun.controller.get();
        assertNotSame(activity, recreated);
        assertEquals(R.style.AppThemeDark, (int) shadowOf(recreated).callGetThemeResId());
    }

    @Test
    public void changelogShowsOnceForNewerBuild() {
        // A stored build number of 0 makes the running build count as newer.
        PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit().putInt("Build Number", 0).commit();
        AppRun.start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        MaterialDialog changelog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.0", changelog.getTitleView().getText().toString());
        assertEquals(AppRun.context().getString(R.string.changelog), changelog.getContentView().getText().toString());
        // After the first start has stored the current build, a second start adds no dialog, so
        // the count stays at 1.
        AppRun.start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
