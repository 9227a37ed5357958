/*
 * Holds the OTP verification screen's views as final fields, set once by the constructor and never
 * reassigned. The six MultiStateEditText fields, the timer, the resend and verify buttons and the
 * phone number text are reached directly. The header is kept as its own nested binding. getRoot
 * returns rootView.
 */
package org.elvatro;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.MultiStateEditText;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

/**
 * View binding of the OTP verification screen (activity_verify_otp_msau).
 */
public final class VerifyOtpBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CustomButton verifyButton;
    public final CardView editNumber;
    public final TimerTextView elapsedTimeTv;
    public final MultiStateEditText fiveEt;
    public final MultiStateEditText fourEt;
    /**
     * The header is a nested binding rather than a View, so its own views are reached through
     * header's fields.
     */
    public final HeaderLayoutBinding header;
    public final MultiStateEditText oneEt;
    public final TextView phoneNumTv;
    public final CustomButton sendOtpAgain;
    public final MultiStateEditText sixEt;
    public final MsauTextView textView;
    public final MultiStateEditText threeEt;
    public final MultiStateEditText twoEt;

    /**
     * The six MultiStateEditText parameters come as five, four, one, six, three, two, not in
     * counting order. They share a type, so the compiler cannot catch two of them swapped. Match
     * each argument to its field name.
     */
    public VerifyOtpBinding(
            ConstraintLayout rootView,
            CustomButton verifyButton,
            CardView editNumber,
            TimerTextView elapsedTimeTv,
            MultiStateEditText fiveEt,
            MultiStateEditText fourEt,
            HeaderLayoutBinding header,
            MultiStateEditText oneEt,
            TextView phoneNumTv,
            CustomButton sendOtpAgain,
            MultiStateEditText sixEt,
            MsauTextView textView,
            MultiStateEditText threeEt,
            MultiStateEditText twoEt) {
        this.rootView = rootView;
        this.verifyButton = verifyButton;
        this.editNumber = editNumber;
        this.elapsedTimeTv = elapsedTimeTv;
        this.fiveEt = fiveEt;
        this.fourEt = fourEt;
        this.header = header;
        this.oneEt = oneEt;
        this.phoneNumTv = phoneNumTv;
        this.sendOtpAgain = sendOtpAgain;
        this.sixEt = sixEt;
        this.textView = textView;
        this.threeEt = threeEt;
        this.twoEt = twoEt;
    }

    @Override
    public View getRoot() {
        // rootView, not any of the inner views, is what callers add to the window.
        return rootView;
    }
}
