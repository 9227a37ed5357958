/*
 * Shows an introduction screen whose texts, button label and button action depend on the current
 * session Screen. onCreate inflates the layout and checks that each required child view exists. It
 * then wraps those views in a DeleteKeyAuthObserver binding and sets its root as the content view.
 * Next it colors the page from the UiStyleConfiguration held by the factory's session holder and
 * fills the texts for the current Screen, giving the start button an IntroduceClickListener with a
 * number chosen per case. If a required view is absent it throws a NullPointerException naming
 * that view's resource.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.introduce;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import listeners.IntroduceClickListener;

import org.elvatro.BaseSdkActivity;
import org.elvatro.DeleteKeyAuthObserver;
import org.elvatro.MsauFactory;
import org.elvatro.Screen;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauLogoImageView;
import org.elvatro.mss.msau.sdk.context.Factory;

public class IntroduceActivity extends BaseSdkActivity {

    /**
     * Holds the views found in onCreate; it is assigned only after every required view has been
     * found, so it stays null when onCreate throws.
     */
    public DeleteKeyAuthObserver binding;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing is switched on before any content view is set.
        EdgeToEdge.enable(this);

        // Inflated with no parent and not attached; the same root is later passed to
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_introduce_msau, null, false);
        // Each required view is looked up in turn; the first missing one is reported below
        int id = R.id.descriptions;
        // id is reassigned before every lookup, so when a lookup yields null the code after the
        // nested ifs still knows which id failed.
        TextView descriptions = (TextView) h_2.o(view, id);
        if (descriptions != null) {
            id = R.id.descriptions_title;
            TextView descriptionsTitle = (TextView) h_2.o(view, id);
            if (descriptionsTitle != null) {
                id = R.id.imageView1;
                // The logo view only has to exist; it is not kept in the binding.
                if ((MsauLogoImageView) h_2.o(view, id) != null) {
                    // The inflated root must itself be a ConstraintLayout; it becomes both the
                    // binding root and the content view.
                    ConstraintLayout root = (ConstraintLayout) view;
                    id = R.id.start;
                    CustomButton start = (CustomButton) h_2.o(view, id);
                    if (start != null) {
                        id = R.id.subtitle;
                        TextView subtitle = (TextView) h_2.o(view, id);
                        if (subtitle != null) {
                            id = R.id.textView1;
                            TextView title = (TextView) h_2.o(view, id);
                            if (title != null) {
                                id = R.id.textView3;
                                TextView note = (TextView) h_2.o(view, id);
                                if (note != null) {
                                    binding = new DeleteKeyAuthObserver(root, descriptions, descriptionsTitle, start, subtitle, title, note);
                                    setContentView(root);

                                    // Style fields are resource ids: productNameFaId is a string
                                    // id and the color fields are color ids resolved through
                                    // ContextCompat. The cast requires Factory.getInstance() to
                                    // return an MsauFactory.
                                    UiStyleConfiguration style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

                                    // The page background color is used for both the root and
                                    // descriptionsTitle, and the button background color for the
                                    // title, note and description text.
                                    binding.title.setText(getString(style.productNameFaId));
                                    binding.root.setBackgroundColor(ContextCompat.getColor(this, style.pageBackgroundColor));
                                    binding.descriptionsTitle.setBackgroundColor(ContextCompat.getColor(this, style.pageBackgroundColor));
                                    binding.title.setTextColor(ContextCompat.getColor(this, style.buttonBackgroundColor));
                                    binding.note.setTextColor(ContextCompat.getColor(this, style.buttonBackgroundColor));
                                    binding.descriptions.setTextColor(ContextCompat.getColor(this, style.buttonBackgroundColor));

                                    // With no MSAU instance the screen falls back to LOGIN, so the
                                    // login texts and listener number 0 are used.
                                    Screen session = MSAU.getInstance() == null ? Screen.LOGIN : MSAU.getInstance().getMsauSession();

                                    // Arrow cases do not fall through. Each case sets its own
                                    // texts and passes a different number to
                                    // IntroduceClickListener: MAIN_MENU 3, ISSUE_CERT 2,
                                    // DELETE_ACCOUNT 1, LOGIN 0. A Screen value not listed keeps
                                    // the layout's own texts and leaves start without a click
                                    // listener.
                                    switch (session) {
                                        case MAIN_MENU -> {
                                            binding.subtitle.setText(R.string.msau_certificate_issuance_document_signing);
                                            binding.descriptionsTitle.setText(R.string.msau_services_of_this_system);
                                            binding.descriptions.setText(R.string.msau_main_menu_session_description);
                                            binding.start.setText(getString(R.string.login_msau));
                                            binding.start.setOnClickListener(new IntroduceClickListener(this, 3));
                                            binding.note.setVisibility(View.GONE);
                                        }
                                        case ISSUE_CERT -> {
                                            binding.subtitle.setText(R.string.msau_issue_cert_action_name);
                                            binding.descriptionsTitle.setText(R.string.msau_to_issue_cert_pay_attention_to_the_points);
                                            // The issuance description takes the product name as a
                                            // format argument, the same string shown in the title.
                                            binding.descriptions.setText(getString(R.string.msau_issue_cert_session_description,  getString(style.productNameFaId)));
                                            binding.start.setText(getString(R.string.msau_issue_cert_action_name));
                                            binding.start.setOnClickListener(new IntroduceClickListener(this, 2));
                                            // note is visible only for ISSUE_CERT. Every
                                            // other listed case hides it.
                                            binding.note.setVisibility(View.VISIBLE);
                                            binding.note.setText(R.string.msau_to_sign_documents_you_need_signature_certificate);
                                        }
                                        case DELETE_ACCOUNT -> {
                                            binding.subtitle.setText(R.string.msau_delete_account);
                                            binding.descriptionsTitle.setText(R.string.msau_please_pay_attention_to_the_following_points);
                                            binding.descriptions.setText(R.string.msau_delete_account_session_description);
                                            binding.start.setText(getString(R.string.msau_delete_account));
                                            binding.start.setOnClickListener(new IntroduceClickListener(this, 1));
                                            binding.note.setVisibility(View.GONE);
                                        }
                                        case LOGIN -> {
                                            binding.subtitle.setText(R.string.login_msau);
                                            binding.descriptionsTitle.setText(R.string.msau_please_pay_attention_to_the_following_points);
                                            binding.descriptions.setText(R.string.msau_main_menu_session_description);
                                            binding.start.setText(getString(R.string.login_msau));
                                            binding.start.setOnClickListener(new IntroduceClickListener(this, 0));
                                            binding.note.setVisibility(View.GONE);
                                        }
                                    }
                                    // Returning here skips the error path below, which is reached
                                    // only when some lookup came back null.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the resource id of the lookup that returned null, and getResourceName
        // turns it into the full name used in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
