/*
 * One click listener class serves three different targets. The kind picks the target type, and the
 * two extra slots carry the arguments that target's handler needs along with the clicked view.
 */
package app.click;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.elvatro.ArchivedRequestAdapter;
import org.elvatro.ItemsAdapter;
import org.elvatro.PermissionDialog;
import org.elvatro.SignRequestViewHolder;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestItem;
import org.elvatro.mss.msau.sdk.model.domain.ArchivedRequest;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * target, first and second are untyped, and only the casts in onClick fix their real types for
     * each kind. A constructor call must pair the kind with matching objects, or the click throws
     * ClassCastException.
     */
    public final Object target;
    public final Object first;
    public final Object second;

    public SwitchClickListener(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 needs an ItemsAdapter, a SignRequestViewHolder and a SignRequestItem. Kind 1
        // needs a PermissionDialog, a String array and an AppCompatActivity. Any other kind needs
        // an ArchivedRequestAdapter, an ArchivedRequest and a ViewHolder; note that the item comes
        // before the holder here.
        switch (this.kind) {
            case 0:
                ItemsAdapter itemsAdapter = (ItemsAdapter) this.target;
                itemsAdapter.onItemClick((SignRequestViewHolder) this.first, (SignRequestItem) this.second, view);
                return;
            case 1:
                ((PermissionDialog) this.target).onAllowClick((String[]) this.first, (AppCompatActivity) this.second, view);
                return;
            default:
                ((ArchivedRequestAdapter) this.target).onRequestClicked((ArchivedRequest) this.first, (RecyclerView.ViewHolder) this.second, view);
                return;
        }
    }
}
