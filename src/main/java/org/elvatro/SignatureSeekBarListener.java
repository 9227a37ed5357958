package org.elvatro;

import android.widget.SeekBar;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.signature.HumanSignatureActivity;

/**
 * Sets the pen size of the signature pad from the seek bar: progress 0 to 100 widens the stroke from
 * the pad's minimum width of 5 up to 15.
 */
public final class SignatureSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final HumanSignatureActivity activity;

    public SignatureSeekBarListener(HumanSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.binding.humanSignatureView.setMaxWidth(5.0f + progress / 10.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
