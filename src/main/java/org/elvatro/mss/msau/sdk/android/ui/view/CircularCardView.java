/*
 * Card view drawn as a circle: its height always follows its measured width, and its corner radius
 * is half that width.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class CircularCardView extends CardView {
public CircularCardView(@NonNull Context context) {
	super(context, null);
}

public CircularCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
	super(context, attrs);
}

public CircularCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
}

@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		setMeasuredDimension(width, width); // Make the height the same as the width
		// Integer division: a width of 120 gives radius 60, and an odd width of 101 gives 50.
		setRadius(width / 2);
	}
}
