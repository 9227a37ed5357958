/*
 * Image view tinted with the session style's grayColor. Each of the four constructors repeats the
 * same two steps once the superclass is built. It reads the shared UiStyleConfiguration from the
 * factory and sets an image tint list loaded from that color resource, so a change to the tint has
 * to be made in all four.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.context.Factory;

@SuppressLint("AppCompatCustomView")
public class MsauSecondaryImageView extends ImageView {
	public MsauSecondaryImageView(Context context) {
		super(context);

		UiStyleConfiguration styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

		// grayColor is a color resource id, resolved against this view's context so that themed
		// color state lists apply.
		ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), styles.grayColor);
		setImageTintList(colorStateList);
	}

	public MsauSecondaryImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		UiStyleConfiguration styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

		ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), styles.grayColor);
		setImageTintList(colorStateList);
	}

	public MsauSecondaryImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		UiStyleConfiguration styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

		ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), styles.grayColor);
		setImageTintList(colorStateList);
	}

	public MsauSecondaryImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		UiStyleConfiguration styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

		ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), styles.grayColor);
		setImageTintList(colorStateList);
	}
}
