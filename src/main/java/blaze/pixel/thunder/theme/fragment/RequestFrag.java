/*
 * Lists the apps that the pack has no icon for, lets the user toggle them, and sends the selected
 * ones by email. The first time a view is created in the process, the list is built on a
 * background thread through CurrentActivities and then IconRequestList, and the result is posted
 * to the adapter on the main thread. Later views reuse IconRequestList's list. Taps flip the
 * selected flag on an item from that list, and the send item turns each selected item into a name
 * and an appfilter line.
 */
package blaze.pixel.thunder.theme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.fragment.adapters.IconRequestAdapter;
import blaze.pixel.thunder.theme.fragment.adapters.IconRequestListItems;
import blaze.pixel.thunder.theme.fragment.adapters.OnTapListener;
import blaze.pixel.thunder.theme.util.CurrentActivities;
import blaze.pixel.thunder.theme.util.IconRequestList;

import java.util.Locale;

/**
 * The icon request section: the launcher apps that the appfilter lacks, to select and send.
 */
public class RequestFrag extends Fragment implements OnTapListener {
    /**
     * CurrentActivities and IconRequestList only append, so the list is built once a run.
     */
    private static boolean sListBuilt;
    /**
     * Replaced on each onViewCreated. The background post reads this field when it runs, so it
     * updates whichever adapter is current then.
     */
    private IconRequestAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the send item shows.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // A one-column grid gives its rows, inflated without a parent, the full width.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new IconRequestAdapter(getActivity());
        adapter.setOnTapListener(this);
        recyclerView.setAdapter(adapter);
        // Once the flag is set, later views skip the load and give the adapter IconRequestList's
        // list straight away.
        if (sListBuilt) {
            adapter.updateList(IconRequestList.getIconRequestList());
            return;
        }
        // Set before the thread starts, so a view created in the meantime does not start a second
        // load.
        sListBuilt = true;
        // The thread gets the application context, so it does not depend on an activity that may
        // be gone by the time it runs.
        final Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The appfilter first, since the request list leaves out what it holds
                CurrentActivities.setCurrentActivities(context);
                IconRequestList.setIconRequestList(context);
                // Adapter changes must happen on the main thread, so they are posted through the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateList(IconRequestList.getIconRequestList());
                    }
                });
            }
        }).start();
    }

    @Override
    public void onTapView(int pos) {
        // pos indexes IconRequestList's list directly, so the adapter must show that list in the
        // same order with no extra rows.
        IconRequestListItems app = IconRequestList.getIconRequestList().get(pos);
        app.setSelected(!app.isSelected());
        // Only the tapped row is refreshed, through the adapter's position form of updateList.
        adapter.updateList(pos);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.request_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_send) {
            return super.onOptionsItemSelected(item);
        }
        // Each selected app by name, with the appfilter line that would give it an icon
        StringBuilder body = new StringBuilder();
        for (IconRequestListItems app : IconRequestList.getIconRequestList()) {
            if (app.isSelected()) {
                // The drawable name is lower-cased with Locale.ROOT, and each run of other
                // characters becomes one underscore; for an app named "Foo Bar!" the name is
                // "foo_bar_".
                body.append(app.getName()).append('\n')
                        .append("<item component=\"ComponentInfo{").append(app.getPackageName()).append('/')
                        .append(app.getActivityName()).append("}\" drawable=\"")
                        .append(app.getName().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_")).append("\"/>\n\n");
            }
        }
        // An empty body means nothing was selected, so no email is started.
        if (body.length() == 0) {
            Toast.makeText(getActivity(), R.string.request_none, Toast.LENGTH_SHORT).show();
            return true;
        }
        // The message/rfc822 type asks for apps that handle email, and the chooser lets the user
        // pick one.
        Intent email = new Intent(Intent.ACTION_SEND)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.request_email)})
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.request_subject))
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        startActivity(Intent.createChooser(email, getString(R.string.request_send)));
        return true;
    }
}
