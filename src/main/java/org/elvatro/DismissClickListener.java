package org.elvatro;

import android.view.View;

/**
 * One click listener for two targets; the kind picks which: 7 toggles a FAQ question
 * (QuestionViewHolder), any other kind closes the video recording tips (VideoRecordingTipsDialog).
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
                FaqAdapter.toggleExpanded((QuestionViewHolder) target, view);
                return;
            default:
                ((VideoRecordingTipsDialog) target).onGotItClicked(view);
        }
    }
}
