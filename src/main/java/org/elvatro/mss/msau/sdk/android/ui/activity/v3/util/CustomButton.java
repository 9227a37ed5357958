/*
 * A card-style button styled from the session UI configuration, wrapping a horizontal LinearLayout
 * that holds one TextView label with an optional start icon. XML attributes can set the label, the
 * icon, inner padding and a background colour that overrides the configured one. disable and
 * enable switch between grey colours and the stored colour resources. setProcessing hides the
 * content and adds a loading indicator as a second child, which setProcessed removes. Every method
 * that reaches the label assumes child 0 is that LinearLayout.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.card.MaterialCardView;
import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.indicators.BallPulseIndicator;

import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;

public class CustomButton extends MaterialCardView {


    /**
     * Colour resource ids, kept so enable can restore the configured colours after disable.
     */
    @ColorRes
    private int textColor;
    /**
     * Pixel size truncated from a dimension resource and applied with COMPLEX_UNIT_PX.
     */
    private int textSize;
    private float cornerRadius;
    @ColorRes
    private int backgroundColor;
    private int strokeWidth;
    @ColorRes
    private int strokeColor;
    UiStyleConfiguration uiConfiguration;


    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomButton(Context context) {
        super(context, null);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        uiConfiguration = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

        setFocusable(true);
        setClickable(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButtonMsau, defStyleAttr, 0);

        //text
        this.textSize = (int) context.getResources().getDimension(uiConfiguration.buttonTextSize);
        this.textColor = uiConfiguration.buttonTextColor;

        // card
        this.cornerRadius = context.getResources().getDimension(uiConfiguration.buttonRadius);
        this.backgroundColor = uiConfiguration.buttonBackgroundColor;// Default Color

        //stroke
        this.strokeWidth = (int) context.getResources().getDimension(uiConfiguration.buttonBorderWidth);
        this.strokeColor = uiConfiguration.buttonBorderColor;


        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(context);
        // Horizontal padding is twice the vertical; e.g. a button_padding_msau of 10 px gives 20
        // px left and right and 10 px top and bottom.
        textView.setPadding((int) context.getResources().getDimension(R.dimen.button_padding_msau) * 2,
                (int) context.getResources().getDimension(R.dimen.button_padding_msau),
                (int) context.getResources().getDimension(R.dimen.button_padding_msau) * 2,
                (int) context.getResources().getDimension(R.dimen.button_padding_msau));

        textView.setTextColor(context.getResources().getColor(textColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(typedArray.getString(R.styleable.CustomButtonMsau_text));

        textView.setTypeface(
                ResourcesCompat.getFont(context, R.font.iran_yekan_medium_msau)
        );
        // Set icon if resource is available
        int iconRes = typedArray.getResourceId(R.styleable.CustomButtonMsau_icon, -1);
        // -1 marks an unset icon; the drawable goes at the start edge, which follows layout
        // direction, with a fixed 12 px gap.
        if (iconRes != -1) {
            Drawable icon = ContextCompat.getDrawable(context, iconRes);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            textView.setCompoundDrawablePadding(12);
        }
        linearLayout.addView(textView);

        int cPaddingTop = typedArray.getDimensionPixelSize(R.styleable.CustomButtonMsau_bPaddingTop, 0);
        int cPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.CustomButtonMsau_bPaddingBottom, 0);
        int cPaddingRight = typedArray.getDimensionPixelSize(R.styleable.CustomButtonMsau_bPaddingRight, 0);
        int cPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.CustomButtonMsau_bPaddingLeft, 0);


        // The b-padding attributes pad the inner layout, not the label, and each defaults to 0 px.
        linearLayout.setPadding(cPaddingLeft, cPaddingTop, cPaddingRight, cPaddingBottom);

        // The XML value is an ARGB colour int used as-is, while the fallback below is a resource
        // id resolved through getResources.
        int customBackgroundColor = typedArray.getColor(R.styleable.CustomButtonMsau_background_color, -1); // default to -1 if not provided

        // Apply the custom background color if it's set, otherwise use the default
        if (customBackgroundColor != -1) {
            setCardBackgroundColor(customBackgroundColor); // use the custom color
        } else {
            setCardBackgroundColor(getResources().getColor(backgroundColor)); // fallback to default
        }

        // The inner layout spans the card width with wrapped height.
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.gravity = Gravity.CENTER;
        addView(linearLayout, textViewLayoutParams);
        setRadius(cornerRadius);

        setStrokeColor(context.getResources().getColor(strokeColor));
        setStrokeWidth(strokeWidth);
        typedArray.recycle();
    }


    /**
     * Updates every TextView in the inner layout; init puts only the label there.
     */
    public void setText(String text) {
        for (int i = 0; i < ((LinearLayout) getChildAt(0)).getChildCount(); i++) {
            View view = ((LinearLayout) getChildAt(0)).getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }


    /**
     * Greys background, text and stroke, then disables the view; the stored colour fields are left
     * unchanged so enable can restore them.
     */
    public void disable() {
        // Change the card's background color to a disabled color
        setCardBackgroundColor(getResources().getColor(R.color.gray_light_msau));

        // Change the text color to indicate the button is disabled
        for (int i = 0; i < ((LinearLayout) getChildAt(0)).getChildCount(); i++) {
            View view = ((LinearLayout) getChildAt(0)).getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.gray_dark_msau));
            }
        }

        // Change the stroke color to a lighter or more muted color to reflect the disabled state
        setStrokeColor(getResources().getColor(R.color.gray_dark_msau));

        // Set the card's enabled state to false
        setEnabled(false);
    }

    /**
     * Restores from the stored resource ids, so after enable the background is the configured one
     * even if an XML background colour was used in init.
     */
    public void enable() {
        // Re-enable the card
        setEnabled(true);

        // Restore the default background color
        setCardBackgroundColor(getResources().getColor(backgroundColor));

        // Restore the default text color
        for (int i = 0; i < ((LinearLayout) getChildAt(0)).getChildCount(); i++) {
            View view = ((LinearLayout) getChildAt(0)).getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getResources().getColor(textColor));
            }
        }

        // Restore the default stroke color
        setStrokeColor(getResources().getColor(strokeColor));
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Routed to the card so the card's fill changes; takes a colour int, not a resource id.
        setCardBackgroundColor(color);
    }

    /**
     * Takes a colour int and assumes the label is the inner layout's first child; a later enable
     * resets it from textColor.
     */
    public void setTextColor(int color) {
        ((TextView) ((LinearLayout) getChildAt(0)).getChildAt(0)).setTextColor(color);
    }

    /**
     * Makes the button non-clickable, hides child 0 and adds a ball-pulse indicator as child 1,
     * sized square to the button's current height; e.g. a 48 px tall button gets a 48x48
     * indicator.
     */
    public void setProcessing() {
        setClickable(false);
        setFocusable(false);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getHeight(), getHeight());
        layoutParams.gravity = Gravity.CENTER;

        // INVISIBLE rather than GONE, so the hidden content keeps its space and the card keeps its
        // size while the indicator shows.
        getChildAt(0).setVisibility(View.INVISIBLE);

        AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView(getContext());
        BallPulseIndicator indicator = new BallPulseIndicator();
        avLoadingIndicatorView.setIndicator(indicator);
        addView(avLoadingIndicatorView, layoutParams);

    }


    /**
     * Undoes setProcessing by removing the view at index 1 and showing child 0 again; with fewer
     * than two children it only restores clickability and focus.
     */
    public void setProcessed() {
        try {
            setClickable(true);
            setFocusable(true);

            if (getChildCount() >= 2) {
                removeViewAt(1);
                getChildAt(0).setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
