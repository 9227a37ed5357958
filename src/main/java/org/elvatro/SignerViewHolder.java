/*
 * Recycler view holder for a signer row. It finds the signer_tv text view once at construction, so
 * later binds reuse the stored reference.
 */
package org.elvatro;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.elvatro.mss.msau.sdk.android.R;

public final class SignerViewHolder extends RecyclerView.ViewHolder {

    public final TextView signerText;

    public SignerViewHolder(final View view) {
        super(view);

        signerText = view.findViewById(R.id.signer_tv);
    }
}
