/*
 * Shows the SDK's settings screen. onCreate inflates the layout, checks that each required child
 * view is present, wraps the ones it uses in a SettingsBinding, styles the header and background
 * from the eKYC session's UiStyleConfiguration, and wires each button to a handler method. Back
 * handling depends on whether the current MSAU session screen is SETTINGS: in that case the header
 * back button ends the session and the system back press is ignored. The delete-account flow is
 * static and takes any Activity: showDeleteAccountDialog builds the confirm dialog and sends its
 * result to onDeleteAccountResult, which deletes the account and then either restarts the main
 * session or reports completion.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import org.elvatro.BaseSdkActivity;
import org.elvatro.ConfirmDialog;
import org.elvatro.EkycSessionHolder;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.MsauFactory;
import org.elvatro.Screen;
import org.elvatro.SessionStatusNotifier;
import org.elvatro.SettingsBinding;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.SessionState;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature.HumanSignatureActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.SessionStatus;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

public class SettingsActivity extends BaseSdkActivity {

    /**
     * Assigned only once every required view has been found, so the styling and listener code
     * below must stay after that assignment. If onCreate throws, it remains null.
     */
    public SettingsBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with a null parent and without attaching, so nothing is shown until
        // setContentView below. The layout root must be a ConstraintLayout, or the cast further
        // down fails.
        View view = layoutInflater.inflate(R.layout.activity_settings_msau, null, false);

        // Every required child view is checked; the id of the first missing one is reported below.
        int id = R.id.account_operations;
        // Several of these views are only checked for presence and are not kept in the binding.
        // Removing any of them from the layout still makes onCreate throw.
        if ((TextView) h_2.o(view, id) != null) {
            id = R.id.activate_face_id;
            if ((CustomButton) h_2.o(view, id) != null) {
                id = R.id.change_human_signature;
                CustomButton humanSignatureButton = (CustomButton) h_2.o(view, id);
                if (humanSignatureButton != null) {
                    id = R.id.change_login_pin_code;
                    CustomButton changePinButton = (CustomButton) h_2.o(view, id);
                    if (changePinButton != null) {
                        id = R.id.delete_account;
                        CustomButton deleteAccountButton = (CustomButton) h_2.o(view, id);
                        if (deleteAccountButton != null) {
                            id = R.id.header;
                            View headerView = h_2.o(view, id);
                            if (headerView != null) {
                                HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
                                id = R.id.security_settings;
                                if ((TextView) h_2.o(view, id) != null) {
                                    id = R.id.temporary_deactivation;
                                    if ((CustomButton) h_2.o(view, id) != null) {
                                        id = R.id.timerTextView2;
                                        if ((TimerTextView) h_2.o(view, id) != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            binding = new SettingsBinding(root, humanSignatureButton,
                                                    changePinButton, deleteAccountButton, header);
                                            setContentView(root);

                                            // The Factory singleton must be an MsauFactory, or
                                            // this cast throws ClassCastException. The colors
                                            // below are resource ids taken from this style object.
                                            UiStyleConfiguration ekyc =
                                                    ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

                                            binding.header.backButton.setVisibility(View.VISIBLE);
                                            binding.header.backButton.setImageTintList(
                                                    ContextCompat.getColorStateList(this, ekyc.buttonBackgroundColor));

                                            binding.header.backButton.setOnClickListener(this::onBackClick);

                                            binding.header.title.setText(getString(R.string.settings_msau));

                                            binding.root.setBackgroundColor(
                                                    getResources().getColor(ekyc.pageBackgroundColor));

                                            binding.changePinButton.setOnClickListener(this::onChangePinClick);

                                            binding.deleteAccountButton.setOnClickListener(this::onDeleteAccountClick);

                                            EkycSessionHolder ekycSessionHolder =
                                                    ((MsauFactory) Factory.getInstance()).sessionHolder;

                                            // The finished flag is read only here, so the button's
                                            // visibility does not change until the activity is
                                            // created again.
                                            binding.humanSignatureButton.setVisibility(
                                                    ekycSessionHolder.finished ? View.VISIBLE : View.GONE);

                                            binding.humanSignatureButton.setOnClickListener(this::onHumanSignatureClick);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName yields the full
        // package:type/entry name of that id, and the exception aborts onCreate.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void onBackClick(View view) {
        // In the SETTINGS session the header button ends the whole session with SESSION_COMPLETED.
        // For any other screen it behaves like a normal back press.
        if (MSAU.getInstance().getMsauSession() == Screen.SETTINGS) {
            terminateSession(SettingsActivity.this, SessionStatus.SESSION_COMPLETED);
        } else getOnBackPressedDispatcher().onBackPressed();
    }

    public final void onChangePinClick(View v) {
        startActivity(new Intent(this, ChangePinCodeActivity.class));
    }

    public final void onDeleteAccountClick(View v) {
        showDeleteAccountDialog(this);
    }

    @Override
    public final void onBackPressed() {
        MSAU msau = MSAU.getInstance();
        // When the session screen is SETTINGS, the system back press does nothing, so the header
        // back button is the only way out.
        if (msau.getMsauSession() != Screen.SETTINGS) {
            super.onBackPressed();
        }
    }

    /**
     * The whole title and only the first seven characters of the message get the delete color. The
     * message string must therefore have at least seven characters, or setSpan throws
     * IndexOutOfBoundsException.
     */
    public static void showDeleteAccountDialog(Activity context) {
        int color;
        ConfirmDialog dialog = new ConfirmDialog(context);
        SpannableString title = new SpannableString(context.getString(R.string.are_you_sure_about_this_msau));
        color = context.getResources().getColor(R.color.delete_button_background_color_msau);
        title.setSpan(new ForegroundColorSpan(color), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString message = new SpannableString(context.getString(R.string.delete_account_message_msau));
        color = context.getResources().getColor(R.color.delete_button_background_color_msau);
        message.setSpan(new ForegroundColorSpan(color), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The result lambda captures both the activity and this dialog, so onDeleteAccountResult
        // can dismiss the same instance.
        dialog.show(title,
                message,
                context.getString(R.string.delete_forever_msau),
                context.getString(R.string.msau_button_back),
                R.drawable.info_square_msau,
                result -> onDeleteAccountResult(context, dialog, result));
        // The confirm button is recolored after the argument-taking show call, and a second show
        // without arguments follows.
        color = ContextCompat.getColor(context, R.color.delete_button_background_color_msau);
        dialog.binding.doItButton.setBackgroundColor(color);
        dialog.show();
    }

    public static void onDeleteAccountResult(Activity context, ConfirmDialog dialog, DialogResult result) {
        // Only OK_PERFORMED deletes the account; any other action type just dismisses the dialog.
        // On OK the dialog is not dismissed here.
        if (result.getDialogActionType() == UserDialogActionType.OK_PERFORMED) {
            UserManager.getMSAUUserManagerInstance().deleteAccount();

            // The user status observer is optional, so the ACCOUNT_DELETED notice is skipped when
            // none is set.
            if (MSAU.getInstance().getUserStatusObserver() != null) {
                MSAU.getInstance().getUserStatusObserver().onStatusChanged(SessionState.ACCOUNT_DELETED);
            }
            Intent intent = new Intent("finish_activity");
            // Restricting the broadcast to this app's package means only receivers inside the app
            // get the "finish_activity" action.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            // From the main menu, a new main session starts with the stored registration info and
            // session observer, passing false. Otherwise, session completion is reported.
            if (MSAU.getInstance().getMsauSession() == Screen.MAIN_MENU) {
                MSAU.getInstance().startMainSession(context, MSAU.getInstance().getRegistrationInfo(), false, MSAU.getInstance().getSessionStatusObserver());
            } else {
                SessionStatusNotifier.notifySessionStatus(SessionStatus.SESSION_COMPLETED);
            }

        } else {
            dialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including a return from ChangePinCodeActivity or
        // HumanSignatureActivity.
        BaseSdkActivity.showLoginExpiredDialog(this);
    }

    public final void onHumanSignatureClick(View view) {
        Intent intent = new Intent(this, HumanSignatureActivity.class);

        // The signature screen is started for a result with request code 201.
        startActivityForResult(intent, 201);
    }
}
