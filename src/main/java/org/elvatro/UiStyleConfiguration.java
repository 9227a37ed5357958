package org.elvatro;

import java.io.Serializable;

import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.android.ui.config.PinPolicyConfiguration;
import org.elvatro.mss.msau.sdk.android.ui.config.types.DateEntryType;

/**
 * Default look and behaviour settings. Most int fields hold resource IDs, not pixel or color
 * values, so any replacement must also be an ID.
 */
public final class UiStyleConfiguration implements Serializable {

    public String fontPath = "fonts/iran_yekan_mobile_medium_msau.ttf";

    public int buttonTextSize = ResourceIds.dimen.button_font_size_msau;

    public int buttonRadius = ResourceIds.dimen.button_radius_size_msau;

    public int buttonBorderWidth = ResourceIds.dimen.button_border_width_msau;

    public int buttonAccentColor = ResourceIds.color.orange_msau;

    public int buttonBackgroundColor = ResourceIds.color.button_background_color_msau;

    public int buttonBorderColor = ResourceIds.color.button_border_color_msau;

    public int buttonTextColor = ResourceIds.color.button_text_color_msau;

    public int backButtonBackgroundColor = ResourceIds.color.back_button_background_color_msau;

    public int backButtonBorderColor = ResourceIds.color.back_button_border_color_msau;

    public int backButtonTextColor = ResourceIds.color.back_button_text_color_msau;

    public int titleTextColor =  ResourceIds.color.title_text_color_msau;

    public int titleTextSize = ResourceIds.dimen.title_text_size_msau;

    /**
     * Copied from titleTextColor when the object is built; changing titleTextColor later leaves
     * headerColor as it was.
     */
    public int headerColor = titleTextColor;

    public String boldFontPath = "fonts/IRAN_Sans_Bold.ttf";

    public int editTextPaddingTop = ResourceIds.dimen.edit_text_padding_top_msau;

    public int editTextPaddingBottom = ResourceIds.dimen.edit_text_padding_bottom_msau;

    public int headerTextSize = ResourceIds.dimen.header_text_size_msau;

    public int inputFontSize = ResourceIds.dimen.input_font_size_msau;

    public int editTextRadius =  ResourceIds.dimen.edit_text_radius_size_msau;

    public int editTextBorderWidth = ResourceIds.dimen.edit_text_border_width_msau;

    public int grayColor = ResourceIds.color.gray_msau;

    public int transparentColor = ResourceIds.color.transparent_msau;

    public int blackColor = ResourceIds.color.black_msau;

    public int placeholderColor = ResourceIds.color.text_input_place_holder_color_msau;

    /**
     * These Integer fields can hold null, unlike the int fields.
     */
    public Integer productNameFaId = ResourceIds.string.product_name_parsmss_fa_msau;

    public Integer productNameEnId = ResourceIds.string.product_name_parsmss_en_msau;

    public Integer pageBackgroundColor = ResourceIds.color.page_background_color_msau;

    public Integer logoDrawable = ResourceIds.drawable.ic_ap_logo_msau;

    public int accentColor = ResourceIds.color.bluish_cyan_msau;

    public int pinInputType =
            PinPolicyConfiguration.PINCODE_NUMERIC.getTextInputType();

    /**
     * A platform resource ID, not one from ResourceIds.
     */
    public int whiteColor = android.R.color.white;

    public int secondaryLogo = ResourceIds.drawable.ic_ap_logo_msau;

    public DateEntryType dateEntryType = DateEntryType.SELECTIVE;

    public boolean skipConfirm = false;

    public boolean autoFinish = true;

    public Integer bankNameId = ResourceIds.string.keshavarzi_bank_msau;

    /**
     * These are transient, so they are not serialized. After deserialization they are null,
     * because field initializers do not run then.
     */
    public final transient PageConfigHolder pageConfigHolder = new PageConfigHolder();

    public final transient EmptyPageConfig pageConfigFallback = new EmptyPageConfig();

}
