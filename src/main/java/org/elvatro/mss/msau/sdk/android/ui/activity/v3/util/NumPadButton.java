/*
 * Builds a round keypad key as a vertical LinearLayout holding a centered title and, when a
 * subtitle attribute is given, a smaller subtitle below it. init reads sizes and colors from the
 * session's style configuration and the title_text and subtitle_text attributes, adds the text
 * views and sets an outlined oval background. A touch listener then swaps in a filled oval with
 * white text while a finger is down and restores the outline on release; setText changes only the
 * title afterwards.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;

public class NumPadButton extends LinearLayout {

    /**
     * textSize and strokeWidth are pixels; textColor, pressedColor and strokeColor are color
     * resource IDs, and text and stroke both take the configuration's border color.
     */
    public int textSize;
    public int textColor;
    public int pressedColor;
    public int strokeWidth;
    public int strokeColor;
    public TextView titleView;
    /**
     * Stays null when no subtitle_text attribute was given; the touch listener checks for that.
     */
    public TextView subtitleView;
    public UiStyleConfiguration theme;

    public NumPadButton(Context context) {
        super(context);
        init(context,null, 0);
    }

    public NumPadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context ,attrs, 0);
    }

    public NumPadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context ,attrs, defStyle);
    }


    /**
     * Shared by every constructor; defStyle goes to obtainStyledAttributes so a default style can
     * supply the title and subtitle text. The TypedArray stays open until both texts are read and
     * is recycled afterwards.
     */
    public final void init(Context context, AttributeSet attrs, int defStyle) {
        theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        // Focusable and clickable so the layout takes focus and clicks like a button.
        setFocusable(true);
        setClickable(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumPadButtonMsau, defStyle, 0);

        textSize = (int) context.getResources().getDimension(theme.buttonTextSize);
        textColor = theme.buttonBorderColor;
        pressedColor = theme.buttonBackgroundColor;
        strokeWidth = (int) context.getResources().getDimension(theme.buttonBorderWidth);
        strokeColor = theme.buttonBorderColor;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);


        String subtitleText = typedArray.getString(R.styleable.NumPadButtonMsau_subtitle_text);
        // A missing subtitle becomes empty, which both picks the title's bottom margin and decides
        // whether a subtitle view is created.
        if (subtitleText == null) {
            subtitleText = "";
        }

        titleView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // The title gets a bottom margin only when there is no subtitle; with a subtitle it is 0
        // and the subtitle's own bottom margin supplies the gap, so the two texts stay padded as
        // one block.
        titleParams.setMargins(
                (int) context.getResources().getDimension(R.dimen.button_padding_msau),
                (int) context.getResources().getDimension(R.dimen.button_padding_msau),
                (int) context.getResources().getDimension(R.dimen.button_padding_msau),
                subtitleText.isEmpty() ? (int) context.getResources().getDimension(R.dimen.button_padding_msau) : 0
        );
        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(context.getResources().getColor(textColor));
        // COMPLEX_UNIT_PX because textSize is already in pixels; the default SP unit would scale
        // it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setText(typedArray.getString(R.styleable.NumPadButtonMsau_title_text));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);

        if (!subtitleText.isEmpty()) {
            subtitleView = new TextView(context);
            LinearLayout.LayoutParams subtitleParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            subtitleParams.setMargins(
                    (int) context.getResources().getDimension(R.dimen.button_padding_msau),
                    0,
                    (int) context.getResources().getDimension(R.dimen.button_padding_msau),
                    (int) context.getResources().getDimension(R.dimen.button_padding_msau)
            );
            subtitleView.setLayoutParams(subtitleParams);
            subtitleView.setTextColor(context.getResources().getColor(textColor));
            // Half the title size, computed in float: a 40 px title gives 40/4*2 = 20 px, and a 42
            // px title gives 21 px rather than a truncated integer result.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textSize/4*2);
            subtitleView.setText(typedArray.getString(R.styleable.NumPadButtonMsau_subtitle_text));
            subtitleView.setGravity(Gravity.CENTER);
            addView(subtitleView);
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // Idle look: a transparent oval with only the stroke visible.
        drawable.setColor(getResources().getColor(android.R.color.transparent));
        drawable.setStroke(strokeWidth, getResources().getColor(strokeColor));
        setBackground(drawable);

        typedArray.recycle();

        // Fill the button while it is pressed and restore it on release.
        setOnTouchListener((v, event) -> {
            // A new oval with the same stroke is built on every touch event.
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setShape(GradientDrawable.OVAL);
            pressedDrawable.setStroke(strokeWidth, getResources().getColor(strokeColor));

            // ACTION_UP restores the transparent fill and the normal text color; every other
            // action fills the oval with pressedColor and turns the text white.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                pressedDrawable.setColor(getResources().getColor(android.R.color.transparent));
                titleView.setTextColor(context.getResources().getColor(textColor));
                if (subtitleView != null) {
                    subtitleView.setTextColor(context.getResources().getColor(textColor));
                }
            } else {
                pressedDrawable.setColor(getResources().getColor(pressedColor));
                titleView.setTextColor(context.getResources().getColor(android.R.color.white));
                if (subtitleView != null) {
                    subtitleView.setTextColor(context.getResources().getColor(android.R.color.white));
                }
            }

            setBackground(pressedDrawable);
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs after the restyle.
            return false;
        });
    }

    /**
     * Changes only the title; the subtitle keeps its attribute text. titleView is created in init,
     * so this works right after construction.
     */
    public void setText(String text) {
        titleView.setText(text);
    }
}
