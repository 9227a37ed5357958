/*
 * Routes each value given to one java.util.function.Consumer to one of twelve handlers, chosen by
 * the kind set at construction, with target as receiver or observer. Kinds 0 to 2 call instance
 * methods on signing screens and callbacks. Later kinds pass target and value to static helpers on
 * factory, question-guide, provider and user-manager classes. The pairing of kind, target type and
 * value type is not checked, so a mismatch throws ClassCastException inside accept.
 */
package app.dispatch2;

import java.io.File;
import java.util.function.Consumer;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.PdfSignRequestFragment;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerCallback;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestItem;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.provider.RAEkycProvider;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.guide.FrequentlyQuestions;
import org.elvatro.mss.msau.sdk.core.util.guide.FrequentlyQuestionsListener;
import org.elvatro.mss.msau.sdk.extra.IProcessCallback;

public final class ResultConsumer implements Consumer {
    /**
     * Chooses the branch in accept; any value outside 0 to 10, including a negative one, takes the
     * last branch.
     */
    public final int kind;

    public final Object target;

    public ResultConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object value) {
        switch (this.kind) {
            case 0:
                ((SignManagerActivity) this.target).dismissRequest((SignRequestItem) value);
                return;
            case 1:
                ((PdfSignRequestFragment) this.target).showDocumentFile((File) value);
                return;
            case 2:
                ((SignManagerCallback) this.target).removeRequest((SignRequestItem) value);
                return;
            case 3:
                Factory.finishInitialization((IProcessCallback) this.target, value);
                return;
            case 4:
                // Kinds 4 and 10 require the value itself to be a Consumer, which is handed to the
                // helper together with target.
                FrequentlyQuestions.runRequestQuestions((FrequentlyQuestions) this.target, (Consumer) value);
                return;
            case 5:
                FrequentlyQuestions.runHandleQuestionsResult((FrequentlyQuestionsListener) this.target, value);
                return;
            case 6:
                RAEkycProvider.notifyAutoEkycProvider((RAEkycProvider.EkycProviderObserver) this.target, value);
                return;
            case 7:
                RAEkycProvider.notifyMatchVideo((RAEkycProvider.RAEkycObserver) this.target, value);
                return;
            case 8:
                UserManager.handleOtpCheckResult((UserManager.CheckOtpObserver) this.target, value);
                return;
            case 9:
                UserManager.handlePinChangeResult((UserManager.ChangePinObserver) this.target, value);
                return;
            case 10:
                UserManager.runResetPinCommitmentStatus((UserManager) this.target, (Consumer) value);
                return;
            default:
                // The default branch passes an untyped value, leaving any further casting to the
                // helper.
                UserManager.handleResetPinCommitmentResult((UserManager.UserResetPinCommitmentStatusObserver) this.target, value);
                return;
        }
    }
}
