/*
 * Shows the success screen at the end of a session and decides where its single button leads.
 * onCreate checks the layout's views, keeps only the button in a binding, applies the page
 * background and labels the button by the ordinal of the current session screen. The two click
 * methods either return to the menu or end the session as completed. On every resume, unless the
 * action is a PIN reset, the screen shows the login-expired dialog.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.success;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.elvatro.BaseSdkActivity;
import org.elvatro.ConstraintButtonBinding;
import org.elvatro.MsauFactory;
import org.elvatro.Screen;
import org.elvatro.SuccessBackHandler;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.UserAction;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.context.Factory;

import listener.SuccessClickListener;

public class SuccessActivity extends BaseSdkActivity {
    public static final int DEFAULT_VALUE = 0;
    public ConstraintButtonBinding binding;
    public final SuccessBackHandler backPressedCallback = new SuccessBackHandler(this);
    public UserAction userAction;

    /**
     * Returns to the menu only when the session screen is MAIN_MENU. Any other screen ends the
     * session as completed, the same result as onFinishClick.
     */
    public final void onBackButtonClick(View view) {
        if (MSAU.getInstance().getMsauSession() == Screen.MAIN_MENU) {
            navigateToMenu(this);
            return;
        }
        BaseSdkActivity.terminateSession(this, SessionStatus.SESSION_COMPLETED);
    }

    public final void onFinishClick(View view) {
        BaseSdkActivity.terminateSession(this, SessionStatus.SESSION_COMPLETED);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        View inflate = getLayoutInflater().inflate(R.layout.activity_success_msau, null, false);
        int id = R.id.return_to_main_page;
        // Each lookup is null-checked, and id tracks the current one, so the exception below names
        // the first missing view.
        CustomButton customButton = (CustomButton) h_2.o(inflate, id);
        if (customButton != null) {
            id = R.id.success_img;
            if (((ImageView) h_2.o(inflate, id)) != null) {
                id = R.id.textView1;
                if (((TextView) h_2.o(inflate, id)) != null) {
                    id = R.id.timerTextView2;
                    if (((TimerTextView) h_2.o(inflate, id)) != null) {
                        ConstraintLayout rootLayout;
                        this.binding = new ConstraintButtonBinding(rootLayout = (ConstraintLayout) inflate, customButton);
                        setContentView(rootLayout);
                        this.userAction = (UserAction) getIntent().getSerializableExtra("USER_ACTION_EXTRA_NAME");
                        getOnBackPressedDispatcher().addCallback(this.backPressedCallback);
                        UiStyleConfiguration uiStyleConfiguration = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
                        this.binding.root.setBackgroundColor(getResources().getColor(uiStyleConfiguration.pageBackgroundColor.intValue()));
                        // Button label and action depend on the current session screen.
                        int ordinal = MSAU.getInstance().getMsauSession().ordinal();
                        // Ordinal 0 gets the return-to-main-page label and listener index 1.
                        // Ordinal 1 gets the back label and index 0. Any other ordinal keeps the
                        // layout's button text and sets no listener here.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                return;
                            }
                            this.binding.button.setText(getString(R.string.msau_button_back));
                            this.binding.button.setOnClickListener(new SuccessClickListener(this, 0));
                            return;
                        }
                        this.binding.button.setText(getString(R.string.return_to_main_page_msau));
                        this.binding.button.setOnClickListener(new SuccessClickListener(this, 1));
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The constant is the receiver of equals, so a null userAction, as from a missing extra,
        // does not throw and still shows the dialog.
        if (!UserAction.RESET_PIN.equals(this.userAction)) {
            BaseSdkActivity.showLoginExpiredDialog((Context) this);
        }
    }
}
