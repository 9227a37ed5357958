package app.ui.click;

import android.view.View;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.lock.NumPadFragment;

public final class NumPadClickListener implements View.OnClickListener {
    public final NumPadFragment fragment;
    public final int buttonIndex;

    public NumPadClickListener(NumPadFragment fragment, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Indices 0 to 8 reach their own handlers. Any other index, including 9 and negative
        // values, reaches onButton9Click, so every index presses some button.
        switch (buttonIndex) {
            case 0:
                fragment.onButton0Click(v);
                break;
            case 1:
                fragment.onButton1Click(v);
                break;
            case 2:
                fragment.onButton2Click(v);
                break;
            case 3:
                fragment.onButton3Click(v);
                break;
            case 4:
                fragment.onButton4Click(v);
                break;
            case 5:
                fragment.onButton5Click(v);
                break;
            case 6:
                fragment.onButton6Click(v);
                break;
            case 7:
                fragment.onButton7Click(v);
                break;
            case 8:
                fragment.onButton8Click(v);
                break;
            default:
                fragment.onButton9Click(v);
        }
    }
}
