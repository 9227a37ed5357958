/*
 * Receives the outcome of a registration office lookup and updates the in-person screen. On
 * success it stores the returned list on the activity and then asks the activity to display it. On
 * failure it shows the SDK error in a dialog through the UI-thread helper.
 */
package org.elvatro;

import android.view.View;

import java.util.List;

import org.elvatro.mss.msau.sdk.android.AndroidUIUtil;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonAuthenticationActivity;
import org.elvatro.mss.msau.sdk.core.user.CertIssuer;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;
import org.elvatro.mss.msau.sdk.network.dto.RA.RAServiceProvidersRes;
import org.elvatro.mss.msau.sdk.network.dto.RA.RegistrationOfficeDtoRes;

/**
 * Fills the in-person screen with the offices the RA lists; the search watcher filters the same
 * list afterwards.
 */
public final class RegistrationOfficesCallback implements CertIssuer.ListROObserver {
    public final InPersonAuthenticationActivity activity;

    public RegistrationOfficesCallback(InPersonAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistrationOfficesProvided(List<RegistrationOfficeDtoRes> offices) {
        // The progress bar is hidden first in both callbacks, so the loading indicator is cleared
        // whichever way the lookup ends.
        activity.binding.progressBar.setVisibility(View.GONE);
        activity.offices = offices;
        InPersonAuthenticationActivity.populateOffices(activity, offices);
    }

    @Override
    public void onFailed(MSAUSDKException exception, RAServiceProvidersRes servicesRes) {
        activity.binding.progressBar.setVisibility(View.GONE);
        AndroidUIUtil.showErrorDialogUIThread(activity, exception);
    }
}
