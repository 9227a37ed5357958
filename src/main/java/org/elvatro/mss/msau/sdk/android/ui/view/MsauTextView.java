/*
 * Text view whose look is chosen by the text_view_type XML attribute. applyAttributes, called by
 * every constructor, turns that attribute into textType through MatchUtil.steps. It then applies
 * the first matching style set: header, title, smaller gray title, input-box look, or font only.
 * Finally it passes the msau_drawable_color attribute to ViewTintHelper.applyTint. The session
 * style configuration is kept in styles for the life of the view.
 */
package org.elvatro.mss.msau.sdk.android.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import org.elvatro.MatchUtil;
import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.ViewTintHelper;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;

@SuppressLint("AppCompatCustomView")
public class MsauTextView extends TextView {

	/**
	 * Holds one of the first five values of MatchUtil.steps, picked by the XML attribute.
	 */
	public int textType;
	public UiStyleConfiguration styles;


	public MsauTextView(Context context) {
		super(context);
		applyAttributes(null, 0);
	}

	public MsauTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs, 0);
	}

	public MsauTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyAttributes(attrs, defStyleAttr);
	}

	public MsauTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		applyAttributes(attrs, defStyleAttr);
	}

	public final void applyAttributes(AttributeSet attrs, int defStyleAttr) {
		//المقدار دهی اولیه
		styles = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

		// ثبت اندیس ویژگی‌های سفارشی
		final TypedArray attributes = getContext().obtainStyledAttributes(
				attrs, R.styleable.TextViewMsau, defStyleAttr, 0);


		// Only the first five entries are copied, so text_view_type must be 0 to 4; any other
		// value throws ArrayIndexOutOfBoundsException. A missing attribute gives index 0.
		int[] texts = new int[5];
		System.arraycopy(MatchUtil.steps, 0, texts, 0, texts.length);
		textType = texts[attributes.getInt(R.styleable.TextViewMsau_text_view_type, 0)];


		// Branches are tried in this order, and only the first passing MatchUtil.matches check
		// applies.
		if (MatchUtil.matches(5, textType)) {
			super.setTextColor(getResources().getColor(styles.headerColor));
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(styles.headerTextSize));
			super.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_yekan_medium_msau));
		} else if (MatchUtil.matches(2, textType)) {
			super.setTextColor(getResources().getColor(styles.titleTextColor));
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(styles.titleTextSize));
			super.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_yekan_medium_msau));
		} else if (MatchUtil.matches(3, textType)) {
			super.setTextColor(getResources().getColor(R.color.gray_msau));
			// 70 percent of the title size: a 20px title gives 14px.
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(styles.titleTextSize) * .7f);
			super.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_yekan_medium_msau));
		} else if (MatchUtil.matches(4, textType)) {
			super.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_yekan_medium_msau));
			super.setTextColor(getResources().getColor(styles.editTextTextColor));
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(styles.inputFontSize));
			// Same input-box styling as MsauEditText: a plain background color that the rounded,
			// stroked drawable below then replaces.
			super.setBackgroundColor(getResources().getColor(styles.editTextBackgroundColor));

			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(getResources().getColor(styles.editTextBackgroundColor));
			gradientDrawable.setCornerRadius(getResources().getDimension(styles.editTextRadius));
			gradientDrawable.setStroke((int) getResources().getDimension(styles.editTextBorderWidth), getResources().getColor(styles.editTextStrokeColor));
			super.setBackground(gradientDrawable);
		}else{
			super.setTypeface(ResourcesCompat.getFont(getContext(), R.font.iran_yekan_medium_msau));

		}

		//---- Apply Tint
		ViewTintHelper.applyTint(MsauTextView.this, attributes.getColor(R.styleable.TextViewMsau_msau_drawable_color, getResources().getColor(R.color.gray_dark_msau)));
		// Released only after the last read from the array, which is the tint color above.
		attributes.recycle();
	}
}
