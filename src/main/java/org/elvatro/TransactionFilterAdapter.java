/*
 * Spinner adapter for transaction filters. Position 0 is a plain label, and each later item is a
 * SocketMessageType constant name shown through its string resource. getView and getDropDownView
 * both inflate a new view through createView and do not reuse convertView. When selectedPosition
 * is not 0, position 0 turns into a red delete-filter header. selectedPosition starts at 0 and is
 * not changed inside this class.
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
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

public final class TransactionFilterAdapter extends ArrayAdapter {
   public final ArrayList items;
   public int selectedPosition;

   public TransactionFilterAdapter(TransactionsActivity activity, int resource, ArrayList items) {
      super(activity, resource, items);
      this.items = items;
      this.selectedPosition = 0;
   }

   public final View createView(ViewGroup parent, int position) {
      // Example: with selectedPosition 3, position 0 shows the header. With selectedPosition 0,
      // position 0 shows its plain label.
      if (position == 0 && this.selectedPosition != 0) {
         View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_header_msau, parent, false);
         GradientDrawable background = new GradientDrawable();
         background.setShape(GradientDrawable.RECTANGLE);
         // The header uses a rounded rectangle with a 30 px corner radius, filled red at alpha 30
         // of 255, behind red text.
         background.setCornerRadius(30.0F);
         background.setColor(this.getContext().getResources().getColor(R.color.red_msau));
         background.setAlpha(30);
         headerView.findViewById(R.id.delete_filter).setBackground(background);
         ((TextView)headerView.findViewById(R.id.delete_filter)).setTextColor(this.getContext().getResources().getColor(R.color.red_msau));
         return headerView;
      } else {
         View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_msau, parent, false);
         TextView textView = (TextView)itemView.findViewById(R.id.text_view);
         CharSequence text;
         if (position == 0) {
            // The first item is shown exactly as stored.
            text = (CharSequence)this.items.get(position);
         } else {
            // Later items must be exact SocketMessageType constant names, because valueOf throws
            // IllegalArgumentException for any other string. The described type's value is used as
            // a string resource id.
            text = this.getContext().getResources().getString(TransactionListAdapter.describeMessageType(SocketMessageType.valueOf((String)this.items.get(position))).value);
         }

         textView.setText(text);
         return itemView;
      }
   }

   @Override
   public final View getDropDownView(int position, View convertView, ViewGroup parent) {
      // Builds a new view on every call, for both the dropdown and the closed spinner.
      return this.createView(parent, position);
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      return this.createView(parent, position);
   }
}
