/*
 * Shows a paged list of the user's transactions, grouped by date, with two filter spinners: one
 * for message type and one for date. onCreate binds the views, applies the session theme, sets up
 * the list adapter and scroll listener, registers a refresh observer and then calls setupSpinners.
 * setupSpinners ends in reloadWithFilter, which turns the spinner state into a TransactionFilter,
 * empties the list and fetches the first page. loadTransactions asks the user repository for pages
 * of 15, starting at an offset equal to the number of transactions already shown, and
 * addGroupedTransactions appends each page as date header strings followed by their transactions.
 * The adapter's item list is shared state that mixes header strings, transactions and one trailing
 * null that serves as the loading row.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.elvatro.AuthNetworkCommunicatorSupplier;
import org.elvatro.BaseSdkActivity;
import org.elvatro.TransactionDateSpinnerListener;
import org.elvatro.HeaderLayoutBinding;
import org.elvatro.MsauFactory;
import org.elvatro.TransactionFilterAdapter;
import org.elvatro.TransactionListAdapter;
import org.elvatro.TransactionSpinnerAdapter;
import org.elvatro.TransactionsRefreshObserver;
import org.elvatro.TransactionsScrollListener;
import org.elvatro.TransactionsSpinnerListener;
import org.elvatro.UiStyleConfiguration;
import org.elvatro.android.persiandatepicker.api.PersianPickerDate;
import org.elvatro.mss.msau.sdk.android.MSAU;
import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.transactions.details.TransactionDetailsActivity;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;
import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.core.user.UserManager;
import org.elvatro.mss.msau.sdk.core.util.date.PersianDate;
import org.elvatro.mss.msau.sdk.model.domain.ITransaction;
import org.elvatro.mss.msau.sdk.model.domain.IUserRepo;
import org.elvatro.mss.msau.sdk.network.dto.common.SocketMessageType;

/**
 * Activity to display a list of transactions with detailed information.
 */
public class TransactionsActivity extends BaseSdkActivity {

    /**
     * Holds the root and the bound child views. It is assigned only when every required view is
     * found in onCreate, and every other method dereferences it.
     */
    public AuthNetworkCommunicatorSupplier binding;
    /**
     * Set to true just before the repository call in loadTransactions and back to false once the
     * page has returned.
     */
    public boolean isLoading = false;
    /**
     * Becomes true when the last page fetched held fewer than 15 transactions, and false when it
     * held 15 or more.
     */
    public boolean reachedEnd = false;
    /**
     * One instance is kept for the activity's lifetime, so the same object that is added to the
     * user manager is the one removed in onStop.
     */
    public final TransactionsRefreshObserver userOperationObserver =
            new TransactionsRefreshObserver(this);

    /**
     * Supplies resource ids for colors. It must be assigned before applyTheme and reloadWithFilter
     * run, because both read accentColor from it.
     */
    public UiStyleConfiguration theme;
    /**
     * Its items list is read and changed directly by loadTransactions and addGroupedTransactions,
     * and reloadWithFilter clears it.
     */
    public TransactionListAdapter transactionsAdapter;
    public PersianPickerDate datePicker;

    public TransactionFilterAdapter transactionTypeAdapter;
    public TransactionSpinnerAdapter dateAdapter;

    /**
     * Rebuilt on every reloadWithFilter. A criterion that was not chosen is stored as null.
     */
    public IUserRepo.TransactionFilter filter;
    /**
     * By the code's own logic, this flag is true exactly while the filter content is visible and
     * shows the up arrow; the flip in onCreate makes the screen start with it false.
     */
    public boolean filtersCollapsed = true;

