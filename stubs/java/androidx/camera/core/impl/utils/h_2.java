package androidx.camera.core.impl.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the R8-merged static view helpers the bindings and screens call under this name
 * (the class itself is not served): o = viewbinding's ViewBindings.findChildViewById, r = a
 * drawable lookup handed on to ContextCompat.getDrawable.
 */
public final class h_2 {

    private h_2() {
    }

    /**
     * Looks for the view with this id among the descendants of rootView (rootView itself is not
     * matched). Returns null when rootView is not a ViewGroup or no child holds the id.
     */
    public static View o(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** CameraX DeferrableSurfaces.decrementAll: one use fewer for each surface. */
    public static void m(java.util.List<androidx.camera.core.impl.S_2> surfaces) {
        for (androidx.camera.core.impl.S_2 surface : surfaces) {
            synchronized (surface.a) {
                surface.b--;
            }
        }
    }

    public static Drawable r(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
