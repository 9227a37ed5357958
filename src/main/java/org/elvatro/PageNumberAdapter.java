package org.elvatro;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import org.elvatro.mss.msau.sdk.android.R;

/**
 * Page labels of the full-screen PDF page spinner, one spinner item each.
 */
public final class PageNumberAdapter extends ArrayAdapter<String> {

    public PageNumberAdapter(Context context, List<String> pages) {
        super(context, R.layout.item_spinner_msau, R.id.text_view, pages);
    }
}