    /**
     * Initializes the activity when it's first created.
     *
     * @param savedInstanceState Any previously saved state of the activity
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled before the content view is set, so the layout is drawn edge to edge from the
        // start.
        EdgeToEdge.enable(this);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent. The root is later cast to ConstraintLayout, so the layout's
        // top element must be one.
        View view = layoutInflater.inflate(R.layout.activity_transactions_msau, null, false);

        // Bind the layout's views; the first missing one is reported below
        int id = R.id.collapse_expand_btn;
        ImageView collapseExpandBtn = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, id);
        if (collapseExpandBtn != null) {
            id = R.id.date_spinner;
            Spinner dateSpinner = (Spinner) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (dateSpinner != null) {
                id = R.id.date_spinner_container;
                RelativeLayout dateSpinnerContainer =
                        (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(view, id);
                if (dateSpinnerContainer != null) {
                    id = R.id.delete_all_filters;
                    MsauTextView deleteAllFilters =
                            (MsauTextView) androidx.camera.core.impl.utils.h_2.o(view, id);
                    if (deleteAllFilters != null) {
                        id = R.id.empty_place_holder;
                        Group emptyPlaceHolder = (Group) androidx.camera.core.impl.utils.h_2.o(view, id);
                        if (emptyPlaceHolder != null) {
                            id = R.id.empty_place_holder_img;
                            // A few views are only checked for presence and are not kept in the
                            // binding.
                            if ((ImageView) androidx.camera.core.impl.utils.h_2.o(view, id) != null) {
                                id = R.id.empty_place_holder_txt;
                                if ((TextView) androidx.camera.core.impl.utils.h_2.o(view, id) != null) {
                                    id = R.id.filters;
                                    MaterialCardView filters =
                                            (MaterialCardView) androidx.camera.core.impl.utils.h_2.o(view, id);
                                    if (filters != null) {
                                        id = R.id.filters_constraint;
                                        if ((ConstraintLayout) androidx.camera.core.impl.utils.h_2.o(view, id) != null) {
                                            id = R.id.filters_content;
                                            Group filtersContent =
                                                    (Group) androidx.camera.core.impl.utils.h_2.o(view, id);
                                            if (filtersContent != null) {
                                                id = R.id.filters_header;
                                                View filtersHeader = androidx.camera.core.impl.utils.h_2.o(view, id);
                                                if (filtersHeader != null) {
                                                    id = R.id.filters_title;
                                                    if ((MsauTextView) androidx.camera.core.impl.utils.h_2.o(view, id) != null) {
                                                        id = R.id.header;
                                                        View headerView = androidx.camera.core.impl.utils.h_2.o(view, id);
                                                        if (headerView != null) {
                                                            // The included header is bound on its own; its title
                                                            // and backButton are used by onCreate and
                                                            // applyTheme.
                                                            HeaderLayoutBinding header = HeaderLayoutBinding.bind(headerView);
                                                            id = R.id.recyclerView;
                                                            RecyclerView recyclerView =
                                                                    (RecyclerView) androidx.camera.core.impl.utils.h_2.o(view, id);
                                                            if (recyclerView != null) {
                                                                id = R.id.timerTextView2;
                                                                if ((TimerTextView) androidx.camera.core.impl.utils.h_2.o(view, id) != null) {
                                                                    id = R.id.transaction_count_TextView;
                                                                    TextView transactionCountTextView =
                                                                            (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
                                                                    if (transactionCountTextView != null) {
                                                                        id = R.id.transaction_type_spinner;
                                                                        Spinner transactionTypeSpinner =
                                                                                (Spinner) androidx.camera.core.impl.utils.h_2.o(view, id);
                                                                        if (transactionTypeSpinner != null) {
                                                                            id = R.id.transaction_type_spinner_container;
                                                                            RelativeLayout transactionTypeSpinnerContainer =
                                                                                    (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(view, id);
                                                                            if (transactionTypeSpinnerContainer != null) {
                                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                                binding = new AuthNetworkCommunicatorSupplier(root,
                                                                                        collapseExpandBtn, dateSpinner,
                                                                                        dateSpinnerContainer, deleteAllFilters,
                                                                                        emptyPlaceHolder, filters, filtersContent,
                                                                                        filtersHeader, header, recyclerView,
                                                                                        transactionCountTextView,
                                                                                        transactionTypeSpinner,
                                                                                        transactionTypeSpinnerContainer);
                                                                                // Set only after binding is assigned, because every
                                                                                // later step reaches views through binding.
                                                                                setContentView(root);

                                                                                // This flips the flag from true to false, so the
                                                                                // filter content starts hidden with the down arrow;
                                                                                // toggleFilters then shows it on the first click.
                                                                                filtersCollapsed = !filtersCollapsed;
                                                                                if (filtersCollapsed) {
                                                                                    binding.filtersContent.setVisibility(View.VISIBLE);
                                                                                    binding.collapseExpandBtn.setImageResource(R.drawable.round_keyboard_arrow_up_24_msau);
                                                                                } else {
                                                                                    binding.filtersContent.setVisibility(View.GONE);
                                                                                    binding.collapseExpandBtn.setImageResource(R.drawable.round_keyboard_arrow_down_24_msau);
                                                                                }

                                                                                // The theme comes from the factory's current
                                                                                // session, so the factory instance must be a
                                                                                // MsauFactory.
                                                                                theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

                                                                                binding.header.title.setText(getString(R.string.transactions_msau));

                                                                                // This tints both spinner containers with the accent
                                                                                // color; reloadWithFilter, run later through
                                                                                // setupSpinners, replaces that tint with gray for
                                                                                // any spinner left at position 0.
                                                                                applyTheme();

                                                                                // Row clicks are routed to openTransactionDetails
                                                                                // through this method reference.
                                                                                transactionsAdapter = new TransactionListAdapter(this::openTransactionDetails);
                                                                                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                                                                binding.recyclerView.setAdapter(transactionsAdapter);
                                                                                binding.recyclerView.addOnScrollListener(new TransactionsScrollListener(this));

                                                                                // The observer is removed again in onStop and added back in onRestart.
                                                                                MSAU.getInstance().getUserManager().addUserOperationObserver(userOperationObserver);

                                                                                // Must come after the adapter is created, because
                                                                                // setupSpinners ends in reloadWithFilter, which
                                                                                // clears the adapter's items and loads the first
                                                                                // page.
                                                                                setupSpinners();
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when a lookup returned null. Because id was reassigned before
        // each lookup, it still holds the id of the first missing view, and its resource name goes
        // into the exception.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Opens the transaction details screen for the given transaction.
     *
     * @param transaction the transaction to open
     */
    public final void openTransactionDetails(ITransaction transaction) {

        // A null transaction is ignored and nothing is opened.
        if (transaction != null) {
            Intent intent = new Intent(this, TransactionDetailsActivity.class);
            // The details screen must read the id under this same extra key.
            intent.putExtra("TRANSACTION_ID_EXTRA",
                    transaction.getTransactionId());
            startActivity(intent);
        }
    }

