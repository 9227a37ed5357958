/*
 * Draws a rounded-rectangle outlined text field whose stroke color and icon tint switch between a
 * normal and an accent look as focus changes, and between theme colors and fixed grays as it is
 * enabled or disabled. Each constructor calls applyTheme, which reads the style configuration from
 * the session held by the factory singleton, stores resource IDs and pixel sizes in the public
 * fields, and draws the unfocused look. onFocusChanged and setEnabled then rebuild the background
 * from those fields, so the fields must be loaded before either runs; setEnabled reloads them
 * itself.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import org.elvatro.MsauFactory;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.context.Factory;

public class MultiStateEditText extends AppCompatEditText {

    /**
     * Corner radius and stroke width are pixel sizes resolved from dimension resources; the int
     * color fields hold color resource IDs, not ARGB values, and become colors only through
     * ContextCompat.getColor when a background or tint is built.
     */
    public float cornerRadius;
    public int strokeWidth;
    public int textColor;
    public int fillColor;
    public int strokeColor;
    public int hintColor;
    public int focusedStrokeColor;
    public int iconTint;
    public int focusedIconTint;
    /**
     * Style configuration taken from the session; the session and its configuration must be
     * non-null when applyTheme runs, because their fields are read at once.
     */
    public UiStyleConfiguration theme;

    public MultiStateEditText(@NonNull Context context) {
        super(context, null);
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.MultiStateEditTextMsau, 0, 0);
        applyTheme(context);
        a.recycle();
    }

    public MultiStateEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateEditTextMsau, 0, 0);
        applyTheme(context);
        a.recycle();
    }

    public MultiStateEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateEditTextMsau, defStyleAttr, 0);
        applyTheme(context);
        a.recycle();
    }

    /**
     * Loads all style fields, then paints the unfocused background and tint and sets the text and
     * hint colors. Hint and icon tint use a fixed library color rather than the configuration.
     * Calling it again, as setEnabled does, resets the view to the unfocused look whatever its
     * current focus is.
     */
    public final void applyTheme(Context context) {
        theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;
        hintColor = R.color.gray_dark_msau;
        cornerRadius = context.getResources().getDimension(theme.editTextRadius);
        textColor = theme.grayColor;
        fillColor = theme.transparentColor;
        strokeWidth = (int) context.getResources().getDimension(theme.editTextBorderWidth);
        focusedStrokeColor = theme.accentColor;
        strokeColor = theme.blackColor;
        focusedIconTint = theme.accentColor;
        iconTint = R.color.gray_dark_msau;
        // Must come after the assignments above, since the background and tint are built from
        // these fields.
        applyFocusState(false);
        setTextColor(ContextCompat.getColor(getContext(), textColor));
        setHintTextColor(ContextCompat.getColor(getContext(), hintColor));
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Restyles before super.onFocusChanged, which is where focus listeners are called, so they
        // already see the new background.
        applyFocusState(focused);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Builds a fresh background on each call; both branches share shape, radii, fill and stroke
     * width and differ only in stroke color and icon tint, using focusedStrokeColor and
     * focusedIconTint when focused and strokeColor and iconTint otherwise.
     */
    public final void applyFocusState(boolean focused) {
        if (focused) {
            GradientDrawable focusBg = new GradientDrawable();
            focusBg.setShape(GradientDrawable.RECTANGLE);
            // The eight values are x and y radii for the four corners in turn; all are equal, so a
            // 16 px radius gives a uniformly rounded rectangle.
            focusBg.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            focusBg.setColor(ContextCompat.getColor(getContext(), fillColor));
            focusBg.setStroke(strokeWidth, ContextCompat.getColor(getContext(), focusedStrokeColor));
            setBackground(focusBg);

            int tint = ContextCompat.getColor(getContext(), focusedIconTint);
            // getCompoundDrawables returns the left, top, right and bottom slots; empty slots are
            // null and skipped. SRC_IN keeps each icon's shape from its alpha and replaces its
            // color with the tint.
            for (Drawable drawable : getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
                }
            }

            // Gap between text and icons in pixels, the same in both states.
            setCompoundDrawablePadding(12);
        } else {
            GradientDrawable normalBg = new GradientDrawable();
            normalBg.setShape(GradientDrawable.RECTANGLE);
            normalBg.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            normalBg.setColor(ContextCompat.getColor(getContext(), fillColor));
            normalBg.setStroke(strokeWidth, ContextCompat.getColor(getContext(), strokeColor));
            setBackground(normalBg);

            int tint = ContextCompat.getColor(getContext(), iconTint);
            for (Drawable drawable : getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
                }
            }
            setCompoundDrawablePadding(12);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Reloads the theme and resets the unfocused look first; the branch below then overrides
        // text color and background, so this call must stay before it. Icons keep the normal tint
        // set here in both branches.
        applyTheme(getContext());
        if (enabled) {
            setTextColor(ContextCompat.getColor(getContext(), theme.grayColor));
            GradientDrawable normalBg = new GradientDrawable();
            normalBg.setShape(GradientDrawable.RECTANGLE);
            normalBg.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            normalBg.setColor(ContextCompat.getColor(getContext(), fillColor));
            normalBg.setStroke(strokeWidth, ContextCompat.getColor(getContext(), strokeColor));
            setBackground(normalBg);
        } else {
            // Disabled look: gray text, light gray fill and a transparent stroke, so the border
            // disappears.
            setTextColor(ContextCompat.getColor(getContext(), R.color.gray_msau));
            GradientDrawable normalBg = new GradientDrawable();
            normalBg.setShape(GradientDrawable.RECTANGLE);
            normalBg.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            normalBg.setColor(ContextCompat.getColor(getContext(), R.color.gray_light_msau));
            normalBg.setStroke(strokeWidth, ContextCompat.getColor(getContext(), R.color.transparent_msau));
            setBackground(normalBg);
        }
        super.setEnabled(enabled);
    }
}
