/*
 * A card-style back button whose text colour, size, corner radius, background and border colour
 * come from the session UI configuration; only the label and the text padding come from XML
 * attributes. Every constructor calls init, which adds a single centred TextView child and styles
 * the card around it. setText depends on that TextView staying child 0.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.card.MaterialCardView;

import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;

public class CustomBackButton extends MaterialCardView {
    /**
     * Read from the factory's session in init, so it must be available before any instance is
     * constructed.
     */
    public UiStyleConfiguration uiConfiguration;

    /**
     * textColor, backgroundColor and strokeColor hold colour resource ids resolved with getColor;
     * textSize and strokeWidth hold pixel sizes taken from dimension resources.
     */
    public int textColor;
    public int textSize;
    public int backgroundColor;
    public int strokeWidth;
    public int strokeColor;
    public float cornerRadius;

    public CustomBackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public CustomBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomBackButton(Context context) {
        // With null attrs the styled attributes fall back to defaults: the label is null and every
        // padding is 0.
        super(context, null);
        init(context, null, 0);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        uiConfiguration = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

        setFocusable(true);
        setClickable(true);
        // Read between here and the recycle call at the end of init; no attribute may be read
        // after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomBackButtonMsau, defStyleAttr, 0);

        //text
        this.textSize = (int) context.getResources().getDimension(uiConfiguration.buttonTextSize);
        this.textColor = uiConfiguration.backButtonTextColor;

        // card
        this.cornerRadius = context.getResources().getDimension(uiConfiguration.buttonRadius);
        this.backgroundColor = uiConfiguration.backButtonBackgroundColor;// Default Color

        //stroke
        this.strokeWidth = (int) context.getResources().getDimension(R.dimen.back_button_border_width_msau);
        this.strokeColor = uiConfiguration.backButtonBorderColor;

        TextView textView = new TextView(context);

        LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Centred in the card with button_padding_msau margins on each side; the cPadding
        // attributes below add inner padding on top of these margins.
        textViewLayoutParams.gravity = Gravity.CENTER;
        textViewLayoutParams.setMargins(
                (int) context.getResources().getDimension(R.dimen.button_padding_msau),
                (int) context.getResources().getDimension(R.dimen.button_padding_msau),
                (int) context.getResources().getDimension(R.dimen.button_padding_msau),
                (int) context.getResources().getDimension(R.dimen.button_padding_msau));
        textView.setLayoutParams(textViewLayoutParams);

        textView.setTextColor(context.getResources().getColor(textColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(typedArray.getString(R.styleable.CustomBackButtonMsau_textValue));
        textView.setGravity(Gravity.CENTER);

        textView.setTypeface(
                ResourcesCompat.getFont(context, R.font.iran_yekan_medium_msau)
        );

        // Each padding attribute defaults to 0 px when not set in XML.
        int cPaddingTop = typedArray.getDimensionPixelSize(R.styleable.CustomBackButtonMsau_cPaddingTop, 0);
        int cPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.CustomBackButtonMsau_cPaddingBottom, 0);
        int cPaddingRight = typedArray.getDimensionPixelSize(R.styleable.CustomBackButtonMsau_cPaddingRight, 0);
        int cPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.CustomBackButtonMsau_cPaddingLeft, 0);


        textView.setPadding(cPaddingLeft, cPaddingTop, cPaddingRight, cPaddingBottom);

        // Must stay the only child, since setText casts getChildAt(0) to TextView.
        addView(textView);

        setCardBackgroundColor(context.getResources().getColor(backgroundColor));
        setRadius(cornerRadius);

        setStrokeColor(context.getResources().getColor(strokeColor));
        setStrokeWidth(strokeWidth);
        typedArray.recycle();
    }

    public void setText(String text) {
        ((TextView) getChildAt(0)).setText(text);
    }
}
