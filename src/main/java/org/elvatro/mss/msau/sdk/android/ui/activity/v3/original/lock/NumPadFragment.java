/*
 * Draws a ten-key PIN pad with a row of six dots and passes a six-digit PIN to a PinCodeListener.
 * onCreateView inflates the layout, checks each required view and builds the NumPadBinding.
 * onViewCreated then loads the style, draws six hollow dots, empties pin and binds each digit
 * button to a handler that calls addDigit. addDigit extends pin, fills the matching dot and hands
 * the PIN to the listener at six digits. The shared fields must be set in that order, because the
 * dot drawing reads style and binding and addDigit appends to pin.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.lock;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import org.elvatro.MsauFactory;
import org.elvatro.NumPadBinding;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.NumPadButton;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.jetbrains.annotations.NotNull;

public class NumPadFragment extends Fragment {

    /**
     * Read in onViewCreated; its fields are resource ids for colors and dimensions, and it must be
     * set before resetDots or addDigit runs.
     */
    public UiStyleConfiguration style;
    /**
     * Digits entered so far, as a string of decimal characters; it starts empty in onViewCreated
     * and is cleared when a seventh digit arrives.
     */
    public String pin;
    /**
     * Receives the six-digit PIN; only the one-argument constructor sets it, and the no-argument
     * constructor leaves it null.
     */
    public PinCodeListener listener;
    /**
     * Created in onCreateView once every required view has been found.
     */
    public NumPadBinding binding;

    public NumPadFragment() {
    }

    public interface PinCodeListener {
        void onPinCodeEntered(final char[] code);
    }

    /**
     * Returns the empty extras object, so view model factories for this fragment receive no extras
     * from it.
     */
    @Override
    @NotNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_num_pad_msau, container, false);
        // Each required view is looked up in turn; the first missing one is reported below
        int id = R.id.barrier;
        // As in the activity, id is updated before each lookup so the error path names the first
        // view that came back null. The barrier, imageView1 and textView1 only have to exist and
        // are not kept in the binding.
        if ((Barrier) h_2.o(view, id) != null) {
            id = R.id.imageView1;
            if ((ImageView) h_2.o(view, id) != null) {
                id = R.id.num_0;
                NumPadButton num0 = (NumPadButton) h_2.o(view, id);
                if (num0 != null) {
                    id = R.id.num_1;
                    NumPadButton num1 = (NumPadButton) h_2.o(view, id);
                    if (num1 != null) {
                        id = R.id.num_2;
                        NumPadButton num2 = (NumPadButton) h_2.o(view, id);
                        if (num2 != null) {
                            id = R.id.num_3;
                            NumPadButton num3 = (NumPadButton) h_2.o(view, id);
                            if (num3 != null) {
                                id = R.id.num_4;
                                NumPadButton num4 = (NumPadButton) h_2.o(view, id);
                                if (num4 != null) {
                                    id = R.id.num_5;
                                    NumPadButton num5 = (NumPadButton) h_2.o(view, id);
                                    if (num5 != null) {
                                        id = R.id.num_6;
                                        NumPadButton num6 = (NumPadButton) h_2.o(view, id);
                                        if (num6 != null) {
                                            id = R.id.num_7;
                                            NumPadButton num7 = (NumPadButton) h_2.o(view, id);
                                            if (num7 != null) {
                                                id = R.id.num_8;
                                                NumPadButton num8 = (NumPadButton) h_2.o(view, id);
                                                if (num8 != null) {
                                                    id = R.id.num_9;
                                                    NumPadButton num9 = (NumPadButton) h_2.o(view, id);
                                                    if (num9 != null) {
                                                        id = R.id.pin_code_container;
                                                        LinearLayout pinCodeContainer = (LinearLayout) h_2.o(view, id);
                                                        if (pinCodeContainer != null) {
                                                            id = R.id.textView1;
                                                            if ((MsauTextView) h_2.o(view, id) != null) {
                                                                // The inflated root must itself be a
                                                                // ConstraintLayout; it is returned as the fragment's
                                                                // view.
                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                binding = new NumPadBinding(root, num0, num1, num2, num3,
                                                                        num4, num5, num6, num7, num8, num9, pinCodeContainer);
                                                                return root;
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
        // Reached only when a lookup returned null; id identifies the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // style is assigned first because resetDots, called next, reads it.
        style = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        binding.root.setBackgroundColor(getResources().getColor(style.pageBackgroundColor));
        // Six empty dots are drawn before any digit can be entered.
        resetDots();

        // pin is made empty before the buttons get listeners, so the first addDigit appends to an
        // empty string.
        this.pin = "";
        binding.num0.setOnClickListener(this::onNum0Click);
        binding.num1.setOnClickListener(this::onNum1Click);
        binding.num2.setOnClickListener(this::onNum2Click);
        binding.num3.setOnClickListener(this::onNum3Click);
        binding.num4.setOnClickListener(this::onNum4Click);
        binding.num5.setOnClickListener(this::onNum5Click);
        binding.num6.setOnClickListener(this::onNum6Click);
        binding.num7.setOnClickListener(this::onNum7Click);
        binding.num8.setOnClickListener(this::onNum8Click);
        binding.num9.setOnClickListener(this::onNum9Click);
    }

    public NumPadFragment(PinCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the digit and fills the dot at index pin.length() - 1; resetDots makes six dots, so
     * indexes 0 to 5 match PIN lengths 1 to 6. Example: pin "12345" plus 6 gives "123456", length
     * 6, so child 5 is filled and the listener receives the characters '1' to '6'. A further press
     * makes length 7, which clears pin and redraws empty dots, dropping that seventh digit. trim()
     * never changes the length here, since pin holds only digits.
     */
    public final void addDigit(int digit) {
        pin = pin.concat(String.valueOf(digit));

        if (pin.trim().length() == 6) {
            View dot = binding.pinCodeContainer.getChildAt(pin.length() - 1);
            // A filled dot uses the border color for both fill and stroke; the dimension comes
            // back in pixels and the cast drops any fraction.
            int c = getResources().getColor(style.buttonBorderColor);
            int borderWidth = (int) getResources().getDimension(style.buttonBorderWidth);

            GradientDrawable circleBg = new GradientDrawable();
            circleBg.setShape(GradientDrawable.OVAL);
            circleBg.setColor(c);
            circleBg.setStroke(borderWidth, c);
            dot.setBackground(circleBg);

            // The listener gets pin as a new char array, and pin itself is kept, so only the next
            // digit press clears it.
            listener.onPinCodeEntered(pin.toCharArray());
        } else if (pin.trim().length() > 6) {
            pin = "";
            resetDots();
        } else {
            View dot = binding.pinCodeContainer.getChildAt(pin.length() - 1);
            int c = getResources().getColor(style.buttonBorderColor);
            int borderWidth = (int) getResources().getDimension(style.buttonBorderWidth);

            GradientDrawable circleBg = new GradientDrawable();
            circleBg.setShape(GradientDrawable.OVAL);
            circleBg.setColor(c);
            circleBg.setStroke(borderWidth, c);
            dot.setBackground(circleBg);
        }
    }

    /**
     * Replaces every child of the pin container with six hollow circles that have a transparent
     * fill and a stroke in the border color. removeAllViews comes first so repeated calls never
     * leave more than six dots, which addDigit relies on for its child indexes.
     */
    public final void resetDots() {
        int c = style.buttonBorderColor;
        int borderWidth = (int) getResources().getDimension(style.buttonBorderWidth);

        binding.pinCodeContainer.removeAllViews();

        for (int i = 1; i <= 6; i++) {
            View circleView = new View(getContext());

            // Size and margins are raw pixels, not scaled for density: each dot is 20 by 20 with
            // 10 on each side, so the row is 6 × 40 = 240 pixels wide.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(20, 20);
            params.setMargins(10, 0, 10, 0);
            circleView.setLayoutParams(params);

            GradientDrawable circleBg = new GradientDrawable();
            circleBg.setShape(GradientDrawable.OVAL);
            circleBg.setColor(getResources().getColor(android.R.color.transparent));
            circleBg.setStroke(borderWidth, getResources().getColor(c));

            circleView.setBackground(circleBg);

            // افزودن View به LinearLayout
            binding.pinCodeContainer.addView(circleView);
        }
    }

    /**
     * Each digit handler ignores the clicked view and passes its own digit to addDigit;
     * onViewCreated binds each one to the matching button.
     */
    public final void onNum0Click(View view) {
        addDigit(0);
    }

    public final void onNum1Click(View view) {
        addDigit(1);
    }

    public final void onNum2Click(View view) {
        addDigit(2);
    }

    public final void onNum3Click(View view) {
        addDigit(3);
    }

    public final void onNum4Click(View view) {
        addDigit(4);
    }

    public final void onNum5Click(View view) {
        addDigit(5);
    }

    public final void onNum6Click(View view) {
        addDigit(6);
    }

    public final void onNum7Click(View view) {
        addDigit(7);
    }

    public final void onNum8Click(View view) {
        addDigit(8);
    }

    public final void onNum9Click(View view) {
        addDigit(9);
    }
}
