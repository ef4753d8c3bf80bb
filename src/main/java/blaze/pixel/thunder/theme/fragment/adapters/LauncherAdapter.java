/*
 * Shows supported launchers as RecyclerView cards with an icon, a title colored per launcher, and
 * an apply button that appears only for installed launchers. The adapter keeps its own list, which
 * updateList replaces as a whole, and each bind reads the item at the bound position for its
 * title, icon and installed state. The launcher title is the key for everything launcher-specific.
 * It selects the header and text color, and it is what the apply action passes on, either to
 * ApplySuccessActivity or to Launchers.applyTheme. Row taps go by position to an optional
 * OnTapListener, and cards bounce in the first time each new highest position is bound.
 */
package blaze.pixel.thunder.theme.fragment.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import blaze.pixel.thunder.theme.ApplySuccessActivity;
import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.util.Colors;
import blaze.pixel.thunder.theme.util.Launchers;
import blaze.pixel.thunder.theme.util.PrefHelper;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

public class LauncherAdapter extends RecyclerView.Adapter<LauncherAdapter.ViewHolder> {

    Context context;
    /**
     * Filled only by updateList, which copies the given items in, so the caller's list object is
     * not retained.
     */
    private final ArrayList<LauncherListItems> textArrayList;

    // Allows to remember the last item shown on screen
    private int lastPosition = -1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imgIcon;
        ImageView imgApply;
        /**
         * Colored band on the card that takes the same launcher-specific color as the title text.
         */
        View header;
        CardView cardView;

        public ViewHolder(View v) {
            super(v);
            txtTitle = (TextView) v.findViewById(R.id.launcher_title);
            cardView = (CardView) v.findViewById(R.id.cardview1);
            imgIcon = (ImageView) v.findViewById(R.id.launcher_icon);
            imgApply = (ImageView) v.findViewById(R.id.apply);
            header = v.findViewById(R.id.card_header);
        }
    }

    public LauncherAdapter(Context context) {
        this.context = context;
        textArrayList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_launcher_list_item, null);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Set on every bind because holders are recycled; the listener reports the position this
        // row was bound at.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTapListener != null) {
                    onTapListener.onTapView(position);
                }
            }
        });
        // The background comes from the current theme's app_card_background attribute, resolved
        // through Colors on each bind.
        viewHolder.cardView.setCardBackgroundColor(Colors.getThemeColor(context, R.attr.app_card_background));
        // On API 19 and below the card corners are squared off by setting the radius to zero.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            viewHolder.cardView.setRadius(0.0f);
        }
        // Here getIcon supplies a resource id, loaded with setImageResource, rather than a
        // drawable.
        viewHolder.txtTitle.setText(textArrayList.get(position).getTitle());
        viewHolder.imgIcon.setImageResource(textArrayList.get(position).getIcon());

        // Fetched once for the color lookups below.
        Resources res = context.getResources();

        // Only installed launchers get a visible apply button with a click handler. Other
        // launchers keep the button INVISIBLE, which still takes up layout space, unlike GONE.
        if (textArrayList.get(position).getInstalled()) {
            viewHolder.imgApply.setVisibility(View.VISIBLE);
            viewHolder.imgApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With ads enabled, applying goes through ApplySuccessActivity, which receives
                    // the title as LAUNCHER_TITLE. Otherwise the theme is applied here directly.
                    // Either way the display title is what identifies the launcher.
                    if (PrefHelper.getShowAds(context)) {
                        Intent intent = new Intent(context, ApplySuccessActivity.class);
                        intent.putExtra(ApplySuccessActivity.LAUNCHER_TITLE, textArrayList.get(position).getTitle());
                        context.startActivity(intent);
                    } else {
                        Launchers.applyTheme(context, textArrayList.get(position).getTitle());
                    }
                }
            });

        } else {
            viewHolder.imgApply.setVisibility(View.INVISIBLE);
        }

        // Colors are picked by comparing the title with each launcher name string from resources.
        // An item's title must therefore equal one of those strings, as resolved for the current
        // configuration, for a color to be set. launcher_lucidpro, launcher_ninepro and
        // launcher_smartpro share the colors of launcher_lucid, launcher_nine and launcher_smart.
        // If no string matches, neither color is changed on this bind.
        if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_action))) {
            // In every branch the header background and the title text take the same color
            // resource.
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Action));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Action));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_adw))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.ADW));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.ADW));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_adwex))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.ADWEX));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.ADWEX));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_apex))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Apex));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Apex));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_atom))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Atom));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Atom));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_aviate))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Aviate));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Aviate));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_cm12))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.CM12));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.CM12));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_go))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.GO));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.GO));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_inspire))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Inspire));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Inspire));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_kk))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.KK));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.KK));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_lucid))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Lucid));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Lucid));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_lucidpro))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Lucid));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Lucid));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_next))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Next));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Next));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_nine))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Nine));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Nine));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_ninepro))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Nine));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Nine));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_nova))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Nova));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Nova));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_solo))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Solo));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Solo));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_smart))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Smart));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Smart));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_smartpro))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Smart));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Smart));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_themer))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Themer));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Themer));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_tsf))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.TSF));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.TSF));
        } else if (textArrayList.get(position).getTitle().equals(context.getString(R.string.launcher_unicon))) {
            viewHolder.header.setBackgroundColor(res.getColor(R.color.Unicon));
            viewHolder.txtTitle.setTextColor(res.getColor(R.color.Unicon));
        }

        // Runs after all content is set, so the bounce plays on the fully bound card.
        setAnimation(viewHolder.cardView, position);
    }


    /**
     * Plays a one-second BounceInUp only when the position exceeds every position animated so far.
     * For example, binding 0 to 5 animates each and leaves lastPosition at 5; scrolling back to 2
     * then plays nothing, and 6 animates next. updateList leaves lastPosition as it is.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            YoYo.with(Techniques.BounceInUp)
                    .duration(1000)
                    .playOn(viewToAnimate);
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        return textArrayList.size();
    }

    /**
     * Replaces the whole list and redraws every row with notifyDataSetChanged; an empty list
     * clears all cards.
     */
    public void updateList(ArrayList<LauncherListItems> stringArrayList) {
        textArrayList.clear();
        textArrayList.addAll(stringArrayList);
        notifyDataSetChanged();
    }

    //----------------Click Listener ---------------------------------//
    public OnTapListener onTapListener;

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

}
