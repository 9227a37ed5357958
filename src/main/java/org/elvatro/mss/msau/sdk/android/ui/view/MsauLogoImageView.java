/*
 * Image view that, on construction, shows the logo drawable from the session style configuration,
 * or no image when none is set.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.context.Factory;

@SuppressLint("AppCompatCustomView")
public class MsauLogoImageView extends ImageView {

	public MsauLogoImageView(Context context) {
		super(context);
		applyLogo();
	}

	public MsauLogoImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		applyLogo();
	}

	public MsauLogoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyLogo();
	}

	public MsauLogoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		applyLogo();
	}

	public final void applyLogo() {

		UiStyleConfiguration styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

		// A null logo clears the image through setImageBitmap(null); otherwise the value is used
		// as a drawable resource id.
		Integer logo = styles.logoDrawable;
		if (logo == null)
			setImageBitmap(null);
		else
			setImageResource(logo);
	}
}
