/*
 * Holds typed references to the permission-request dialog's root card and its five child views.
 * inflate inflates the layout without a parent and resolves the child ids one after another,
 * building the binding only when every lookup returns non-null. If a lookup returns null, the
 * remaining lookups are skipped and a NullPointerException names the resource of the id that
 * failed. The layout's top element is cast to CardView, so it must be one.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.R;

public final class DialogPermissionRequestBinding implements ViewBinding {

    /**
     * Top view of the inflated layout, returned by getRoot.
     */
    public final CardView root;
    public final TextView cancelTv;
    public final TextView description;
    public final CardView dialogCancelBtn;
    public final CardView dialogRequestBtn;
    public final TextView header;

    public DialogPermissionRequestBinding(CardView root, TextView cancelTv, TextView description, CardView dialogCancelBtn, CardView dialogRequestBtn, TextView header) {
        this.root = root;
        this.cancelTv = cancelTv;
        this.description = description;
        this.dialogCancelBtn = dialogCancelBtn;
        this.dialogRequestBtn = dialogRequestBtn;
        this.header = header;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DialogPermissionRequestBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false leaves the caller to attach the returned
        // view to a window or container.
        View view = inflater.inflate(R.layout.dialog_permission_request_msau, null, false);

        // Holds the id of the last looked-up child, reported if it is missing
        int id = R.id.cancel_tv;
        TextView cancelTv = (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
        if (cancelTv != null) {
            id = R.id.description;
            TextView description = (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (description != null) {
                id = R.id.dialog_cancel_btn;
                CardView dialogCancelBtn = (CardView) androidx.camera.core.impl.utils.h_2.o(view, id);
                if (dialogCancelBtn != null) {
                    id = R.id.dialog_request_btn;
                    CardView dialogRequestBtn = (CardView) androidx.camera.core.impl.utils.h_2.o(view, id);
                    if (dialogRequestBtn != null) {
                        id = R.id.header;
                        TextView header = (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
                        if (header != null) {
                            // This cast throws ClassCastException if the layout root is not a
                            // CardView.
                            return new DialogPermissionRequestBinding(((CardView) view), cancelTv, description, dialogCancelBtn, dialogRequestBtn, header);
                        }
                    }
                }
            }
        }

        // Each id is assigned before its lookup, so id names the view that failed; for example, if
        // description is null, id is R.id.description and the header lookup never runs.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
