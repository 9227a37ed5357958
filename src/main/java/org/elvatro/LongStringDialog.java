/*
 * Card-styled dialog that shows a long text message with a single close button. The constructor
 * inflates the layout, checks the required views and builds the binding. showMessage then fills
 * the text view, and the button dismisses the dialog.
 */
package org.elvatro;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import androidx.camera.core.impl.utils.h_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.details.TransactionDetailsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

public final class LongStringDialog extends Dialog {

    /**
     * Holds the card root, the close button and the text view. It is assigned only after all four
     * required views are found.
     */
    public CardDialogBinding binding;

    public LongStringDialog(TransactionDetailsActivity activity) {
        super(activity);
        initViews();
    }

    public void initViews() {
        View view = getLayoutInflater().inflate(R.layout.dialog_long_string_msau, null, false);
        // binds the required views; throws naming the first one that is missing
        int id = R.id.content;
        // Each lookup must return non-null before the next id is tried. id always holds the last
        // id tried, so a failure at the scroll view, for example, leaves id equal to
        // R.id.scrollView for the error message.
        if ((ConstraintLayout) h_2.o(view, id) != null) {
            id = R.id.got_it;
            CustomButton button = (CustomButton) h_2.o(view, id);
            if (button != null) {
                id = R.id.scrollView;
                if ((ScrollView) h_2.o(view, id) != null) {
                    id = R.id.text;
                    MsauTextView textView = (MsauTextView) h_2.o(view, id);
                    if (textView != null) {
                        binding = new CardDialogBinding((CardView) view, button, textView);
                        // This is requested before setContentView, because Android requires window
                        // features to be requested before content is set.
                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // A transparent window background means only the inflated card is drawn,
                        // without the default dialog background behind it.
                        if (getWindow() != null)
                            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        setContentView(binding.cardView);

                        // The dialog can be cancelled as well as closed with the button.
                        setCancelable(true);
                        binding.button.setOnClickListener(this::onCloseClicked);
                        return;
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null; the resource name of the failing
        // id goes into the exception text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A null or empty message leaves the text view as it was. Any exception thrown while showing
     * the text is printed and swallowed.
     */
    public void showMessage(String message) {
        try {
            if (message != null && !message.isEmpty()) {
                binding.textView.setVisibility(View.VISIBLE);
                binding.textView.setText(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close-button handler, attached as a method reference in initViews.
     */
    public void onCloseClicked(View view) {
        dismiss();
    }
}