    /**
     * Sets up the spinners for filtering transactions by type and date.
     */
    public final void setupSpinners() {
        // Tapping anywhere on the filter header toggles the filter content, and the delete-all
        // control resets both spinners.
        binding.filtersHeader.setOnClickListener(this::toggleFilters);
        binding.deleteAllFilters.setOnClickListener(this::clearFilters);

        // Transaction type spinner
        ArrayList<String> transactionTypes = new ArrayList<>();
        // Position 0 is a placeholder label. Enum names follow in declaration order, so position n
        // holds values()[n-1], and reloadWithFilter turns it back into the enum with valueOf.
        transactionTypes.add(getString(R.string.transaction_type_msau_));
        for (SocketMessageType type : SocketMessageType.values()) {
            transactionTypes.add(type.name());
        }
        transactionTypeAdapter = new TransactionFilterAdapter(this,
                R.layout.item_spinner_msau, transactionTypes);
        binding.transactionTypeSpinner.setAdapter(transactionTypeAdapter);
        // The listener receives the activity, so a new selection can reach reloadWithFilter.
        binding.transactionTypeSpinner.setOnItemSelectedListener(new TransactionsSpinnerListener(this));

        // Date spinner
        ArrayList<String> dateOptions = new ArrayList<>(
                Arrays.asList("تاریخ تراکنش", "انتخاب تاریخ")
        );
        // The two fixed labels fill positions 0 and 1, and position 0 means no date filter.
        // reloadWithFilter treats position 2 as a picked date and reads that date from the
        // adapter's last entry.
        dateAdapter = new TransactionSpinnerAdapter(this,
                R.layout.item_spinner_msau, dateOptions);
        binding.dateSpinner.setAdapter(dateAdapter);
        binding.dateSpinner.setOnItemSelectedListener(new TransactionDateSpinnerListener(this));

        // Performs the initial load with both spinners at their defaults, which gives a filter
        // with null date and null type.
        reloadWithFilter();
    }

