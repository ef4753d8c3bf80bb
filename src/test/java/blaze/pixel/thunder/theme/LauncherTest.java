/*
 * Tests the launchers list, the apply screen it opens, Launchers.applyTheme and the success
 * screen, all under Robolectric. Each helper call restarts the app from its launch intent. apply()
 * taps a launcher row and then starts the activity that the tap requested. next() takes one
 * started-activity intent off the queue, newest first, so tests call it to drop intents they don't
 * need. A null from next() means no unread start is left.
 */
package blaze.pixel.thunder.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import blaze.pixel.thunder.theme.util.Launchers;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    // Rows of launcher_titles
    private static final int APEX = 3, CM12 = 6, NOVA = 15;
    /**
     * Installed in tests so that the NOVA row counts as installed.
     */
    private static final String NOVA_PACKAGE = "com.teslacoilsw.launcher";

    /** The launchers section, as the home card opens it. */
    private static RecyclerView launchers() {
        MainActivity activity = AppRun.start();
        // Position 1 of the home list is the first card after the ad row.
        AppRun.tapRow((RecyclerView) activity.findViewById(R.id.recycler_view), 1);
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** ApplyActivity, as the launcher's row opens it. */
    private static Activity apply(int row) {
        AppRun.tapRow(launchers(), row);
        // The row tap only requests ApplyActivity; startNext builds it from that request.
        return AppRun.startNext();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listShowsApplyOnInstalledOnlyAndRowOpensApply() {
        // Installed before the list is built, because the list reads install state when it is
        // made.
        AppRun.install(NOVA_PACKAGE, "Nova");
        RecyclerView list = launchers();
        assertEquals(22, list.getAdapter().getItemCount());
        // A launcher that is not installed gets no apply button.
        assertEquals(View.INVISIBLE, AppRun.tapRow(list, APEX).findViewById(R.id.apply).getVisibility());
        // Discards the intent from the APEX tap, so the next read is NOVA's.
        next();
        View nova = AppRun.tapRow(list, NOVA);
        assertEquals(View.VISIBLE, nova.findViewById(R.id.apply).getVisibility());
        Intent intent = next();
        assertEquals(ApplyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Nova Launcher", intent.getStringExtra(ApplyActivity.EXTRA_NAME));
        // The installed flag comes from the package installed above.
        assertTrue(intent.getBooleanExtra(ApplyActivity.EXTRA_INSTALLED, false));
    }

    @Test
    public void applyShowsFiveCardsAndFabLeadsToStoreOrCm12Dialog() {
        Activity apex = apply(APEX);
        RecyclerView cards = (RecyclerView) apex.findViewById(R.id.recycler_view);
        assertEquals(5, cards.getAdapter().getItemCount());
        AppRun.layout(cards);
        TextView first = (TextView) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtTitle);
        // For a launcher that is not installed, the first card says so.
        assertEquals(apex.getString(R.string.launcher_notinstalled), first.getText().toString());
        apex.findViewById(R.id.fab1).performClick();
        // For a launcher that is not installed, the fab opens that launcher's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.anddoes.launcher", next().getDataString());

        // CM12 has no store page, so its fab shows the launcher_na dialog and starts nothing.
        Activity cm12 = apply(CM12);
        cm12.findViewById(R.id.fab1).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(cm12.getString(R.string.launcher_na), dialog.getTitleView().getText().toString());
        assertNull(next());
    }

    @Test
    public void applyThemeSendsApplyIntentOrOpensLauncher() {
        Context context = AppRun.context();
        // Called with the application context, which relies on the NEW_TASK flag in applyTheme.
        Launchers.applyTheme(context, "Nova Launcher");
        Intent nova = next();
        assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", nova.getAction());
        assertEquals(context.getPackageName(), nova.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));

        // Themer has no apply intent: it is opened, with a toast
        Launchers.applyTheme(context, "Themer");
        // Not installed: the launch intent is null, the exception path runs and nothing starts.
        assertNull(next());
        assertEquals(context.getString(R.string.apply_failed), ShadowToast.getTextOfLatestToast());
        // Once installed, the fallback opens it and shows the manual-apply toast.
        AppRun.install("com.mycolorscreen.themer", "Themer");
        Launchers.applyTheme(context, "Themer");
        assertEquals("com.mycolorscreen.themer", next().getComponent().getPackageName());
        assertEquals(context.getString(R.string.apply_manual, "Themer"), ShadowToast.getTextOfLatestToast());

        // An unknown title returns before anything starts.
        Launchers.applyTheme(context, "No such launcher");
        assertNull(next());
    }

    @Test
    public void applySuccessOkAppliesGivenLauncher() {
        AppRun.install(NOVA_PACKAGE, "Nova");
        // For an installed launcher, the fab leads to ApplySuccessActivity.
        apply(NOVA).findViewById(R.id.fab1).performClick();
        Activity success = AppRun.startNext();
        assertEquals("Nova Launcher", success.getIntent().getStringExtra(ApplySuccessActivity.LAUNCHER_TITLE));
        success.findViewById(R.id.ok_btn).performClick();
        // the last started first: the launcher, after the home screen
        assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", next().getAction());
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        // The success screen closes after OK.
        assertTrue(success.isFinishing());
    }
}
