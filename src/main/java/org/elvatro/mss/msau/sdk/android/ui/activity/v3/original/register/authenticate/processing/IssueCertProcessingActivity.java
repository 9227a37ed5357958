/*
 * Shows the certificate issuance progress screen and starts issuance as soon as the screen is
 * created. onCreate inflates the layout, checks that each required view exists and wraps the step
 * rows in a binding. It then marks all five rows pending and records in steps which issuance step
 * maps to which row. If the intent's certificate info carries a payment tracking code, it shows
 * the payment row as done. Last, it passes that info and an IssueCertCallback to the user
 * manager's certificate issuer. The progress updater and the callback built at the end receive
 * this activity as their first argument.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.processing;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;

import org.elvatro.BaseRetryActivity;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.IssueCertCallback;
import org.elvatro.IssueCertProgressUpdater;
import org.elvatro.IssueCertStepHolder;
import org.elvatro.MatchVideoCallback;
import org.elvatro.MsauFactory;
import org.elvatro.NoBackNavCallback;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.UserAction;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;

public class IssueCertProcessingActivity extends BaseRetryActivity {
    /**
     * Built in onCreate. It is null until the view checks pass and null again after onDestroy.
     */
    public MatchVideoCallback binding;
    /**
     * Style settings from the session holder. Its pageBackgroundColor and buttonBackgroundColor
     * are passed as color resource ids, not as raw color values.
     */
    public UiStyleConfiguration brandConfig;
    public final NoBackNavCallback backPressedCallback = new NoBackNavCallback();
    /**
     * Filled once in onCreate in the order PAYMENT_DONE, INITIAL, KEY_GENERATED, CSR_SIGNED,
     * CERT_CREATED, CERT_IMPORTED. The last two point at the same row, so there are six entries
     * for five rows. onCreate appends without clearing, so each instance relies on onCreate
     * running once.
     */
    public final ArrayList<IssueCertStepHolder> steps = new ArrayList<>();

    /**
     * Resets one step row to its pending look: a gray label, a disabled tint on the container and
     * a new pending icon. Clearing the container first means a row that already shows an icon has
     * it replaced, not joined by a second one.
     */
    public final void setStepPending(TextView textView, RelativeLayout relativeLayout) {
        textView.setTextColor(getResources().getColor(R.color.gray_msau));
        relativeLayout.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.disable_msau));
        relativeLayout.removeAllViewsInLayout();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.pending_msau);
        // Layout params are in raw pixels, so the icon is 50 by 50 px at any screen density.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(50, 50));
        relativeLayout.addView(imageView);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        // Inflated without a parent, so the root gets its layout params from setContentView later.
        View inflate = getLayoutInflater().inflate(R.layout.activity_processing_msau, null, false);
        // id is reassigned before each lookup. When a check fails, id still holds the id of the
        // first view not found, and the exception at the end reports it.
        int id = R.id.confirm_personal_information;
        TextView textView = (TextView) androidx.camera.core.impl.utils.h_2.o(inflate, id);
        if (textView != null) {
            id = R.id.confirm_personal_information_rl;
            RelativeLayout relativeLayout = (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(inflate, id);
            if (relativeLayout != null) {
                id = R.id.create_certificate_at_the_issuing_center;
                TextView textView2 = (TextView) androidx.camera.core.impl.utils.h_2.o(inflate, id);
                if (textView2 != null) {
                    id = R.id.create_certificate_at_the_issuing_center_rl;
                    RelativeLayout relativeLayout2 = (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(inflate, id);
                    if (relativeLayout2 != null) {
                        id = R.id.header;
                        View headerView = androidx.camera.core.impl.utils.h_2.o(inflate, id);
                        if (headerView != null) {
                            HeaderLayoutBinding bind = HeaderLayoutBinding.bind(headerView);
                            id = R.id.key_pair_generation;
                            TextView textView3 = (TextView) androidx.camera.core.impl.utils.h_2.o(inflate, id);
                            if (textView3 != null) {
                                id = R.id.key_pair_generation_rl;
                                RelativeLayout relativeLayout3 = (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(inflate, id);
                                if (relativeLayout3 != null) {
                                    id = R.id.payment_operation;
                                    TextView textView4 = (TextView) androidx.camera.core.impl.utils.h_2.o(inflate, id);
                                    if (textView4 != null) {
                                        id = R.id.payment_operation_rl;
                                        RelativeLayout relativeLayout4 = (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(inflate, id);
                                        if (relativeLayout4 != null) {
                                            id = R.id.payment_operation_step;
                                            Group group = (Group) androidx.camera.core.impl.utils.h_2.o(inflate, id);
                                            if (group != null) {
                                                id = R.id.signing_certificate_information;
                                                TextView textView5 = (TextView) androidx.camera.core.impl.utils.h_2.o(inflate, id);
                                                if (textView5 != null) {
                                                    id = R.id.signing_certificate_information_rl;
                                                    RelativeLayout relativeLayout5 = (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(inflate, id);
                                                    if (relativeLayout5 != null) {
                                                        id = R.id.textView1;
                                                        // The text, timer and view2 lookups are only checked
                                                        // for presence; none of these views is stored in the
                                                        // binding.
                                                        if (((MsauTextView) androidx.camera.core.impl.utils.h_2.o(inflate, id)) != null) {
                                                            id = R.id.timerTextView2;
                                                            if (((TimerTextView) androidx.camera.core.impl.utils.h_2.o(inflate, id)) != null) {
                                                                id = R.id.view2;
                                                                if (androidx.camera.core.impl.utils.h_2.o(inflate, id) != null) {
                                                                    ConstraintLayout rootLayout;
                                                                    // Reached only when every lookup above returned a
                                                                    // view. The root must be a ConstraintLayout or the
                                                                    // cast throws.
                                                                    this.binding = new MatchVideoCallback(rootLayout = (ConstraintLayout) inflate, textView, relativeLayout, textView2, relativeLayout2, bind, textView3, relativeLayout3, textView4, relativeLayout4, group, textView5, relativeLayout5);
                                                                    setContentView(rootLayout);
                                                                    // 128 is
                                                                    // WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so
                                                                    // the display stays on while this screen is shown,
                                                                    // even when the user does not touch it.
                                                                    getWindow().addFlags(128);
                                                                    // Stored in the inherited issueCertMode field. A
                                                                    // missing extra leaves it null, and an extra of
                                                                    // another type throws ClassCastException.
                                                                    this.issueCertMode = (UserAction) getIntent().getSerializableExtra("USER_ACTION_EXTRA_NAME");
                                                                    // Added without a lifecycle owner, so it stays
                                                                    // registered until it is removed. While it is
                                                                    // enabled, it receives back presses instead of the
                                                                    // default finish.
                                                                    getOnBackPressedDispatcher().addCallback(this.backPressedCallback);
                                                                    // Throws ClassCastException if the global factory is
                                                                    // not an MsauFactory.
                                                                    UiStyleConfiguration uiStyleConfiguration = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
                                                                    this.brandConfig = uiStyleConfiguration;
                                                                    this.binding.header.title.setText(getString(R.string.certificate_issuance_steps_msau));
                                                                    // pageBackgroundColor is a boxed Integer holding a
                                                                    // color resource id, so a null value makes intValue
                                                                    // throw.
                                                                    this.binding.root.setBackgroundColor(getResources().getColor(this.brandConfig.pageBackgroundColor.intValue()));
                                                                    // Hidden so the header offers no back action on this
                                                                    // screen.
                                                                    this.binding.header.backButton.setVisibility(View.GONE);
                                                                    MatchVideoCallback matchVideoCallback = this.binding;
                                                                    // All five rows start pending, including payment,
                                                                    // which the block below may switch to its done look.
                                                                    setStepPending(matchVideoCallback.paymentOperation, matchVideoCallback.paymentOperationRl);
                                                                    MatchVideoCallback matchVideoCallback2 = this.binding;
                                                                    setStepPending(matchVideoCallback2.confirmPersonalInformation, matchVideoCallback2.confirmPersonalInformationRl);
                                                                    MatchVideoCallback matchVideoCallback3 = this.binding;
                                                                    setStepPending(matchVideoCallback3.keyPairGeneration, matchVideoCallback3.keyPairGenerationRl);
                                                                    MatchVideoCallback matchVideoCallback4 = this.binding;
                                                                    setStepPending(matchVideoCallback4.signingCertificateInformation, matchVideoCallback4.signingCertificateInformationRl);
                                                                    MatchVideoCallback matchVideoCallback5 = this.binding;
                                                                    setStepPending(matchVideoCallback5.createCertificateAtTheIssuingCenter, matchVideoCallback5.createCertificateAtTheIssuingCenterRl);
                                                                    ArrayList<IssueCertStepHolder> arrayList = this.steps;
                                                                    IssueCertInProgressStep issueCertInProgressStep = IssueCertInProgressStep.PAYMENT_DONE;
                                                                    MatchVideoCallback matchVideoCallback6 = this.binding;
                                                                    arrayList.add(new IssueCertStepHolder(issueCertInProgressStep, matchVideoCallback6.paymentOperation, matchVideoCallback6.paymentOperationRl));
                                                                    ArrayList<IssueCertStepHolder> arrayList2 = this.steps;
                                                                    IssueCertInProgressStep issueCertInProgressStep2 = IssueCertInProgressStep.INITIAL;
                                                                    MatchVideoCallback matchVideoCallback7 = this.binding;
                                                                    arrayList2.add(new IssueCertStepHolder(issueCertInProgressStep2, matchVideoCallback7.confirmPersonalInformation, matchVideoCallback7.confirmPersonalInformationRl));
                                                                    ArrayList<IssueCertStepHolder> arrayList3 = this.steps;
                                                                    IssueCertInProgressStep issueCertInProgressStep3 = IssueCertInProgressStep.KEY_GENERATED;
                                                                    MatchVideoCallback matchVideoCallback8 = this.binding;
                                                                    arrayList3.add(new IssueCertStepHolder(issueCertInProgressStep3, matchVideoCallback8.keyPairGeneration, matchVideoCallback8.keyPairGenerationRl));
                                                                    ArrayList<IssueCertStepHolder> arrayList4 = this.steps;
                                                                    IssueCertInProgressStep issueCertInProgressStep4 = IssueCertInProgressStep.CSR_SIGNED;
                                                                    MatchVideoCallback matchVideoCallback9 = this.binding;
                                                                    arrayList4.add(new IssueCertStepHolder(issueCertInProgressStep4, matchVideoCallback9.signingCertificateInformation, matchVideoCallback9.signingCertificateInformationRl));
                                                                    ArrayList<IssueCertStepHolder> arrayList5 = this.steps;
                                                                    IssueCertInProgressStep issueCertInProgressStep5 = IssueCertInProgressStep.CERT_CREATED;
                                                                    MatchVideoCallback matchVideoCallback10 = this.binding;
                                                                    arrayList5.add(new IssueCertStepHolder(issueCertInProgressStep5, matchVideoCallback10.createCertificateAtTheIssuingCenter, matchVideoCallback10.createCertificateAtTheIssuingCenterRl));
                                                                    // Certificate creation and import share the same row.
                                                                    ArrayList<IssueCertStepHolder> arrayList6 = this.steps;
                                                                    IssueCertInProgressStep issueCertInProgressStep6 = IssueCertInProgressStep.CERT_IMPORTED;
                                                                    MatchVideoCallback matchVideoCallback11 = this.binding;
                                                                    arrayList6.add(new IssueCertStepHolder(issueCertInProgressStep6, matchVideoCallback11.createCertificateAtTheIssuingCenter, matchVideoCallback11.createCertificateAtTheIssuingCenterRl));
                                                                    // A payment tracking code means the payment step is already done.
                                                                    if (StringUtils.isNotEmpty(((IssueCertInfo) getIntent().getSerializableExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME")).getPaymentTrackingCode())) {
                                                                        this.binding.paymentOperationStep.setVisibility(View.VISIBLE);
                                                                        MatchVideoCallback matchVideoCallback12 = this.binding;
                                                                        TextView textView6 = matchVideoCallback12.paymentOperation;
                                                                        RelativeLayout relativeLayout6 = matchVideoCallback12.paymentOperationRl;
                                                                        // Done look: the label and container both take the
                                                                        // brand button color resource, the icon becomes a
                                                                        // check mark and the container is disabled.
                                                                        textView6.setTextColor(getResources().getColor(this.brandConfig.buttonBackgroundColor));
                                                                        relativeLayout6.setBackgroundTintList(ContextCompat.getColorStateList(this, this.brandConfig.buttonBackgroundColor));
                                                                        relativeLayout6.removeAllViewsInLayout();
                                                                        ImageView imageView = new ImageView(this);
                                                                        imageView.setImageResource(R.drawable.ic_check_msau);
                                                                        // 45 px, slightly smaller than the 50 px pending
                                                                        // icon.
                                                                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(45, 45));
                                                                        relativeLayout6.addView(imageView);
                                                                        relativeLayout6.setEnabled(false);
                                                                    }
                                                                    IssueCertInfo issueCertInfo = (IssueCertInfo) getIntent().getSerializableExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME");
                                                                    IssueCertProgressUpdater issueCertProgressUpdater = new IssueCertProgressUpdater(this);
                                                                    // The waiting dialog is shown before the request
                                                                    // starts and is passed to the callback; onCreate
                                                                    // keeps no reference to it.
                                                                    ProgressDialog progressDialog = AndroidUIUtil.showWaitingUIThread(this);
                                                                    IssueCertCallback issueCertCallback = new IssueCertCallback(this, progressDialog, issueCertProgressUpdater, issueCertInfo);
                                                                    // Runs last in onCreate, after the binding, the
                                                                    // steps list and the payment row are ready for the
                                                                    // callback and the updater.
                                                                    UserManager.getMSAUUserManagerInstance().getUserCertIssuer().issueCertForUser(issueCertInfo, issueCertCallback);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message gives the resource name of the id
        // held at that point.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared so the destroyed activity no longer holds its view tree through the binding;
        // later reads see null.
        this.binding = null;
    }
}
