/*
 * Reads a list of layouts from a test resource and inflates each one. It then checks the layout's
 * root and every listed view against a class found by its simple name. type resolves each simple
 * name by trying a fixed list of view packages. The test walks the resource line by line and
 * resolves layout and id names against the activity's package.
 */
package org.elvatro.mss.msau.sdk.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.elvatro.EkycSessionHolder;
import org.elvatro.UiStyleConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout inflates under the application theme and holds each view the code looks up in it,
 * of the type the code casts it to (src/test/resources/layout-views.txt: layout, root type, id:type).
 * "include>id" names a view of an included layout.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Packages are searched in this order, so a simple name that exists in two packages resolves
     * to the earlier one, and the order matters when a package is added.
     */
    private static final String[] PACKAGES = {"android.widget.", "android.view.",
            "androidx.constraintlayout.widget.", "androidx.cardview.widget.", "androidx.recyclerview.widget.",
            "androidx.appcompat.widget.", "androidx.core.widget.",
            "com.google.android.material.card.", "com.google.android.material.checkbox.",
            "com.google.android.material.textview.", "com.google.android.material.textfield.",
            "com.google.android.material.progressindicator.", "com.github.gcacace.signaturepad.views.",
            "com.airbnb.lottie.", "com.wang.avi.", "net.cachapa.expandablelayout.", "androidx.media3.ui.",
            "androidx.camera.view.", "org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.",
            "org.elvatro.mss.msau.sdk.android.ui.view.", "org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.",
            "org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video."};

    private static Class<?> type(String simpleName) {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + simpleName);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        // Fails the test, naming the class, when no package holds it.
        throw new AssertionError("no view class " + simpleName);
    }

    @Test
    public void everyLayoutHoldsTheViewsTheCodeLooksUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK's views read the host's style, as they do once the host has built MSAU.
        EkycSessionHolder holder = new EkycSessionHolder();
        holder.ekycSession = new UiStyleConfiguration();
        // The new MSAU is not kept; it is built only for its effect on the views inflated below.
        new MSAU(activity, holder);
        LayoutInflater inflater = LayoutInflater.from(activity);
        String pkg = activity.getPackageName();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                LayoutsTest.class.getResourceAsStream("/layout-views.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isBlank()) continue;
                // Fields are split on single spaces after trimming. For example, a line "a_layout
                // LinearLayout title:TextView card>name:TextView" gives the layout, its root type
                // and two id:type checks.
                String[] parts = line.trim().split(" ");
                // getIdentifier answers 0 for an unknown name, which the next line turns into a
                // missing-layout failure.
                int layout = activity.getResources().getIdentifier(parts[0], "layout", pkg);
                assertTrue("missing layout " + parts[0], layout != 0);
                // With no parent and no attaching, the returned view is the layout's own root,
                // whose type is checked next.
                View root = inflater.inflate(layout, null, false);
                assertTrue(parts[0] + " root", type(parts[1]).isInstance(root));
                for (int i = 2; i < parts.length; i++) {
                    String[] idType = parts[i].split(":");
                    // "include>child": a view of the included layout, looked up below the include.
                    String[] path = idType[0].split(">");
                    View view = root.findViewById(activity.getResources().getIdentifier(path[0], "id", pkg));
                    // For "include>child" the child id is searched under each child of the
                    // include, not at the include itself, since findViewById on a view checks that
                    // view first.
                    if (path.length > 1 && view instanceof ViewGroup) {
                        int child = activity.getResources().getIdentifier(path[1], "id", pkg);
                        ViewGroup include = (ViewGroup) view;
                        // The view is cleared so that a child found in none of the include's
                        // children fails the null check below, instead of the include passing for
                        // it.
                        view = null;
                        for (int c = 0; c < include.getChildCount() && view == null; c++) {
                            view = include.getChildAt(c).findViewById(child);
                        }
                    }
                    assertNotNull(parts[0] + " lacks " + idType[0], view);
                    assertTrue(parts[0] + ": " + idType[0] + " is no " + idType[1], type(idType[1]).isInstance(view));
                }
            }
        }
    }
}
