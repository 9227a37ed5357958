/*
 * Shows each element of a raw list as the text of an item_signer_msau row held by a
 * SignerViewHolder.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.elvatro.mss.msau.sdk.android.R;

public final class SignerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList signers;

    public SignerListAdapter(ArrayList signers) {
        // The caller's list is kept, not copied, so later changes to it need a RecyclerView notify
        // call before they appear.
        this.signers = signers;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflaterView = LayoutInflater.from(parent.getContext());
        View view = inflaterView.inflate(R.layout.item_signer_msau, parent, false);
        return new SignerViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element must be a CharSequence, or this cast throws ClassCastException during
        // binding.
        CharSequence signer = (CharSequence) signers.get(position);
        ((SignerViewHolder) holder).signerText.setText(signer);
    }

    @Override
    public final int getItemCount() {
        return signers.size();
    }
}
