package app.ui.click;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.lock.NumPadFragment;

/**
 * Click listener that routes a number-pad button press to the matching per-digit handler on the
 * shared fragment. Each button gets its own instance with a fixed index, and the index alone picks
 * the handler at click time. The clicked view is passed through unchanged, so the fragment sees
 * the actual button.
 */
public final class NumPadClickListener implements View.OnClickListener {
    public final NumPadFragment fragment;
    /**
     * Fixed at construction; a listener cannot be reassigned to another digit.
     */
    public final int buttonIndex;

    public NumPadClickListener(NumPadFragment fragment, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Indices 0 to 8 reach their own handlers. Any other index, including 9 and negative
        // values, reaches onNum9Click, so every index presses some button.
        switch (buttonIndex) {
            case 0:
                fragment.onNum0Click(v);
                break;
            case 1:
                fragment.onNum1Click(v);
                break;
            case 2:
                fragment.onNum2Click(v);
                break;
            case 3:
                fragment.onNum3Click(v);
                break;
            case 4:
                fragment.onNum4Click(v);
                break;
            case 5:
                fragment.onNum5Click(v);
                break;
            case 6:
                fragment.onNum6Click(v);
                break;
            case 7:
                fragment.onNum7Click(v);
                break;
            case 8:
                fragment.onNum8Click(v);
                break;
            default:
                fragment.onNum9Click(v);
        }
    }
}
