/*
 * Modal confirm/cancel dialog built from dialog_confirm_msau. The constructor inflates and binds
 * the views once. show fills in the title, message, icon and button labels and stores the
 * listener. Each button dismisses the dialog and then reports OK_PERFORMED or CANCEL_PERFORMED to
 * that listener. setCancelable(false) means back presses and outside taps do not close it.
 */
package org.elvatro;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.camera.core.impl.utils.h_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.context.IUIUtil;
import org.elvatro.mss.msau.sdk.ui.DialogResult;
import org.elvatro.mss.msau.sdk.ui.UserDialogActionType;

public final class ConfirmDialog extends Dialog {
    /**
     * Set once by bindViews during construction; every other method reaches the views through it.
     */
    public ConfirmDialogBinding binding;
    /**
     * Listener from the latest show call; while null, the buttons only dismiss.
     */
    public IUIUtil.OnClickListener resultListener;

    public ConfirmDialog(Activity activity) {
        super(activity);
        bindViews();
    }

    /**
     * Looks up each required view in layout order, keeping the id being checked in viewId. The
     * first missing view drops out of the nested checks to the throw at the end, which names that
     * view's resource. content and guideline are only checked for presence, not kept.
     */
    public final void bindViews() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_confirm_msau, (ViewGroup) null, false);
        int viewId = R.id.back;
        CustomBackButton customBackButton = (CustomBackButton) h_2.o(inflate, viewId);
        if (customBackButton != null) {
            viewId = R.id.content;
            if (((ConstraintLayout) h_2.o(inflate, viewId)) != null) {
                viewId = R.id.do_it;
                CustomButton customButton = (CustomButton) h_2.o(inflate, viewId);
                if (customButton != null) {
                    viewId = R.id.guideline;
                    if (((Guideline) h_2.o(inflate, viewId)) != null) {
                        viewId = R.id.icon;
                        ImageView imageView = (ImageView) h_2.o(inflate, viewId);
                        if (imageView != null) {
                            viewId = R.id.message;
                            MsauTextView messageTextView = (MsauTextView) h_2.o(inflate, viewId);
                            if (messageTextView != null) {
                                viewId = R.id.title;
                                MsauTextView titleTextView = (MsauTextView) h_2.o(inflate, viewId);
                                if (titleTextView != null) {
                                    this.binding = new ConfirmDialogBinding((CardView) inflate, customBackButton, customButton, imageView, messageTextView, titleTextView);
                                    requestWindowFeature(1);
                                    if (getWindow() != null) {
                                        getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    }
                                    setContentView(this.binding.root);
                                    setCancelable(false);
                                    // The card colour is the current ekyc session's
                                    // pageBackgroundColor resource. Factory.getInstance() must be
                                    // a MsauFactory with a session holder, an ekycSession and a
                                    // colour set; otherwise the cast or the unboxing throws during
                                    // construction.
                                    this.binding.root.setCardBackgroundColor(ContextCompat.getColor(getContext(), ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession.pageBackgroundColor.intValue()));
                                    // Both handlers dismiss first and only then notify
                                    // resultListener.
                                    this.binding.doItButton.setOnClickListener(this::onConfirmClicked);
                                    this.binding.backButton.setOnClickListener(this::onCancelClicked);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if R.id.do_it is absent, viewId still holds do_it here, and the message names
        // that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
    }

    /**
     * Because the dialog is dismissed before notifying, the listener runs with the dialog already
     * closed. The result carries no data.
     */
    public void onCancelClicked(View view) {
        dismiss();
        IUIUtil.OnClickListener onClickListener = this.resultListener;
        if (onClickListener != null) {
            onClickListener.onResult(new DialogResult(UserDialogActionType.CANCEL_PERFORMED, null));
        }
    }

    /**
     * Same order as onCancelClicked, reporting OK_PERFORMED instead.
     */
    public void onConfirmClicked(View view) {
        dismiss();
        IUIUtil.OnClickListener onClickListener = this.resultListener;
        if (onClickListener != null) {
            onClickListener.onResult(new DialogResult(UserDialogActionType.OK_PERFORMED, null));
        }
    }

    /**
     * Only fills the views and stores the listener; it does not call Dialog.show(), so the caller
     * still shows the dialog. The listener is stored first, so it stays set even if a later step
     * throws.
     */
    public void show(SpannableString title, SpannableString message, String confirmText, String cancelText, int iconRes, IUIUtil.OnClickListener onClickListener) {
        try {
            this.resultListener = onClickListener;
            // An empty title hides the title view entirely instead of showing blank space.
            if (title.length() != 0) {
                this.binding.title.setVisibility(View.VISIBLE);
                this.binding.title.setText(title);
            } else {
                this.binding.title.setVisibility(View.GONE);
            }
            // An empty message leaves whatever text the message view already had.
            if (message.length() != 0) {
                this.binding.message.setText(message);
            }
            this.binding.icon.setImageResource(iconRes);
            this.binding.doItButton.setText(confirmText);
            this.binding.backButton.setText(cancelText);
        } catch (Exception e) {
            // A failure, such as a null title or message, is printed and swallowed; views set
            // before it keep their new values.
            e.printStackTrace();
        }
    }
}
