/*
 * Material text input layout given an outlined box, styled partly from the session style
 * configuration and partly from fixed colors. Every constructor ends in applyStyles. It sets hint
 * and placeholder colors, a faint gray fill, a stroke color that changes with focus, and equal
 * corner radii.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.textfield.TextInputLayout;

import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;

public class MsauTextInputLayout extends TextInputLayout {

	public MsauTextInputLayout(@NonNull Context context) {
		super(context, null);
		applyStyles();
	}

	public MsauTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		applyStyles();
	}

	public MsauTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		applyStyles();

	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();

		UiStyleConfiguration styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

	}

	public final void applyStyles() {
		UiStyleConfiguration styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

		setHintTextColor(ContextCompat.getColorStateList(getContext(), styles.editTextTextColor));
		setDefaultHintTextColor(ContextCompat.getColorStateList(getContext(), styles.editTextTextColor));
		setPlaceholderTextColor(ContextCompat.getColorStateList(getContext(), R.color.text_input_place_holder_color_msau));

		setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);

		int baseColor = ContextCompat.getColor(getContext(),
				R.color.gray_msau);

		// 255 × 0.08 truncates to an alpha of 20, about 8 percent.
		int backgroundFillColor = ColorUtils.setAlphaComponent(baseColor, (int) (255 * 0.08f)); // رنگ خاکستری با شفافیت 8%
		setBoxBackgroundColor(backgroundFillColor);

		// 255 × 0.20 gives an alpha of 51.
		int defaultStrokeColor = ColorUtils.setAlphaComponent(baseColor, (int) (255 * 0.20f)); // رنگ خاکستری با شفافیت 20%
		int focusedStrokeColor = ContextCompat.getColor(getContext(), styles.editTextFocusedStrokeColor);

		// A ColorStateList uses the first state set that matches, so the focused entry must come
		// before the empty catch-all entry.
		int[][] states = new int[][]{
				new int[]{android.R.attr.state_focused}, // حالت فوکوس شده
				new int[]{} // حالت پیش‌فرض (غیر فوکوس شده)
		};

		int[] colors = new int[]{
				focusedStrokeColor,
				defaultStrokeColor
		};

		ColorStateList strokeColorStateList = new ColorStateList(states, colors);

		setBoxStrokeColorStateList(strokeColorStateList);
		// editTextRadius is passed as a dimension resource id for all four corners.
		int radius = styles.editTextRadius;
		setBoxCornerRadiiResources(radius, radius, radius, radius);
	}
}
