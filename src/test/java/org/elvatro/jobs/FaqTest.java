/*
 * Opens the frequently-asked-questions screen for a registered user and checks that its list holds
 * the guide's groups. The titles and question rows must appear in order, and the first question
 * must carry its answer text.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.guide.FrequentlyQuestionsActivity;
import org.junit.Test;

public class FaqTest extends JobTest {

    @Test
    public void theFaqShowsTheGuideOfTheConfigurationHost() {
        register();
        KeshavarziMenuActivity menu = open(KeshavarziMenuActivity.class);
        click(menu.binding.c);
        FrequentlyQuestionsActivity faq = open(FrequentlyQuestionsActivity.class);
        RecyclerView list = faq.binding.recyclerView;
        // Waiting for the adapter keeps the item count from being read before the list is filled.
        waitFor("the guide", () -> list.getAdapter() != null);
        assertEquals(View.GONE, faq.binding.progressBar.getVisibility());
        // Two titled groups of two questions each (guide.json).
        assertEquals(6, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand at 1080 by 4000 pixels so that it creates
        // child views; without a layout pass, getChildAt has no children to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("Registration", ((TextView) list.getChildAt(0).findViewById(R.id.text_view)).getText().toString());
        // Items run title, question, question, title, question, question, so child 1 is the first
        // question and child 3 is the second title.
        View first = list.getChildAt(1);
        assertEquals("How do I register?", ((TextView) first.findViewById(R.id.question)).getText().toString());
        assertEquals("Enter your mobile number, type the code sent to it by SMS and choose a PIN.",
                ((TextView) first.findViewById(R.id.answer)).getText().toString());
        assertEquals("Certificates", ((TextView) list.getChildAt(3).findViewById(R.id.text_view)).getText().toString());
    }
}
