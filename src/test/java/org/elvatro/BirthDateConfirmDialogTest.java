package org.elvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.elvatro.example.HostActivity;
import org.elvatro.jobs.JobTest;
import org.elvatro.mss.msau.sdk.android.model.session.RegistrationInfo;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.information.IssueCertInfoFirstStepActivity;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The birth date picked on the issue-certificate form, as the confirm dialog shows it (issue 10). */
public class BirthDateConfirmDialogTest extends JobTest {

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
        pickDate(1320, 5, 9);

        // Older than 80: the form asks to confirm the birth date before eKYC.
        click(form.binding.confirmButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BirthDateConfirmDialog && dialog.isShowing());
        assertEquals("1320 / 5 / 9", ((BirthDateConfirmDialog) dialog).binding.birthDateText.getText().toString());
    }
}
