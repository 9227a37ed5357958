/*
 * Text view whose text color is the session style's grayColor, applied in each constructor. The
 * style configuration is captured once in the final styles field, which every constructor must
 * assign, and is kept for the life of the view.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.context.Factory;

@SuppressLint("AppCompatCustomView")
public class MsauSecondaryTextView extends TextView {

	public final UiStyleConfiguration styles;

	public MsauSecondaryTextView(Context context) {
		super(context);

		styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
		// grayColor is a resource id, resolved here to a single color.
		setTextColor(getResources().getColor(styles.grayColor));
	}

	public MsauSecondaryTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
		setTextColor(getResources().getColor(styles.grayColor));
	}

	public MsauSecondaryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
		setTextColor(getResources().getColor(styles.grayColor));
	}

	public MsauSecondaryTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
		setTextColor(getResources().getColor(styles.grayColor));
	}
}
