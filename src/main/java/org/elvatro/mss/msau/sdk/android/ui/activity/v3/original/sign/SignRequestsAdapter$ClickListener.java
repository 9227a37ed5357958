package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign;

/**
 * Click on a sign request row of the requests list (ItemsAdapter): the request and its position.
 */
public interface SignRequestsAdapter$ClickListener {
    void onItemSelected(SignRequestItem item, int position);
}
