/*
 * Plain EditText styled from the shared session style configuration as soon as it is built. Each
 * constructor calls applyStyle, which reads the optional pincodeType XML attribute. It then sets
 * font, colors, text size, a rounded bordered background and padding, and tints the cursor through
 * setCursorDrawable. setCursorDrawable reaches private framework fields by reflection with
 * findField and swallows any failure, so the rest of the styling stands even where those fields
 * are absent.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.lang.reflect.Field;

import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;

@SuppressLint("AppCompatCustomView")
public class MsauEditText extends EditText {

	/**
	 * Set only from the pincodeType attribute; when true, the session's pinInputType replaces the
	 * input type.
	 */
	public boolean pinCodeMode = false;

	public MsauEditText(Context context) {
		super(context);
		applyStyle(null);
	}

	public MsauEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(attrs);
	}

	public MsauEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyStyle(attrs);
	}

	public MsauEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		applyStyle(attrs);
	}

	public final void applyStyle(AttributeSet attrs) {

		if (attrs != null) {
			TypedArray attributes = getContext().getTheme().obtainStyledAttributes(
					attrs, R.styleable.EditTextMsau, 0, 0);
			if (attributes.hasValue(R.styleable.EditTextMsau_pincodeType))
				pinCodeMode = attributes.getBoolean(R.styleable.EditTextMsau_pincodeType, false);
		}

		// Factory.getInstance() must already be an MsauFactory with a session in place, or the
		// cast or field reads fail before any styling is applied.
		UiStyleConfiguration styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

		super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), styles.fontPath));
		super.setTextColor(getResources().getColor(styles.editTextTextColor));
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(styles.inputFontSize));
		// This plain color is replaced two steps later by the GradientDrawable, which carries the
		// same fill plus a corner radius and stroke.
		super.setBackgroundColor(getResources().getColor(styles.editTextBackgroundColor));

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(getResources().getColor(styles.editTextBackgroundColor));
		gradientDrawable.setCornerRadius(getResources().getDimension(styles.editTextRadius));
		gradientDrawable.setStroke((int) getResources().getDimension(styles.editTextBorderWidth), getResources().getColor(styles.editTextStrokeColor));
		super.setBackground(gradientDrawable);

		setCursorDrawable(getResources().getColor(styles.editTextCursorLineColor));

		if (pinCodeMode) {
			super.setInputType(styles.pinInputType);
		}

		// Start and end padding come from fixed dimensions, and top and bottom padding come from
		// the session style.
		int paddingEnd = getResources().getDimensionPixelOffset(R.dimen.edit_text_padding_end_msau);
		int paddingStart = getResources().getDimensionPixelOffset(R.dimen.edit_text_padding_start_msau);
		int paddingBottom = getResources().getDimensionPixelOffset(styles.editTextPaddingBottom);
		int paddingTop = getResources().getDimensionPixelOffset(styles.editTextPaddingTop);
		setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
	}

	public void setCursorDrawable(int color) {
		try {
			// Reads the editor object, its cursor drawable array and the view's cursor resource
			// id. It then installs two copies of that drawable, each tinted with color through
			// SRC_IN.
			Field editorField = findField(getClass(), "mEditor");
			editorField.setAccessible(true);
			final Object editor = editorField.get(this);
			final Field cursorDrawableField = findField(editor.getClass(), "mCursorDrawable");
			cursorDrawableField.setAccessible(true);
			Drawable[] cursorDrawable = new Drawable[2];
			Field drawableID = findField(getClass(), "mCursorDrawableRes");
			drawableID.setAccessible(true);
			final int cursorDrawableRes = drawableID.getInt(this);
			cursorDrawable[0] = getContext().getResources().getDrawable(cursorDrawableRes);
			cursorDrawable[1] = getContext().getResources().getDrawable(cursorDrawableRes);
			cursorDrawable[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
			cursorDrawable[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
			cursorDrawableField.set(editor, cursorDrawable);
		} catch (Throwable ignored) {
			System.out.println();
		}
	}

	/**
	 * Checks clazz and then each superclass in turn for a declared field of that name. Returns the
	 * first one found, or null when no class in the chain declares it.
	 */
	public static Field findField(Class clazz, String name) {
		Field field = null;
		while (clazz != null && field == null) {
			try {
				field = clazz.getDeclaredField(name);
			} catch (Exception ignored) {
			}
			clazz = clazz.getSuperclass();
		}
		return field;
	}
}
