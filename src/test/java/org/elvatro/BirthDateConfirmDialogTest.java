package org.elvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

import org.elvatro.android.persiandatepicker.PersianDatePicker;
import org.elvatro.example.HostActivity;
import org.elvatro.jobs.JobTest;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The birth date picked on the issue-certificate form, as the confirm dialog shows it (issue 10). */
public class BirthDateConfirmDialogTest extends JobTest {

    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theConfirmDialogShowsThePickedBirthDate() {
        register();
        servers.ra.markPaid(UserManager.getInstance().getRegisteredUserPreference().getUUID());
        host.msau.startIssueCertSession(host, new RegistrationInfo(HostActivity.PHONE_NUMBER, null), false, host::report);
        IssueCertInfoFirstStepActivity form = open(IssueCertInfoFirstStepActivity.class);
        type(form.binding.nationalCodeEditText, "1234567891");
        type(form.binding.nationalCardSerialEditText, "1A23456789");

        // The date entry is the picker (DateEntryType.SELECTIVE): a tap on the field opens it.
        click(form.binding.birthDateEditText);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PersianDatePicker picker = (PersianDatePicker) find(sheet, v -> v instanceof PersianDatePicker);
        picker.yearNumberPicker.setValue(1320);
        picker.monthNumberPicker.setValue(5);
        picker.dayNumberPicker.setValue(9);
        String ok = form.getString(R.string.msau_button_ok);
        click(find(sheet, v -> v instanceof TextView && ok.contentEquals(((TextView) v).getText())));

        // Older than 80: the form asks to confirm the birth date before eKYC.
        click(form.binding.confirmButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BirthDateConfirmDialog && dialog.isShowing());
        assertEquals("1320 / 5 / 9", ((BirthDateConfirmDialog) dialog).binding.birthDateText.getText().toString());
    }
}
