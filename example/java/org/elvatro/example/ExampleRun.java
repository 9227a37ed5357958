/*
 * The example run (README): the local server stand-ins, the example host, and the main session
 * walked as a user would (phone number, SMS code, new PIN, the menu, its certificates and settings
 * screens). Each SDK screen that comes up is printed (activity and the texts it shows) and drawn to
 * target/example-screens/NN-Activity.png. Not a test (no *Test name): run it with
 *   mvn -B test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
package org.elvatro.example;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.elvatro.jobs.JobTest;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.certificates.KeshavarziCertificatesActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.SettingsActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun extends JobTest {

    private static final File SCREENS = new File("target/example-screens");
    private int shown;

    @Test
    public void run() {
        SCREENS.mkdirs();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                // Runs once the window is attached and laid out.
                if (!(activity instanceof HostActivity)) {
                    activity.getWindow().getDecorView().post(() -> show(activity));
                }
            }

            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
        register();
        KeshavarziMenuActivity menu = open(KeshavarziMenuActivity.class);
        click(menu.binding.e);
        open(KeshavarziCertificatesActivity.class);
        click(menu.binding.j);
        open(SettingsActivity.class);
    }

    /** Prints the screen's class and texts, and draws it to a PNG. */
    private void show(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        File png = new File(SCREENS, String.format("%02d-%s.png", ++shown, activity.getClass().getSimpleName()));
        System.out.println("screen " + shown + ": " + activity.getClass().getName() + " -> " + png);
        texts.forEach(text -> System.out.println("    " + text));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
