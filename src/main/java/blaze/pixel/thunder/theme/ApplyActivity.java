/*
 * Shows the detail screen for one launcher, chosen by the display name passed in EXTRA_NAME, and
 * lets the user apply the theme to it or get it. onCreate finds that name's index in a set of
 * parallel resource arrays. It uses that index for the backdrop icon, package name and help texts,
 * and hands the resulting cards to ApplyAdapter. When EXTRA_INSTALLED is true, the floating button
 * applies the theme, either directly or through ApplySuccessActivity depending on
 * PrefHelper.getShowAds. Otherwise it opens the store page or an info dialog. On KitKat and older,
 * the status bar is made translucent and tinted.
 */
package blaze.pixel.thunder.theme;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import blaze.pixel.thunder.theme.fragment.adapters.ApplyAdapter;
import blaze.pixel.thunder.theme.fragment.adapters.ApplyListItems;
import blaze.pixel.thunder.theme.util.ApplyTheme;
import blaze.pixel.thunder.theme.util.Launchers;
import blaze.pixel.thunder.theme.util.PrefHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.analytics.HitBuilders;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ApplyActivity extends AppCompatActivity {

    /**
     * Keys for the intent extras a caller sets before starting this activity. EXTRA_NAME must
     * equal an entry of launcher_titles for any card to appear.
     */
    public static final String TAG = "ApplyActivity",
            EXTRA_NAME = "extra_name",
            EXTRA_INSTALLED = "extra_installed";
    /**
     * selectedPackage stays null when no title matches. It is only read when building the store
     * link.
     */
    private String selectedPackage, selectedLauncher;
    /**
     * Read from the intent, not from the install check in onCreate, so this flag alone decides
     * what the floating button does.
     */
    private Boolean mCurrentInstalled;
    /**
     * Card list handed to the adapter, filled once in onCreate with five entries per matching
     * title.
     */
    final ArrayList<ApplyListItems> mLaunchers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        ApplyTheme.applyThemeMain(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        final Intent intent = getIntent();
        selectedLauncher = intent.getStringExtra(EXTRA_NAME);
        mCurrentInstalled = intent.getBooleanExtra(EXTRA_INSTALLED, false);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupPreLollipopStatusBar();
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(selectedLauncher);
        // These arrays are parallel: index i refers to the same launcher in each. Every array must
        // therefore hold at least as many entries as launcher_titles.
        final String[] launcherNames = getResources().getStringArray(R.array.launcher_titles),
                launcherPackage = getResources().getStringArray(R.array.launcher_packages),
                launcherAbout = getResources().getStringArray(R.array.launcher_about),
                launcherHelpIcons = getResources().getStringArray(R.array.launcher_help_icons),
                launcherHelpWalls = getResources().getStringArray(R.array.launcher_help_wallpaper),
                launcherHelpFolders = getResources().getStringArray(R.array.launcher_help_folders);
        // A TypedArray is used so drawable ids can be read by index. It is recycled after the loop
        // has finished reading it.
        final TypedArray launcherIcons = getResources().obtainTypedArray(R.array.launcher_icons);
        ImageView imageView = (ImageView) findViewById(R.id.backdrop);
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab1);
        // Linear scan by display name. If the name matches entry 2, the package, icon and all four
        // help texts come from index 2 of their arrays. A repeated title would add five more cards
        // and overwrite selectedPackage.
        for (int i = 0; i < launcherNames.length; i++) {
            if (selectedLauncher.equals(launcherNames[i])) {
                selectedPackage = launcherPackage[i];
                imageView.setImageResource(launcherIcons.getResourceId(i, -1));
                // Launchers.isInstalled returns a string, which is compared to the installed
                // label. That result picks both the button icon and the text of the first card.
                if (Launchers.isInstalled(this, launcherPackage[i]).equals(getString(R.string.installed))) {
                    fab.setImageResource(R.drawable.app_ic_drawer_apply_light);
                    mLaunchers.add(new ApplyListItems(getResources().getString(R.string.launcher_installed),
                            getResources().getString(R.string.launcher_installed_note)));
                } else {
                    fab.setImageResource(R.drawable.app_ic_card_play_download_light);
                    mLaunchers.add(new ApplyListItems(getResources().getString(R.string.launcher_notinstalled),
                            getResources().getString(R.string.launcher_notinstalled_note)));
                }
                // The remaining four cards hold the about, icons, wallpaper and folders help texts
                // for the same index.
                mLaunchers.add(new ApplyListItems(getString(R.string.launcher_card_title2), launcherAbout[i]));
                mLaunchers.add(new ApplyListItems(getString(R.string.launcher_card_title3), launcherHelpIcons[i]));
                mLaunchers.add(new ApplyListItems(getString(R.string.launcher_card_title4), launcherHelpWalls[i]));
                mLaunchers.add(new ApplyListItems(getString(R.string.launcher_card_title5), launcherHelpFolders[i]));
            }
        }
        final RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        ApplyAdapter mAdapter = new ApplyAdapter(this);
        mAdapter.updateList(mLaunchers);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Released only after the loop has read every resource id it needs.
        launcherIcons.recycle();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Installed path. With ads enabled, ApplySuccessActivity is started and applies
                // the theme later from its LAUNCHER_TITLE extra; otherwise the theme is applied
                // here at once.
                if (mCurrentInstalled) {
                    if (PrefHelper.getShowAds(ApplyActivity.this)) {
                        Intent intent1 = new Intent(ApplyActivity.this, ApplySuccessActivity.class);
                        intent1.putExtra(ApplySuccessActivity.LAUNCHER_TITLE, selectedLauncher);
                        startActivity(intent1);
                    } else {
                        Launchers.applyTheme(ApplyActivity.this, selectedLauncher);
                    }
                } else {
                    // When not installed, the launcher matching launcher_cm12 gets an info dialog
                    // instead of a store link.
                    if (selectedLauncher.equals(getString(R.string.launcher_cm12))) {
                        MaterialDialog cm = new MaterialDialog.Builder(ApplyActivity.this)
                                .title(getString(R.string.launcher_na))
                                .content(R.string.launcher_na_cm12)
                                .theme(getDialogTheme())
                                .negativeText(R.string.okay)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .build();
                        cm.show();
                    } else {
                        // Logs a Download event labelled with the launcher name, then opens the
                        // store page for selectedPackage.
                        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP)
                                .send(new HitBuilders.EventBuilder("Download", "launcher")
                                        .setLabel(selectedLauncher).build());
                        Intent i = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + selectedPackage));
                        startActivity(i);
                    }
                }
            }
        });
    }

    /**
     * Maps the app's theme index to a dialog theme: 0 gives LIGHT, and any other value, such as 1
     * or 2, gives DARK.
     */
    private Theme getDialogTheme() {
        int position = ApplyTheme.getTheme(this);

        switch (position){
            case 0:
                return Theme.LIGHT;
            default:
                return Theme.DARK;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /* Make Status bar color work on Kitkat */
    public void setupPreLollipopStatusBar() {
        // Runs only on API 19 and below. The window is made translucent first so the tint view
        // drawn behind the status bar shows through in primaryDark.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.primaryDark);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is set or cleared; all other window flag bits keep their
        // values.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed params take effect only once they are written back to the window.
        win.setAttributes(winParams);
    }
}
