/*
 * Spinner adapter for the transactions screen that inflates a fresh row for every position, in
 * both the closed view and the drop-down, without reusing convertView. Position 0 becomes a red
 * delete-filter header once selectedIndex is non-zero. Every other position, and position 0 while
 * selectedIndex is 0, shows the item's text.
 */
package org.elvatro;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;

public final class TransactionSpinnerAdapter extends ArrayAdapter {
    /**
     * Raw list; each element is cast to CharSequence when drawn, so entries must be strings or
     * other CharSequences.
     */
    public final ArrayList items;
    /**
     * Starts at 0 and nothing in this class changes it, so the caller sets it after a selection to
     * turn on the header row.
     */
    public int selectedIndex;

    public TransactionSpinnerAdapter( TransactionsActivity activity, int resource, ArrayList items) {
        super(activity, resource, items);
        this.items = items;
        this.selectedIndex = 0;
    }

    public final View createItemView( ViewGroup parent, int position) {
        int DELETE_FILTER_RESET = 0;

        // Example: with selectedIndex 2, position 0 draws the header and position 2 draws its own
        // text; with selectedIndex 0, position 0 draws its own text.
        if (position == DELETE_FILTER_RESET && selectedIndex != DELETE_FILTER_RESET) {
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_spinner_header_msau, parent, false);

            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(30f);  // تعيين نصف قطر الحواف
            background.setColor(getContext().getResources().getColor(R.color.red_msau));
            // An alpha of 30 out of 255 tints the background faintly, while the text keeps the
            // full red.
            background.setAlpha(30);
            headerView.findViewById(R.id.delete_filter).setBackground(background);
            ((TextView) headerView.findViewById(R.id.delete_filter)).
                    setTextColor((getContext().getResources().getColor(R.color.red_msau)));

            return headerView;
        }

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_spinner_msau, parent, false);

        TextView textView = itemView.findViewById(R.id.text_view);
        textView.setText((CharSequence) items.get(position));
        return itemView;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(parent, position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(parent, position);
    }

}
