package blaze.pixel.thunder.theme;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import blaze.pixel.thunder.theme.core.wallpaper.NodeWallpaper;
import blaze.pixel.thunder.theme.fragment.HomeFrag;
import blaze.pixel.thunder.theme.fragment.WallpaperFrag;
import blaze.pixel.thunder.theme.util.ApplyTheme;
import blaze.pixel.thunder.theme.util.ChangeLogUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.crashlytics.android.Crashlytics;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The app's start: the home section in the container, the theme choice, the changelog, and the
 * wallpaper feed loaded in the background.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * A section whose data MainActivity loads in the background is told here once it has loaded.
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

    /**
     * Handed to WallpaperFrag under its BUNDLE_TAG, and filled on the UI thread once the feed loads.
     */
    private final ArrayList<NodeWallpaper> mWallpapers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in ApplyActivity, the theme is set before super.onCreate and setContentView.
        ApplyTheme.applyThemeMain(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFrag()).commit();
        }
        // 0 on the first start of a newer build, which is then stored.
        if (ChangeLogUtil.checkBuild(this, PreferenceManager.getDefaultSharedPreferences(this)) == 0) {
            new MaterialDialog.Builder(this)
                    .title(ChangeLogUtil.getBuild(this))
                    .content(R.string.changelog)
                    .positiveText(R.string.okay)
                    .theme(getDialogTheme())
                    .show();
        }
        loadWallpapers();
    }

    public ArrayList<NodeWallpaper> getWallpapers() {
        return mWallpapers;
    }

    private Theme getDialogTheme() {
        return ApplyTheme.getTheme(this) == 0 ? Theme.LIGHT : Theme.DARK;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_theme) {
            return super.onOptionsItemSelected(item);
        }
        // Theme index 0 is light and 1 dark, as ApplyTheme stores them. With no button, a choice
        // is taken as soon as it is tapped.
        new MaterialDialog.Builder(this)
                .title(R.string.menu_theme)
                .items(R.array.theme_options)
                .itemsCallbackSingleChoice(ApplyTheme.getTheme(this), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        ApplyTheme.setConfigTheme(MainActivity.this, which);
                        recreate();
                        return true;
                    }
                })
                .theme(getDialogTheme())
                .show();
        return true;
    }

    /**
     * Reads the feed at R.string.wallpaper_feed_url on a background thread, one "wallpaper" element
     * with a name and an image URL each, then fills mWallpapers and tells the wallpaper section.
     */
    private void loadWallpapers() {
        final String feed = getString(R.string.wallpaper_feed_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<NodeWallpaper> loaded = new ArrayList<>();
                boolean read = false;
                try (InputStream inputStream = new URL(feed).openStream()) {
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(inputStream, null);
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event == XmlPullParser.START_TAG && parser.getName().equals("wallpaper")) {
                            // The image URL may be relative to the feed.
                            String url = new URL(new URL(feed), parser.getAttributeValue(null, "url")).toString();
                            loaded.add(new NodeWallpaper(parser.getAttributeValue(null, "name"), url));
                        }
                    }
                    read = true;
                } catch (IOException | XmlPullParserException e) {
                    Crashlytics.getInstance().core.logException(e);
                }
                final boolean success = read;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            Toast.makeText(MainActivity.this, R.string.wallpaper_feed_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mWallpapers.addAll(loaded);
                        Fragment section = getSupportFragmentManager().findFragmentByTag(WallpaperFrag.FRAG_TAG);
                        // WallpaperFrag's adapter exists only while its view does.
                        if (section != null && section.getView() != null) {
                            ((OnDataChangedListener) section).onDataChanged();
                        }
                    }
                });
            }
        }).start();
    }
}
