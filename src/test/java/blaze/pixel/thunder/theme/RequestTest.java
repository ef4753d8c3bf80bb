/*
 * Tests the request section. It should list installed apps the pack has no icon for, by name, and
 * mail the ones still selected. Three packages are installed and one of them is in the appfilter.
 * The list fills off the main thread, so the test polls until rows appear. Rows start selected,
 * and a tap clears one.
 */
package blaze.pixel.thunder.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.app_title)).getText().toString();
    }

    @Test
    public void listsAppsThePackLacksAndSendsSelected() throws InterruptedException {
        AppRun.install("com.example.zebra", "Zebra");
        AppRun.install("com.example.alpha", "alpha");
        // in the appfilter
        AppRun.install("com.whatsapp", "WhatsApp");
        MainActivity activity = AppRun.start();
        // Position 4 of the home list is the request card.
        AppRun.tapRow((RecyclerView) activity.findViewById(R.id.recycler_view), 4);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Waits up to 500 × 20 ms = 10 s. Each idle runs the result that the background load
        // posted to the main thread.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            AppRun.idle();
        }
        // in name order, without WhatsApp and this app
        assertEquals(2, list.getAdapter().getItemCount());
        View alpha = AppRun.tapRow(list, 0);
        assertEquals("alpha", name(alpha));
        // After one tap alpha is unchecked, so rows start checked and a tap toggles them.
        assertFalse(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.app_checked)).isChecked());

        RoboMenuItem send = new RoboMenuItem(R.id.menu_send);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, send);
        // The started intent is a chooser; the mail intent travels inside EXTRA_INTENT.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(activity.getString(R.string.request_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // One block per selected app: its label, an item line with its launcher component and a
        // drawable name, then a blank line.
        assertEquals("Zebra\n<item component=\"ComponentInfo{com.example.zebra/com.example.zebra.Main}\" drawable=\"zebra\"/>\n\n",
                email.getStringExtra(Intent.EXTRA_TEXT));

        // Unchecking Zebra leaves no app selected.
        assertEquals("Zebra", name(AppRun.tapRow(list, 1)));
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, send);
        // With nothing selected, no chooser starts and a toast says so.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.request_none), ShadowToast.getTextOfLatestToast());
    }
}
