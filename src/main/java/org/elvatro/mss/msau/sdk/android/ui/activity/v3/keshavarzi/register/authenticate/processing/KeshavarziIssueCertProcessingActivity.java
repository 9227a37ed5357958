/*
 * Runs the certificate-issuance waiting screen, with a linear progress bar and a spinner tinted
 * from the session theme. onCreate first builds a binding from the inflated layout, then reads the
 * user action and the IssueCertInfo from the intent. It shows a waiting dialog and passes that
 * info to the user cert issuer. The dialog and an IssueCertProgressObserver built on this activity
 * go to the IssueCertCallback, which receives the issuance result. The header back button is
 * hidden and a BackPressCallback is registered on the back dispatcher. onDestroy drops the
 * binding.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.register.authenticate.processing;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.elvatro.BackPressCallback;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.IssueCertCallback;
import org.elvatro.IssueCertProcessingBinding;
import org.elvatro.IssueCertProgressObserver;
import org.elvatro.BaseRetryActivity;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.model.crypto.IssueCertInfo;
import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;
import org.elvatro.UserAction;

public class KeshavarziIssueCertProcessingActivity extends BaseRetryActivity {

    /**
     * Assigned only after every required view has passed its null check, and cleared again in
     * onDestroy.
     */
    public IssueCertProcessingBinding binding;
    public UiStyleConfiguration theme;
    /**
     * Created along with the activity, so the instance registered with the back dispatcher in
     * onCreate is always this one field.
     */
    public final BackPressCallback backPressedCallback = new BackPressCallback();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // Inflated with no parent and without attaching. The root is then cast to ConstraintLayout
        // and becomes the content view, so the layout's root must be that type or the cast throws.
        View rootView = getLayoutInflater().inflate(R.layout.keshavarzi_activity_issue_cert_processing, null, false);
        // Look up each required view; the first missing one is reported by its resource name
        int viewId = R.id.animationView;
        // animationView, textView1, textView2 and timerTextView2 are only checked for presence and
        // are not kept in the binding.
        if ((LottieAnimationView) h_2.o(rootView, viewId) != null) {
            viewId = R.id.current_state;
            TextView currentState = (TextView) h_2.o(rootView, viewId);
            if (currentState != null) {
                viewId = R.id.header;
                View headerView = h_2.o(rootView, viewId);
                if (headerView != null) {
                    HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
                    ConstraintLayout root = (ConstraintLayout) rootView;
                    viewId = R.id.percent_textView;
                    TextView percentText = (TextView) h_2.o(rootView, viewId);
                    if (percentText != null) {
                        viewId = R.id.progress_bar;
                        LinearProgressIndicator linearProgress = (LinearProgressIndicator) h_2.o(rootView, viewId);
                        if (linearProgress != null) {
                            viewId = R.id.progress_bar0;
                            CircularProgressIndicator circularProgress = (CircularProgressIndicator) h_2.o(rootView,
                                    viewId);
                            if (circularProgress != null) {
                                viewId = R.id.textView1;
                                if ((TextView) h_2.o(rootView, viewId) != null) {
                                    viewId = R.id.textView2;
                                    if ((TextView) h_2.o(rootView, viewId) != null) {
                                        viewId = R.id.timerTextView2;
                                        if ((TimerTextView) h_2.o(rootView, viewId) != null) {
                                            // Only the views used after onCreate go into the
                                            // binding: current state text, header, percent text
                                            // and both progress indicators.
                                            binding = new IssueCertProcessingBinding(root, currentState, header,
                                                    percentText, linearProgress, circularProgress);
                                            setContentView(root);
                                            // Keeps the display awake for as long as this window
                                            // is shown, so the screen does not sleep during
                                            // issuance.
                                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                            // Read by key from the launching intent. If the extra
                                            // is absent, the cast yields null and issueCertMode is
                                            // null.
                                            issueCertMode = (UserAction) getIntent().getSerializableExtra("USER_ACTION_EXTRA_NAME");

                                            getOnBackPressedDispatcher().addCallback(backPressedCallback);

                                            // The theme holds color resource ids, not color
                                            // values, which is why each one is resolved through
                                            // ContextCompat before use.
                                            theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
                                            binding.header.title.setText(getString(R.string.certificate_issuance_steps_msau));

                                            binding.root.setBackgroundColor(ContextCompat.getColor(this, theme.pageBackgroundColor));

                                            // With the header back button gone, back navigation
                                            // can only come through the callback registered above.
                                            binding.header.backButton.setVisibility(View.GONE);
                                            binding.linearProgress.setIndicatorColor(ContextCompat.getColor(this, theme.buttonBackgroundColor));
                                            binding.circularProgress.setIndicatorColor(ContextCompat.getColor(this, theme.buttonBackgroundColor));

                                            IssueCertInfo issueCertInfo =  (IssueCertInfo) getIntent().getSerializableExtra("USER_ISSUE_CERT_INFO_EXTRA_NAME");

                                            // The maximum equals the number of
                                            // IssueCertInProgressStep constants, so each step can
                                            // advance the bar by one. For example, five constants
                                            // give a maximum of 5.
                                            binding.linearProgress.setMax(IssueCertInProgressStep.values().length);
                                            IssueCertProgressObserver progressObserver = new IssueCertProgressObserver(this);

                                            // The dialog is shown before the request starts and is
                                            // handed to the callback, so it is up on screen when
                                            // issuance begins.
                                            ProgressDialog progress = AndroidUIUtil.showWaitingUIThread(this);

                                            // The callback needs the dialog, the observer and the
                                            // same IssueCertInfo sent with the request, so those
                                            // must exist before this line.
                                            IssueCertCallback issueCertCallback = new IssueCertCallback(this, progress, progressObserver, issueCertInfo);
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
        // viewId still holds the id of the check that failed, because each branch updates it just
        // before its lookup. The exception therefore names the first missing view.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Runs after the superclass teardown and drops the activity's reference to the view
        // hierarchy.
        super.onDestroy();
        binding = null;
    }
}
