/*
 * Tests the transaction history screen, started by the host directly, on a user who already holds
 * a certificate. Signing requests are pushed from the gateway and each is approved with the PIN,
 * which adds history entries. The tests then read the list from the screen's adapter: paging in
 * pages of 15, the count label, one transaction's details, and the type and date filters with the
 * clear-filters button. Helpers pull transactions out of the adapter's mixed items, scroll to the
 * last item to load the next page, and walk the details view tree for its texts.
 */
package org.elvatro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.sign.SignManagerActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.TransactionsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.details.TransactionDetailsActivity;
import org.elvatro.mss.msau.sdk.core.util.date.PersianDate;
import org.elvatro.mss.msau.sdk.model.domain.ICertInfo;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.network.dto.common.ContentType;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;
import org.elvatro.mss.msau.sdk.network.dto.common.crypto.SignMechanism;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The transaction history. Nothing in this build's screens opens it (only the original
 * MenuActivity, which nothing starts), so the host starts it.
 */
public class TransactionsTest extends CertificateJobTest {

    /** Text requests from the gateway, each signed with the PIN on the SDK's sign screen. */
    private void signTexts(ICertInfo cert, int count) {
        // Each iteration waits until its request is signed before sending the next, so the
        // requests never overlap.
        for (int i = 0; i < count; i++) {
            // The certificate's key id is parsed as an int for the request. The content is the
            // Base64 of "text i", so every request differs.
            CompletableFuture<JsonObject> reply = servers.gateway.sign(uuid, Integer.parseInt(cert.getKeyID()),
                    Base64.getEncoder().encodeToString(("text " + i).getBytes()), SignMechanism.SHA256_RSA_PKCS1,
                    ContentType.TEXT_UTF8, "Sign text " + i, SocketSignReq.RequestMode.REAL_TIME);
            confirmWithPin(open(SignManagerActivity.class));
            waitFor("signed", reply::isDone);
            // The reply is joined only after isDone, so join does not block. Its JSON is the
            // failure message.
            assertTrue(reply.join().toString(), reply.join().get("success").getAsBoolean());
        }
    }

    /**
     * The screen is started by the host with a plain intent, and open() then picks it up.
     */
    private TransactionsActivity openHistory() {
        host.startActivity(new Intent(host, TransactionsActivity.class));
        return open(TransactionsActivity.class);
    }

    /** The transactions the list holds, in order. */
    private static List<ITransaction> listed(TransactionsActivity screen) {
        // The adapter holds other items besides transactions, so only ITransaction entries are
        // kept, in adapter order.
        List<ITransaction> listed = new ArrayList<>();
        for (Object item : screen.transactionsAdapter.items) {
            if (item instanceof ITransaction) {
                listed.add((ITransaction) item);
            }
        }
        return listed;
    }

    private static void scrollToEnd(TransactionsActivity screen) {
        // Scrolling to the last adapter item is what brings in the next page.
        screen.binding.recyclerView.scrollToPosition(screen.transactionsAdapter.getItemCount() - 1);
        waitFor("scrolled", () -> true);
    }

    /** Chooses "pick a date" on the date filter and confirms this date (Solar Hijri) in the picker. */
    private static void filterByDate(TransactionsActivity screen, int year, int month, int day) {
        screen.binding.dateSpinner.setSelection(1);
        // The picker must be showing before pickDate can act on it.
        waitFor("the date picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pickDate(year, month, day);
    }

    /**
     * Pre-order walk: each view is added before its children, recursing through every ViewGroup.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    @Test
    public void theHistoryPagesFifteenAtATimeAndOpensATransaction() throws Exception {
        ICertInfo cert = registerWithCertificate();
        // With the key pair, the CSR's signature and the import: 17 transactions.
        signTexts(cert, 14);
        TransactionsActivity screen = openHistory();
        // 17 transactions exist but only the first page of 15 is listed, and the count label reads
        // 15.
        assertEquals(15, listed(screen).size());
        assertEquals(screen.getString(R.string.transactions_count_msau, "15"), screen.binding.transactionCountTextView.getText().toString());

        scrollToEnd(screen);
        List<ITransaction> all = listed(screen);
        // After the scroll all 17 are listed, 15 plus a second page of 2.
        assertEquals(17, all.size());
        HashSet<String> ids = new HashSet<>();
        for (ITransaction transaction : all) {
            ids.add(transaction.getTransactionId());
        }
        // 17 distinct ids means the second page repeated no entry of the first.
        assertEquals(17, ids.size());
        // The last entry, index 16, is the key pair generation, the oldest one, so the list runs
        // newest first.
        assertEquals(SocketMessageType.GENERATE_KEY_PAIR, all.get(16).getType());
        // The count label now shows 2, the size of the page just loaded (17 minus 15), not the
        // total.
        assertEquals(screen.getString(R.string.transactions_count_msau, "2"), screen.binding.transactionCountTextView.getText().toString());

        // The newest, a signed text, opens its details.
        screen.openTransactionDetails(all.get(0));
        TransactionDetailsActivity details = open(TransactionDetailsActivity.class);
        List<View> views = new ArrayList<>();
        // The details are read as all TextView texts under the content layout, in whatever order
        // the views nest.
        collect(details.binding.contentLayout, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        // The newest entry's details must show its id, the sign-message type and the success text.
        assertTrue(texts.toString(), texts.contains(all.get(0).getTransactionId()));
        assertTrue(texts.toString(), texts.contains(details.getString(R.string.msau_transaction_details_sign_msg_type)));
        assertTrue(texts.toString(), texts.contains(details.getString(R.string.msau_transaction_details_success)));
    }

    @Test
    public void theTypeAndDateFiltersNarrowTheHistory() throws Exception {
        registerWithCertificate();
        TransactionsActivity screen = openHistory();
        // Without the 14 signings, only the three transactions from getting the certificate are
        // listed.
        assertEquals(3, listed(screen).size());

        // The spinner position is the enum ordinal plus one, so IMPORT_CERT's entry sits one past
        // its ordinal.
        screen.binding.transactionTypeSpinner.setSelection(1 + SocketMessageType.IMPORT_CERT.ordinal());
        waitFor("the type filter", () -> listed(screen).size() == 1);
        assertEquals(SocketMessageType.IMPORT_CERT, listed(screen).get(0).getType());
        // The clear-filters button shows while a filter is active, and clicking it brings back all
        // three.
        assertEquals(View.VISIBLE, screen.binding.deleteAllFilters.getVisibility());
        click(screen.binding.deleteAllFilters);
        waitFor("all again", () -> listed(screen).size() == 3);

        // A day without transactions (the picker opens on 1360/01/01) shows the empty placeholder.
        filterByDate(screen, 1360, 1, 1);
        waitFor("the date filter", () -> listed(screen).isEmpty());
        assertEquals(View.VISIBLE, screen.binding.emptyPlaceHolder.getVisibility());
        click(screen.binding.deleteAllFilters);
        waitFor("all again", () -> listed(screen).size() == 3);

        // Today's date in the Solar Hijri calendar, taken from the system clock.
        PersianDate today = new PersianDate(System.currentTimeMillis());
        filterByDate(screen, today.getShYear(), today.getShMonth(), today.getShDay());
        // The list is checked only once the date adapter's selectedIndex reads 2.
        waitFor("today's", () -> screen.dateAdapter.selectedIndex == 2);
        // All three transactions fall on today, so the date filter keeps all of them and hides the
        // empty placeholder.
        assertEquals(3, listed(screen).size());
        assertEquals(View.GONE, screen.binding.emptyPlaceHolder.getVisibility());
    }
}
