/*
 * Clickable, underlined text span that opens the terms-of-service link held by the user manager
 * through the device context.
 */
package org.elvatro;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;

public final class TosLinkSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
        // Cancels the widget's pending input events, such as a queued click, before the link is
        // opened.
        widget.cancelPendingInputEvents();

        final String link = UserManager.getMSAUUserManagerInstance().getTosLink();
        Factory.getInstance().createDeviceContextInstance().openLink(link);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
