/*
 * Dialog that shows a title, message and icon, with a button that dismisses it. The constructor
 * inflates the details layout and binds its views in setupViews, which throws if any required view
 * is absent. showDetails then fills the bound views, so it depends on construction having
 * succeeded.
 */
package org.elvatro;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

final public class DetailsDialog extends Dialog {
    public DetailsDialogBinding binding;

    public DetailsDialog( BaseSdkActivity context) {
        super(context);
        setupViews();
    }

    public final void setupViews() {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_details_msau, null, false);
        // ربط عناصر الواجهة يدويًا؛ يحمل المعرّف الأخير العنصر المفقود عند الفشل
        int missingId = R.id.content;
        // Views are looked up in a fixed order: content, got_it, icon, message, title. The first
        // one that is absent leaves missingId pointing at it; for example, a missing icon yields
        // an exception naming R.id.icon. Content is only checked and not kept.
        if ((ConstraintLayout) androidx.camera.core.impl.utils.h_2.o(view, missingId) != null) {
            missingId = R.id.got_it;
            CustomButton button = (CustomButton) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (button != null) {
                missingId = R.id.icon;
                ImageView icon = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                if (icon != null) {
                    missingId = R.id.message;
                    AppCompatTextView message = (AppCompatTextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                    if (message != null) {
                        missingId = R.id.title;
                        AppCompatTextView title = (AppCompatTextView) androidx.camera.core.impl.utils.h_2.o(view,
                                missingId);
                        if (title != null) {
                            // The inflated root is cast to CardView, so the layout's root element
                            // must be a CardView.
                            this.binding = new DetailsDialogBinding((CardView) view, button, icon, message, title);
                            // Must come before setContentView, because the platform rejects window
                            // feature requests once content has been added.
                            requestWindowFeature(Window.FEATURE_NO_TITLE);
                            if (this.getWindow() != null) {
                                // A transparent window background lets the card's own shape show
                                // instead of the default dialog frame.
                                this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                            setContentView(this.binding.root);
                            setCancelable(true);
                            binding.button.setOnClickListener(this::onDismissClick);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void onDismissClick( View v) {
        dismiss();
    }

    /**
     * تعيين تفاصيل الحوار (العنوان، الرسالة، الأيقونة، الخط)
     */
    public final void showDetails(String title, String message, int icon, Integer font) {
        // A null or empty title hides the title view, a null or empty message leaves the layout's
        // text, and a null font keeps the current typeface. Any exception, such as an unknown font
        // resource, is printed and the remaining steps are skipped.
        try {

            if (title != null && !title.isEmpty()) {
                binding.title.setVisibility(View.VISIBLE);
                binding.title.setText(title);
            } else {
                binding.title.setVisibility(View.GONE);
            }
            if (message != null && !message.isEmpty()) {
                binding.message.setText(message);
            }
            if (font != null) {
                Typeface typeface = ResourcesCompat.getFont(getContext(), font);
                binding.message.setTypeface(typeface);
            }
            binding.icon.setImageResource(icon);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
