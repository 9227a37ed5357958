package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served):
 * the interface every generated layout binding implements. It hands out the layout's root view.
 */
public interface ViewBinding {
    View getRoot();
}
