/*
 * Pads a view so its content clears the system bars, using the keyboard's height instead of the
 * bottom bar whenever the keyboard is open.
 */
package org.elvatro;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsPaddingListener implements OnApplyWindowInsetsListener {
    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets inputMethodBars = insets.getInsets(WindowInsetsCompat.Type.ime());
        v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                inputMethodBars.bottom == 0 ? systemBars.bottom : inputMethodBars.bottom
        );
        return insets;
    }
}
