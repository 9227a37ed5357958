/*
 * Recycler view holder that draws one pending sign request card. bind stores the item, then
 * colours the card as active or inactive. Active uses the style configuration's button background
 * with white text and icon; inactive uses a white card with black and gray text. It then reads the
 * title and request id from the item's intent extras and shows the item's formatted time.
 */
package org.elvatro;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignRequestItem;

import org.elvatro.mss.msau.sdk.core.util.text.StringUtils;

public final class SignRequestViewHolder extends RecyclerView.ViewHolder {

    public SignRequestItem item;
    public final SignRequestBinding binding;


    public SignRequestViewHolder( SignRequestBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    final public void bind( SignRequestItem item, boolean isActive, UiStyleConfiguration uiStyleConfiguration) {
        this.item = item;
       // Set status based on isActive
        if (isActive) {
            binding.card.setCardBackgroundColor(ContextCompat.getColor(binding.root.getContext(), uiStyleConfiguration.buttonBackgroundColor));
            binding.icon.setImageTintList(ContextCompat.getColorStateList(binding.root.getContext(), R.color.white_msau));
            binding.title.setTextColor(ContextCompat.getColor(binding.root.getContext(), R.color.white_msau));
            binding.timerText.setTextColor(ContextCompat.getColor(binding.root.getContext(), R.color.white_msau));
            binding.statusText.setTextColor(ContextCompat.getColor(binding.root.getContext(), R.color.white_msau));
            binding.requestNumber.setTextColor(ContextCompat.getColor(binding.root.getContext(), R.color.white_msau));
            // Active cards say the request can be signed, while inactive cards prompt a tap; only
            // the status text and the colours differ between the two branches.
            binding.statusText.setText( binding.root.getContext().getString(R.string.you_can_sign_request_msau));
        } else {
            binding.card.setCardBackgroundColor(ContextCompat.getColor(binding.root.getContext(), R.color.white_msau));
            binding.icon.setImageTintList(ContextCompat.getColorStateList(binding.root.getContext(), R.color.gray_msau));
            binding.title.setTextColor(ContextCompat.getColor(binding.root.getContext(), R.color.black_msau));
            binding.timerText.setTextColor(ContextCompat.getColor(binding.root.getContext(), R.color.gray_msau));
            binding.statusText.setTextColor(ContextCompat.getColor(binding.root.getContext(), R.color.gray_msau));
            binding.requestNumber.setTextColor(ContextCompat.getColor(binding.root.getContext(), R.color.gray_msau));
            binding.statusText.setText( binding.root.getContext().getString(R.string.tap_to_sign_msau));

        }

        String title = item.getIntent().getStringExtra("DIALOG_TITLE");
        String extractedRequestId = item.getIntent().getStringExtra("listenerUuid");
        // With a missing or blank listenerUuid the request number text is not set here and keeps
        // whatever it held before.
        if (!StringUtils.isBlank(extractedRequestId)) {
            binding.requestNumber.setText( binding.root.getContext().getString( R.string.request_number_msau,extractedRequestId));
        }

        // A null or empty DIALOG_TITLE falls back to the generic new sign request string.
        String titleText = (title == null || title.isEmpty()) ? binding.root.getContext().getString(R.string.new_sign_request_msau) : title;
        binding.title.setText(titleText);

        SignRequestItem finalItem = this.item;
        if (finalItem != null){
            // The timer text is taken from the item once at bind time and is not refreshed by this
            // holder.
            binding.timerText.setText(finalItem.getFormattedTime());

        }
    }
}
