/*
 * Copies a date chosen in the Persian date picker into the activity's certificate info, setting
 * year, month and day in turn, then asks the activity to refresh its birth date text.
 */
package org.elvatro;

import org.elvatro.android.persiandatepicker.api.PersianPickerDate;
import org.elvatro.android.persiandatepicker.api.PersianPickerListener;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;

public final class BirthDatePickerListener implements PersianPickerListener {
    public final IssueCertInfoFirstStepActivity activity;

    public BirthDatePickerListener(IssueCertInfoFirstStepActivity issueCertInfoFirstStepActivity) {
        this.activity = issueCertInfoFirstStepActivity;
    }

    @Override
    public final void onDateSelected(PersianPickerDate persianPickerDate) {
        activity.certInfo.setBirthYear(persianPickerDate.getPersianYear());
        activity.certInfo.setBirthMonth(persianPickerDate.getPersianMonth());
        activity.certInfo.setBirthDayOfMonth(persianPickerDate.getPersianDay());
        // Called after all three setters, so the refreshed text shows the complete new date.
        activity.updateBirthDateText();
    }

    /**
     * A dismissal leaves certInfo and the displayed text unchanged.
     */
    @Override
    public final void onDismissed() {
    }
}