    /**
     * Reloads the transaction list with the currently applied filters.
     */
    public final void reloadWithFilter() {
        // A spinner at its default position gets a gray container, and a spinner with a chosen
        // value gets the accent tint and makes the delete-all control visible.
        if (binding.transactionTypeSpinner.getSelectedItemPosition() == 0) {
            binding.transactionTypeSpinnerContainer.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.gray_alpha_50_msau));
        } else {
            binding.transactionTypeSpinnerContainer.setBackgroundTintList(ContextCompat.getColorStateList(this, theme.accentColor));
            binding.deleteAllFilters.setVisibility(View.VISIBLE);
        }
        if (binding.dateSpinner.getSelectedItemPosition() == 0) {
            binding.dateSpinnerContainer.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.gray_alpha_50_msau));
        } else {
            binding.dateSpinnerContainer.setBackgroundTintList(ContextCompat.getColorStateList(this, theme.accentColor));
            binding.deleteAllFilters.setVisibility(View.VISIBLE);
        }
        // This check reads the adapters' own selection fields, not the spinner positions, and when
        // both are 0 it hides the control even if an earlier branch showed it.
        if (transactionTypeAdapter.selectedPosition == 0 && dateAdapter.selectedIndex == 0) {
            binding.deleteAllFilters.setVisibility(View.INVISIBLE);
        }
        PersianDate date = null;
        // Only position 2 carries a date. The date comes from the adapter's last entry by keeping
        // ASCII digits only; the regex removes every other character, dots included. For example,
        // "1402/05/07" becomes "14020507".
        if (binding.dateSpinner.getSelectedItemPosition() == 2) {
            date = new PersianDate();
            String dateString = ((String) dateAdapter.getItem(dateAdapter.getCount() - 1))
                    .replaceAll("[^\\d.]|\\.", "");
            // Reads the digits as year, month and day: "14020507" gives 1402, 5 and 7. Fewer than
            // eight digits makes substring throw.
            int year = Integer.parseInt(dateString.substring(0, 4));
            int month = Integer.parseInt(dateString.substring(4, 6));
            int day = Integer.parseInt(dateString.substring(6, 8));
            date.setShYear(year);
            date.setShMonth(month);
            date.setShDay(day);
        }
        SocketMessageType selectedType = null;
        // Position 0 maps to no type. Any other position holds an enum name added in
        // setupSpinners, so valueOf finds a match.
        if (binding.transactionTypeSpinner.getSelectedItemPosition() > 0) {
            String type = (String) transactionTypeAdapter.getItem(binding.transactionTypeSpinner.getSelectedItemPosition());
            selectedType = SocketMessageType.valueOf(type);
        }
        // The Persian date is converted to a java.util.Date through its millisecond time.
        filter = new IUserRepo.TransactionFilter(
                date == null ? null : new Date(date.getTime()),
                selectedType);
        // The list is emptied first, so the offset computed in loadTransactions is 0 and the first
        // page is fetched again.
        transactionsAdapter.items.clear();
        transactionsAdapter.notifyDataSetChanged();
        loadTransactions(true, filter);
    }

    /**
     * Applies the UI theme from the settings to the main screen.
     */
    public final void applyTheme() {
        // Theme fields are color resource ids, and they are resolved through the activity's
        // resources here.
        binding.root.setBackgroundColor(getResources().getColor(theme.pageBackgroundColor));
        binding.header.backButton.setImageTintList(ContextCompat.getColorStateList(this, theme.accentColor));
        binding.header.backButton.setOnClickListener(this::onBackClicked);

        binding.filters.setStrokeColor(getResources().getColor(theme.borderColor));
        binding.collapseExpandBtn.setImageTintList(ContextCompat.getColorStateList(this, theme.accentColor));

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setCornerRadius(30); // Small radius
        backgroundDrawable.setColor(getResources().getColor(R.color.red_msau));
        // An alpha of 30 out of 255 is about 12% opacity, which puts a faint red pill behind the
        // red text.
        backgroundDrawable.setAlpha(30);  // light background
        binding.deleteAllFilters.setBackground(backgroundDrawable);
        binding.deleteAllFilters.setTextColor(getResources().getColor(R.color.red_msau));

        // Both containers start in the accent tint; reloadWithFilter later sets the tint that
        // matches each spinner's selection.
        binding.transactionTypeSpinnerContainer.setBackgroundTintList(ContextCompat.getColorStateList(this, theme.accentColor));
        binding.dateSpinnerContainer.setBackgroundTintList(ContextCompat.getColorStateList(this, theme.accentColor));
    }

    /**
     * Toggles the visibility of filter controls, expanding or collapsing them.
     *
     * @param view The view (typically a button) that triggers this method.
     */
    public final void toggleFilters(View view) {
        // Visibility is chosen from the old flag before the flip. With the flag false (content
        // hidden) it becomes VISIBLE, the flag turns true and the up arrow is shown; the next
        // click reverses all of this.
        binding.filtersContent.setVisibility(filtersCollapsed ? View.GONE : View.VISIBLE);
        filtersCollapsed = !filtersCollapsed;
        if (filtersCollapsed) {
            binding.collapseExpandBtn.setImageResource(R.drawable.round_keyboard_arrow_up_24_msau);
        } else {
            binding.collapseExpandBtn.setImageResource(R.drawable.round_keyboard_arrow_down_24_msau);
        }
    }

    /**
     * Clears all applied filters and resets the UI to its default state.
     *
     * @param view The view (typically a button) that triggers this method.
     */
    public final void clearFilters(View view) {
        // Resets both the adapters' highlight fields, which reloadWithFilter reads, and the
        // spinner selections. This method does not call reloadWithFilter itself.
        transactionTypeAdapter.selectedPosition = 0;
        transactionTypeAdapter.notifyDataSetChanged();
        binding.transactionTypeSpinner.setSelection(0);
        dateAdapter.selectedIndex = 0;
        dateAdapter.notifyDataSetChanged();
        binding.dateSpinner.setSelection(0);
        // Hidden directly because both filters are now back at position 0.
        binding.deleteAllFilters.setVisibility(View.INVISIBLE);
    }

    /**
     * Called when the activity restarts after being stopped. Registers the observer again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // onStop removes the observer, and onRestart runs before the activity becomes visible
        // again, so each removal is followed by one re-registration.
        MSAU.getInstance().getUserManager().addUserOperationObserver(userOperationObserver);
    }

    /**
     * Called when the activity resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation.
        showLoginExpiredDialog(this);
    }

    /**
     * Called when back button is clicked
     */
    public final void onBackClicked(View view) {
        // Sends back navigation through the dispatcher, so any registered back callbacks run as
        // they do for the system back action.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Called when the activity stops. Unregisters observers.
     */
    @Override
    public final void onStop() {
        super.onStop();

        // Removed on every stop, so while the activity is not visible the observer gets no user
        // operation updates.
        MSAU.getInstance().getUserManager().removeUserOperationObserver(userOperationObserver);
    }

    /**
     * Loads transactions and updates the UI. Handles filtering and empty states.
     *
     * @param updateEmptyState Whether to update the empty state placeholder.
     * @param filter           The filter criteria for loading transactions.
     */
    public final void loadTransactions(boolean updateEmptyState, IUserRepo.TransactionFilter filter) {
        // A loading row (null) is appended only when the list is empty or its last item is not
        // already null, so at most one trailing null exists.
        if (transactionsAdapter.items.size() == 0 ||
                transactionsAdapter.items.get(transactionsAdapter.getItemCount() - 1) != null) {
            transactionsAdapter.items.add(null);
            transactionsAdapter.notifyItemInserted(transactionsAdapter.getItemCount() - 1);
        }

        isLoading = true;

        IUserRepo userRepo = UserManager.getInstance().getUserRepo();

        // The offset is the number of transactions already listed, so neither the loading row nor
        // the date headers are counted.
        int transactionCount = 0;
        for (Object item : transactionsAdapter.items) {
            if (item instanceof ITransaction) {
                transactionCount++;
            }
        }

        // Fetches up to 15 transactions starting after the ones already shown, on the calling
        // thread. For example, with 15 transactions listed, the offset is 15 and the next page
        // begins there.
        List<ITransaction> transactions = (List<ITransaction>) userRepo.listTransactions(transactionCount, 15, filter);
        // Shows the size of the page just fetched, not the total in the list.
        binding.transactionCountTextView.setText(getString(R.string.transactions_count_msau,
                String.valueOf(transactions.size())));
        isLoading = false;

        try {
            // remove loading indicator
            if (transactionsAdapter.items.get(transactionsAdapter.getItemCount() - 1) == null) {
                // The loading row is removed before the new items are appended, so the new headers
                // and transactions start where that row was.
                int lastPosition = transactionsAdapter.getItemCount() - 1;
                transactionsAdapter.items.remove(lastPosition);
                transactionsAdapter.notifyItemRemoved(lastPosition);
            }

            // A full page of 15 means more may follow; a page of 7 marks the end.
            if (transactions.size() < 15) {
                reachedEnd = true;
            } else {
                reachedEnd = false;
            }

            addGroupedTransactions(transactions);
        } catch (Exception e) {
            // An exception here is printed and swallowed, and the empty-state update below still
            // runs.
            e.printStackTrace();
        }

        if (updateEmptyState) {
            // The count is 0 only when nothing is listed and the loading row is gone, and then the
            // placeholder replaces the count text.
            if (transactionsAdapter.getItemCount() == 0) {
                binding.emptyPlaceHolder.setVisibility(View.VISIBLE);
                binding.transactionCountTextView.setVisibility(View.GONE);
            } else {
                binding.emptyPlaceHolder.setVisibility(View.GONE);
                binding.transactionCountTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Groups transactions by date and adds them to the adapter.
     *
     * @param newTransactions List of transactions to add to the adapter.
     */
    public final void addGroupedTransactions(List<ITransaction> newTransactions) {
        // Grouping logic
        Map<String, Set<ITransaction>> groupedTransactions = new LinkedHashMap<>();
        for (ITransaction transaction : newTransactions) {
            // Each transaction's creation time is converted to a Persian calendar date, and that
            // date builds its group key.
            PersianDate persianDate = new PersianDate(transaction.getCreationDate().getTime());
            // Example: day 7, month 5, year 1402 gives "07 <month name> 1402". %02d pads only up
            // to two digits, so the four-digit year prints in full. Transactions with equal keys
            // share one group.
            String key = String.format("%02d %s %02d",
                    persianDate.getShDay(),
                    persianDate.monthName(persianDate.getShMonth()), persianDate.getShYear());

            if (groupedTransactions.containsKey(key)) {
                Set<ITransaction> tempSet = groupedTransactions.get(key);
                tempSet.add(transaction);
            } else {
                // A LinkedHashSet keeps the repository's order within a group and drops a
                // transaction that equals one already in it.
                Set<ITransaction> tempSet = new LinkedHashSet<>();
                tempSet.add(transaction);
                groupedTransactions.put(key, tempSet);
            }
        }

        // Flatten each group into its date header followed by its transactions
        List<Object> combinedList = new ArrayList<>();
        // A LinkedHashMap keeps groups in the order their dates first appeared in the page, so
        // each header is followed by its own transactions.
        for (String key : groupedTransactions.keySet()) {
            combinedList.add(key);
            Set<ITransaction> value = groupedTransactions.get(key);
            Objects.requireNonNull(value);
            combinedList.addAll(value);
        }

        // The insert position is the list size after loadTransactions removed the loading row, so
        // the notified range matches the appended items exactly.
        int insertPosition = transactionsAdapter.items.size();
        transactionsAdapter.items.addAll(combinedList);
        transactionsAdapter.notifyItemRangeInserted(insertPosition, combinedList.size());
    }
}
