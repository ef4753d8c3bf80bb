/*
 * Reads the NodeWallpaper from the starting intent, titles the screen with its name, and has the
 * shared ImageLoader fetch its URL into the image view with the display options ThemeApplication
 * sets. The action bar's Up arrow only finishes the activity.
 */
package blaze.pixel.thunder.theme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import blaze.pixel.thunder.theme.core.wallpaper.NodeWallpaper;
import blaze.pixel.thunder.theme.util.ApplyTheme;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one wallpaper, passed as "wallpaper_activity_data", full size with its name as the title.
 */
public class WallpaperFullActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The wallpaper theme is applied before super.onCreate, so the window is built with it.
        ApplyTheme.applyThemeWall(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_full);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The intent must carry a NodeWallpaper under this key; without one, wallpaper is null and
        // the next line fails.
        NodeWallpaper wallpaper = (NodeWallpaper) getIntent().getSerializableExtra("wallpaper_activity_data");
        setTitle(wallpaper.name);
        ImageLoader.getInstance().displayImage(wallpaper.url, (ImageView) findViewById(R.id.imageView));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity instead of starting MainActivity again, so the screens below
        // stay as they were.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
