/*
 * Shows the frequently-asked-questions screen. onCreate inflates the layout and wraps its header,
 * progress bar and recycler view in binding, or throws if any of them is absent. It then tints the
 * progress bar and back button with the session's button color, shows the progress bar and asks
 * FrequentlyQuestions for the questions through a FrequentlyQuestionsHandler built on this
 * activity. binding is valid from onCreate until onDestroy clears it.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import org.elvatro.BaseSdkActivity;
import org.elvatro.FrequentlyQuestionsBinding;
import org.elvatro.FrequentlyQuestionsHandler;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.util.guide.FrequentlyQuestions;

public class FrequentlyQuestionsActivity extends BaseSdkActivity {
    public FrequentlyQuestionsBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // bind the layout's views; a missing view fails with its resource name
        View root = getLayoutInflater().inflate(R.layout.activity_frequently_questions_msau, null, false);
        // missingId always holds the id looked up last, so when a lookup returns null the
        // exception below names exactly that view.
        int missingId = R.id.header;
        View headerView = h_2.o(root, missingId);
        if (headerView != null) {
            HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            missingId = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) h_2.o(root, missingId);
            if (progressBar != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) h_2.o(root, missingId);
                if (recyclerView != null) {
                    // binding is only assigned once all three views are found, so every later use
                    // of binding in onCreate sees non-null views.
                    binding = new FrequentlyQuestionsBinding(rootLayout, header, progressBar, recyclerView);
                    setContentView(rootLayout);

                    // buttonBackgroundColor is a color resource id, not a color value, which is
                    // why it goes through ContextCompat.getColorStateList before being used as a
                    // tint.
                    UiStyleConfiguration styleConfig = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

                    binding.header.title.setText(getString(R.string.frequently_questions_msau));

                    binding.progressBar.setIndeterminateTintList(ContextCompat.getColorStateList(this, styleConfig.buttonBackgroundColor));

                    binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, styleConfig.buttonBackgroundColor));
                    binding.header.backButton.setOnClickListener(v -> {
                        onBackClick5(v);
                    });

                    // The progress bar is made visible before the request starts; nothing in this
                    // file hides it again.
                    binding.progressBar.setVisibility(View.VISIBLE);
                    // The handler receives this activity, so anything it does with the result runs
                    // against the same binding set up above.
                    FrequentlyQuestions.getInstance().getQuestions(new FrequentlyQuestionsHandler(this));
                    return;
                }
            }
        }
        // Reached only when one of the nested lookups returned null; the resource name comes from
        // missingId as it stood at that failure.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Clearing binding on destroy lets later callbacks detect a finished activity by checking
        // it for null.
        binding=null;
    }

    public final void onBackClick5(View v)
    {
        // The back button goes through the back-pressed dispatcher, so any registered back
        // callbacks run just as they would for the system back gesture.
        getOnBackPressedDispatcher().onBackPressed();
    }
}
