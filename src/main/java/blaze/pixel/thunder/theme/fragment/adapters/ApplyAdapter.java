/*
 * Keeps its own list of ApplyListItems, which updateList replaces in full before redrawing every
 * row. Each card binds a title, a text and a background. The background colour is read from a
 * theme attribute every time a row binds, so cards follow the theme of the given context.
 */
package blaze.pixel.thunder.theme.fragment.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import blaze.pixel.thunder.theme.R;
import blaze.pixel.thunder.theme.util.Colors;

import java.util.ArrayList;

/**
 * Cards of ApplyActivity, each a title and its text on the theme's card colour.
 */
public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ViewHolder> {

    /**
     * Used only to resolve the card colour from the theme.
     */
    Context context;
    private final ArrayList<ApplyListItems> textArrayList;

    /**
     * Holds the three views found once for each inflated row, so binding needs no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtContent;
        CardView cardView;

        public ViewHolder(View v) {
            super(v);
            txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            txtContent = (TextView) v.findViewById(R.id.txtContent);
            cardView = (CardView) v.findViewById(R.id.cardview);
        }
    }

    public ApplyAdapter(Context context) {
        this.context = context;
        textArrayList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent but not attached to it, so the row gets the RecyclerView's
        // layout params and the RecyclerView adds it itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_apply_list_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.txtTitle.setText(textArrayList.get(position).getTitle());
        viewHolder.txtContent.setText(textArrayList.get(position).getContent());
        viewHolder.cardView.setCardBackgroundColor(Colors.getThemeColor(context, R.attr.app_card_background));
    }

    @Override
    public int getItemCount() {
        return textArrayList.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until updateList runs again. notifyDataSetChanged then rebinds every row.
     */
    public void updateList(ArrayList<ApplyListItems> stringArrayList) {
        textArrayList.clear();
        textArrayList.addAll(stringArrayList);
        notifyDataSetChanged();
    }
}
