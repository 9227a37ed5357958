/*
 * Serializable set of UI style defaults. It stores font paths as strings and Android resource ids
 * for sizes, colors, strings and drawables, plus the PIN input type, the date entry mode and two
 * behaviour flags. The int and Integer fields hold ids that must be resolved against resources;
 * they are not the final pixel or color values. The two page config holders are transient and are
 * not written when an instance is serialized.
 */
package org.elvatro;

import java.io.Serializable;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.config.PinPolicyConfiguration;
import org.elvatro.mss.msau.sdk.android.ui.config.types.DateEntryType;

public final class UiStyleConfiguration implements Serializable {

    public String fontPath = "fonts/iran_yekan_mobile_medium_msau.ttf";

    public int buttonTextSize = R.dimen.button_font_size_msau;

    public int buttonRadius = R.dimen.button_radius_size_msau;

    public int buttonBorderWidth = R.dimen.button_border_width_msau;

    public int buttonAccentColor = R.color.orange_msau;

    public int buttonBackgroundColor = R.color.button_background_color_msau;

    public int buttonBorderColor = R.color.button_border_color_msau;

    public int buttonTextColor = R.color.button_text_color_msau;

    public int backButtonBackgroundColor = R.color.back_button_background_color_msau;

    public int backButtonBorderColor = R.color.back_button_border_color_msau;

    public int backButtonTextColor = R.color.back_button_text_color_msau;

    public int titleTextColor =  R.color.title_text_color_msau;

    public int titleTextSize = R.dimen.title_text_size_msau;

    /**
     * Copied from titleTextColor when the instance is built, which works because that field is
     * initialized first; later changes to titleTextColor do not reach headerColor.
     */
    public int headerColor = titleTextColor;

    public String boldFontPath = "fonts/IRAN_Sans_Bold.ttf";

    public int editTextPaddingTop = R.dimen.edit_text_padding_top_msau;

    public int editTextPaddingBottom = R.dimen.edit_text_padding_bottom_msau;

    public int headerTextSize = R.dimen.header_text_size_msau;

    public int inputFontSize = R.dimen.input_font_size_msau;

    public int editTextRadius =  R.dimen.edit_text_radius_size_msau;

    public int editTextBorderWidth = R.dimen.edit_text_border_width_msau;

    public int grayColor = R.color.gray_msau;

    public int transparentColor = R.color.transparent_msau;

    public int blackColor = R.color.black_msau;

    public int placeholderColor = R.color.text_input_place_holder_color_msau;

    public int editTextTextColor = R.color.black_msau;

    public int editTextBackgroundColor = R.color.white_msau;

    public int editTextStrokeColor = R.color.gray_light_msau;

    /**
     * The same bluish cyan resource serves as the focused stroke, the cursor line and accentColor.
     */
    public int editTextFocusedStrokeColor = R.color.bluish_cyan_msau;

    public int editTextCursorLineColor = R.color.bluish_cyan_msau;

    public int borderColor = R.color.gray_light_msau;

    public int recordingButtonBackgroundColor = R.color.red_msau;

    public Integer productNameFaId = R.string.product_name_parsmss_fa_msau;

    public Integer productNameEnId = R.string.product_name_parsmss_en_msau;

    public Integer pageBackgroundColor = R.color.page_background_color_msau;

    public Integer logoDrawable = R.drawable.ic_ap_logo_msau;

    public int accentColor = R.color.bluish_cyan_msau;

    /**
     * Stores the text input type that PINCODE_NUMERIC reports, not the policy itself.
     */
    public int pinInputType =
            PinPolicyConfiguration.PINCODE_NUMERIC.getTextInputType();

    /**
     * Taken from the Android framework's color resources, unlike the SDK colors above.
     */
    public int whiteColor = android.R.color.white;

    /**
     * Defaults to the same drawable as logoDrawable.
     */
    public int secondaryLogo = R.drawable.ic_ap_logo_msau;

    public DateEntryType dateEntryType = DateEntryType.SELECTIVE;

    public boolean skipConfirm = false;

    public boolean autoFinish = true;

    public Integer bankNameId = R.string.keshavarzi_bank_msau;

    /**
     * Field initializers do not run on deserialization, so both transient holders are null in a
     * deserialized copy.
     */
    public final transient PageConfigHolder pageConfigHolder = new PageConfigHolder();

    public final transient EmptyPageConfig pageConfigFallback = new EmptyPageConfig();

}
