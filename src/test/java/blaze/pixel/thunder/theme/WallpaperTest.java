/*
 * Robolectric tests of the wallpapers section, with its feed served over local HTTP from files
 * under stubs/wallpapers. Each request blocks on the answer latch, so wallpapers() can first see
 * an empty grid, then release the latch and poll until the feed's items appear. The tests cover
 * tapping a wallpaper into its full view, a column choice that survives a new activity start, and
 * a stopped server that ends in a toast and an empty list.
 */
package blaze.pixel.thunder.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.ListView;

import blaze.pixel.thunder.theme.core.wallpaper.NodeWallpaper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private HttpServer server;
    /** The feed's answers wait for this. */
    private final CountDownLatch answer = new CountDownLatch(1);

    /** Serves the feed's stand-in, stubs/wallpapers, on the port the app's setting names. */
    @Before
    public void serveFeed() throws IOException {
        URL feed = new URL(AppRun.context().getString(R.string.wallpaper_feed_url));
        // Only the port is taken from the configured feed URL; the server always binds localhost,
        // and a backlog of 0 leaves the queue size to the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", feed.getPort()), 0);
        server.createContext("/", exchange -> {
            try {
                // The latch starts at one, so after the single countDown every later request
                // passes straight through.
                answer.await();
                // The request path is resolved under stubs/wallpapers, so /storm.png reads
                // stubs/wallpapers/storm.png; a missing file throws IOException and becomes a 404.
                byte[] body = Files.readAllBytes(Paths.get("stubs/wallpapers", exchange.getRequestURI().getPath()));
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (IOException | InterruptedException e) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            // Runs after both the success and the 404 branch, so no exchange is left open.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopFeed() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds, then returns without failing, so the
        // caller's next assertion is what reports a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppRun.idle();
        }
    }

    /** The wallpapers section as the home card opens it, once the feed has loaded. */
    private RecyclerView wallpapers(MainActivity activity) throws InterruptedException {
        AppRun.tapRow((RecyclerView) activity.findViewById(R.id.recycler_view), 3);
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The grid must be empty while the latch holds, which shows its items come from the feed
        // and not from the layout.
        assertEquals(0, grid.getAdapter().getItemCount());
        answer.countDown();
        // The grid is read through a final local so the lambda can poll its adapter.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    @Test
    public void sectionShowsFeedAndTapOpensFullView() throws InterruptedException {
        MainActivity activity = AppRun.start();
        RecyclerView grid = wallpapers(activity);
        // four wallpapers after the ad cell
        assertEquals(5, grid.getAdapter().getItemCount());
        // Row 1 is the first wallpaper, since row 0 is the ad cell.
        AppRun.tapRow(grid, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        NodeWallpaper storm = (NodeWallpaper) intent.getSerializableExtra("wallpaper_activity_data");
        assertEquals("Storm", storm.name);
        assertEquals("http://localhost:8080/storm.png", storm.url);
        Activity full = AppRun.start(intent);
        assertEquals(WallpaperFullActivity.class, full.getClass());
        assertEquals("Storm", full.getTitle().toString());
    }

    @Test
    public void columnChoiceSetsSpanAndKeepsIt() throws InterruptedException {
        MainActivity activity = AppRun.start();
        wallpapers(activity);
        // Showing the menu prepares it again: it still holds the theme item and one columns item.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.showOverflowMenu();
        AppRun.idle();
        assertEquals(2, toolbar.getMenu().size());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, toolbar.getMenu().findItem(R.id.menu_item_columns));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Selecting list position 2 and confirming gives a span of 3, as asserted below.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // A fresh activity must come back with the same span, so the choice has to persist beyond
        // the first activity.
        activity = AppRun.start();
        AppRun.tapRow((RecyclerView) activity.findViewById(R.id.recycler_view), 3);
        grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void unreadableFeedLeavesListEmptyWithToast() throws InterruptedException {
        // Stopping the server before the activity starts makes the feed request fail, so only the
        // failure toast can end the wait.
        server.stop(0);
        final MainActivity activity = AppRun.start();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.wallpaper_feed_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.getWallpapers().size());
    }
}
