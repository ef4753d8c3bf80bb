/*
 * Binds a list of icon request entries to RecyclerView card rows, each showing a name, an icon
 * drawable and a checkbox that reflects the entry's selected flag. The adapter owns its own list,
 * and callers change it in one of three ways: replace it with updateList, refresh one row by
 * position, or remove a row. Each of those paths sends the matching notify call. Row taps are
 * passed by position to an optional OnTapListener set through setOnTapListener. Cards get a
 * theme-resolved background and a bounce-in animation the first time a position beyond any earlier
 * one is bound.
 */
package blaze.pixel.thunder.theme.fragment.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.util.Colors;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

public class IconRequestAdapter extends RecyclerView.Adapter<IconRequestAdapter.ViewHolder> {

    Context context;
    /**
     * Filled only by copying in updateList, so the caller's list object is not retained.
     */
    private final ArrayList<IconRequestListItems> textArrayList;

    // Allows to remember the last item shown on screen
    private int lastPosition = -1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        LinearLayout linearLayout;
        CardView cardView;
        ImageView imgIcon;
        CheckBox chkChecked;

        public ViewHolder(View v) {
            super(v);
            txtTitle = (TextView) v.findViewById(R.id.app_title);
            cardView = (CardView) v.findViewById(R.id.cardview);
            linearLayout = (LinearLayout) v.findViewById(R.id.card_back);
            imgIcon = (ImageView) v.findViewById(R.id.app_icon);
            chkChecked = (CheckBox) v.findViewById(R.id.app_checked);
        }
    }

    public IconRequestAdapter(Context context) {
        this.context = context;
        textArrayList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_icon_request_list_item, null);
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

        viewHolder.txtTitle.setText(textArrayList.get(position).getName());
        viewHolder.imgIcon.setImageDrawable(textArrayList.get(position).getImage());
        // The checkbox shows the entry's isSelected value at bind time; after that value changes,
        // updateList(int) triggers a rebind of the row so the box reflects it.
        viewHolder.chkChecked.setChecked(textArrayList.get(position).isSelected());

        viewHolder.cardView.setCardBackgroundColor(Colors.getThemeColor(context, R.attr.app_card_background));

        setAnimation(viewHolder.cardView, position);
    }


    /**
     * Animates only positions higher than any bound before: binding 0 to 7 bounces each and leaves
     * lastPosition at 7, scrolling back to 3 plays nothing, and 8 bounces next. updateList does
     * not reset lastPosition, so a replaced list animates only positions past the old highest.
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

    public void updateList(ArrayList<IconRequestListItems> stringArrayList) {
        textArrayList.clear();
        textArrayList.addAll(stringArrayList);
        notifyDataSetChanged();
    }

    public void updateList(int pos) {
        notifyItemChanged(pos);
    }

    public void removeAt(int position) {
        textArrayList.remove(position);
        notifyItemRemoved(position);
        // Rebinding from the removed index to the end refreshes the later rows, whose click
        // listeners captured their old positions when bound.
        notifyItemRangeChanged(position, textArrayList.size());
    }

    //----------------Click Listener ---------------------------------//
    public OnTapListener onTapListener;

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

}
