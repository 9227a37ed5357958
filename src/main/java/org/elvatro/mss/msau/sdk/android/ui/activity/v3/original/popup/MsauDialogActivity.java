/*
 * Shows a one-button dialog screen whose title, description and button text come from the intent
 * extras "title", "description" and "button_text". The "cancelable" extra decides whether a touch
 * outside finishes it. onCreate checks that each required view is present, builds the binding,
 * registers the back-press callback and styles the views from the session's UiStyleConfiguration.
 * Pressing the button reports OK_PERFORMED to the static dismissListener, if one is set, and
 * finishes. onDestroy drops the binding and, only when the activity is finishing, the listener.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import org.elvatro.BaseSdkActivity;
import org.elvatro.DialogBackCallback;
import org.elvatro.DialogBinding;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauLogoImageView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

public class MsauDialogActivity extends BaseSdkActivity {

    /**
     * Static so a caller can set it before launching. onDestroy clears it once the dialog
     * finishes (not when it is recreated), so it covers one dialog and must be set again before
     * the next launch.
     */
    public static IUIUtil.OnClickListener dismissListener;
    public DialogBinding binding;
    public final DialogBackCallback backPressHandler = new DialogBackCallback(this);
    public UiStyleConfiguration theme;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_bottom_msau, R.anim.slide_out_bottom_msau);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android accepts requestWindowFeature only before content is set, and here it comes ahead
        // of setContentView further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflate the layout and look up its required views
        View view = getLayoutInflater().inflate(R.layout.alert_dialog_msau, null, false);
        int viewId;
        // The labelled block runs the required-view checks in order. A null result breaks out with
        // viewId still holding that view's ID, so the code after the block can name it. Header and
        // logo are only checked for presence and are not kept in the binding.
        missingView:
        {
            viewId = R.id.confirm;
            CustomButton confirm = (CustomButton) h_2.o(view, viewId);
            if (confirm == null) break missingView;
            viewId = R.id.content;
            CardView content = (CardView) h_2.o(view, viewId);
            if (content == null) break missingView;
            viewId = R.id.header;
            if ((LinearLayout) h_2.o(view, viewId) == null) break missingView;
            viewId = R.id.elvatro_logo;
            if ((MsauLogoImageView) h_2.o(view, viewId) == null) break missingView;
            viewId = R.id.textView;
            TextView textView = (TextView) h_2.o(view, viewId);
            if (textView == null) break missingView;
            viewId = R.id.title;
            TextView title = (TextView) h_2.o(view, viewId);
            if (title == null) break missingView;

            binding = new DialogBinding((RelativeLayout) view, confirm, content, textView, title);
            // An absent extra defaults to false, so the dialog stays open on an outside touch
            // unless the caller passes true.
            boolean dismissOnTouchOutside = getIntent().getBooleanExtra("cancelable", false);
            setFinishOnTouchOutside(dismissOnTouchOutside);
            setContentView(binding.rootView);
            // A missing extra shows an empty string rather than passing null to setText. The same
            // rule applies to the description and the button text.
            binding.title.setText(getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title"));
            binding.textView.setText(getIntent().getStringExtra("description") == null ? "" : getIntent().getStringExtra("description"));
            binding.confirm.setText(getIntent().getStringExtra("button_text") == null ? "" : getIntent().getStringExtra("button_text"));

            getOnBackPressedDispatcher().addCallback(backPressHandler);

            // theme has to be assigned before the colour calls below, which read its resource IDs.
            // The cast means Factory.getInstance() must return an MsauFactory, or a
            // ClassCastException is thrown here.
            theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
            // Set click listeners
            binding.confirm.setOnClickListener(this::ExpandLayoutCallback);
            binding.title.setTextColor(ContextCompat.getColor(this, theme.buttonBackgroundColor));
            binding.content.setCardBackgroundColor(ContextCompat.getColor(this, theme.pageBackgroundColor));
            binding.textView.setTextColor(ContextCompat.getColor(this, theme.grayColor));
            return;
        }
        // Reached only through a break. The message ends with the full resource name of the first
        // missing view.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The listener hears OK_PERFORMED before finish() is called. With no listener set, the button
     * only closes the dialog.
     */
    public final void ExpandLayoutCallback(View v) {
        if (dismissListener != null) {
            dismissListener.onResult(new DialogResult(UserDialogActionType.OK_PERFORMED, null));
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the static field keeps it from holding the caller's listener once this dialog
        // is gone. A dialog recreated after a configuration change still reports to it.
        binding = null;
        if (isFinishing()) dismissListener = null;
    }
}
