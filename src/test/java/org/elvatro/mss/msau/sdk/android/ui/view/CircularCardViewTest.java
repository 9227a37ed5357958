/*
 * Checks that a CircularCardView measures as a square and sets its corner radius to half its side.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The round card of the menus, under the application's Material theme. */
@RunWith(RobolectricTestRunner.class)
public class CircularCardViewTest {

    @Test
    public void measuresSquareAndRoundsToACircle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircularCardView card = new CircularCardView(activity);
        // Worked: an exact 121 wide by 40 high gives a 121 by 121 card, so the width wins, and a
        // radius of 60, which is half of 121 rounded down.
        card.measure(View.MeasureSpec.makeMeasureSpec(121, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals(121, card.getMeasuredWidth());
        assertEquals(121, card.getMeasuredHeight());
        assertEquals(60f, card.getRadius(), 0f);
    }
}
