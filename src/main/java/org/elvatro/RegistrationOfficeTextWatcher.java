/*
 * Filters the activity's registration offices as the user types and asks the activity to show the
 * result. Only onTextChanged does any work: it trims the text and shows the full list when nothing
 * is left. Otherwise it shows the offices whose city, address or province contains the trimmed
 * text.
 */
package org.elvatro;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonAuthenticationActivity;
import org.elvatro.mss.msau.sdk.network.dto.RA.RegistrationOfficeDtoRes;

/**
 * Filters registration offices by the entered text.
 */
public final class RegistrationOfficeTextWatcher implements TextWatcher {

    public final InPersonAuthenticationActivity activity;

    public RegistrationOfficeTextWatcher(final InPersonAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Whitespace-only input counts as empty, so typing only spaces restores the full list
        // instead of filtering it.
        if (s.toString().trim().length() == 0) {

            InPersonAuthenticationActivity.populateOffices(activity, activity.offices);

        } else {

            List<RegistrationOfficeDtoRes> selectedOffices =
                    new ArrayList<>();

            // Matching is a case-sensitive substring test, keeps the original order, and a null
            // field never matches. For input " ab ", an office with a null city and the address
            // "xaby" is kept because of its address.
            for (RegistrationOfficeDtoRes office : (List<RegistrationOfficeDtoRes>) activity.offices) {
                if ((office.getCity() != null &&
                        office.getCity().contains(s.toString().trim())) ||
                        (office.getAddress() != null &&
                                office.getAddress().contains(s.toString().trim())) ||
                        (office.getProvince() != null &&
                                office.getProvince().contains(s.toString().trim()))) {
                    selectedOffices.add(office);
                }
            }

            InPersonAuthenticationActivity.populateOffices(activity, selectedOffices);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
