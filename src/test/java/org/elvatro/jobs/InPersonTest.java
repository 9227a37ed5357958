/*
 * Walks from the menu's certificate card through the issuance method screen to the in-person
 * screen, and checks the office list there. Three offices load. A search by city narrows the list
 * to one office, whose details dialog shows the operator and the phone number. A search with no
 * match shows a single not-found text.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.elvatro.AddressInfoDialog;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.keshavarzi.home.KeshavarziMenuActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.InPersonAuthenticationActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.IssueCertMethodActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InPersonTest extends JobTest {

    @Test
    public void theInPersonScreenListsAndSearchesTheOfficesOfTheRa() {
        register();
        KeshavarziMenuActivity menu = open(KeshavarziMenuActivity.class);
        // The certificate card is pressed only after this view hides.
        waitFor("certificate status", () -> menu.binding.b.m.getVisibility() == View.GONE);
        click(menu.binding.b.f);
        IssueCertMethodActivity method = open(IssueCertMethodActivity.class);
        click(method.binding.cardBottom);

        InPersonAuthenticationActivity offices = open(InPersonAuthenticationActivity.class);
        LinearLayout list = offices.binding.officesContainer;
        waitFor("offices", () -> offices.binding.progressBar.getVisibility() == View.GONE);
        assertEquals(3, list.getChildCount());
        assertEquals("Tehran\u060c Tehran", ((TextView) list.getChildAt(0).findViewById(R.id.msau_city)).getText().toString());

        // The search filters the container's children in place, without opening a new screen.
        type(offices.binding.searchBar, "Mashhad");
        assertEquals(1, list.getChildCount());
        assertEquals("No. 31, Ahmadabad Blvd.", ((TextView) list.getChildAt(0).findViewById(R.id.msau_address)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.msau_view_details));
        AddressInfoDialog details = (AddressInfoDialog) ShadowDialog.getLatestDialog();
        // The operator line is the operator_msau_ label followed by the operator's name.
        assertEquals(offices.getString(R.string.operator_msau_) + "S. Hosseini", details.binding.operator.getText().toString());
        assertEquals("05138440055", details.binding.phone.getText().toString());

        type(offices.binding.searchBar, "Shiraz");
        // With no match, the container holds one plain TextView with the not-found text in place
        // of office rows.
        assertEquals(offices.getString(R.string.msau_not_found),
                ((TextView) list.getChildAt(0)).getText().toString());
    }
}
