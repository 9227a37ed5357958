/*
 * Inflates the offline-sign layout and shows it only after h_2.o has returned a non-null result
 * for each of the button, the series input and the title ids. Otherwise it throws with the
 * resource name of the id that failed.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.offline.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.elvatro.mss.msau.sdk.android.R;

public class OfflineSignActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent so that its root can be cast to ConstraintLayout
        // and passed straight to setContentView.
        View nonMergedTree = getLayoutInflater().inflate(R.layout.activity_offline_sign_msau, null, false);
        int viewId = R.id.btn;
        Button button = (Button) h_2.o(nonMergedTree, viewId);
        if (button != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) nonMergedTree;
            viewId = R.id.national_card_series_et;
            EditText editText = (EditText) h_2.o(nonMergedTree, viewId);
            if (editText != null) {
                viewId = R.id.title;
                TextView textView = (TextView) h_2.o(nonMergedTree, viewId);
                if (textView != null) {
                    setContentView(constraintLayout);
                    return;
                }
            }
        }
        // viewId always holds the last id tried, so the message names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(nonMergedTree.getResources()
                .getResourceName(viewId)));
    }
}
