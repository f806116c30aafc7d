/*
 * Shows the order history of the user whose id is stored in preferences. Seven kinds of orders are
 * fetched through ApiManager, each into its own list field, and shown either together through one
 * combined adapter or one kind at a time behind a row of eight filter cards. onCreate starts every
 * load and draws the combined view. Each load's callback refills its list and, on the main thread,
 * refreshes whichever view the showing* flags mark as active. currentFilter records the chosen
 * card, so onResume can rebuild the same view through applyFilter and restyle the cards; a swipe
 * repeats all seven loads, and tapping a row opens a details dialog for that order type.
 */
package com.lansatec.paywallet;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lansatec.paywallet.adapters.AllTransactionsAdapter;
import com.lansatec.paywallet.adapters.BankMoneyOrderAdapter;
import com.lansatec.paywallet.adapters.BankWithdrawOrderAdapter;
import com.lansatec.paywallet.adapters.CryptoOrderAdapter;
import com.lansatec.paywallet.adapters.MobileBankingAddMoneyHistoryAdapter;
import com.lansatec.paywallet.adapters.MobileBankingOrderAdapter;
import com.lansatec.paywallet.adapters.MobileRechargeOrderAdapter;
import com.lansatec.paywallet.adapters.PayBillOrderAdapter;
import com.lansatec.paywallet.database.TransactionRepository;
import com.lansatec.paywallet.models.BankMoneyOrder;
import com.lansatec.paywallet.models.BankWithdrawOrder;
import com.lansatec.paywallet.models.CryptoOrder;
import com.lansatec.paywallet.models.MobileBankingAddMoneyHistory;
import com.lansatec.paywallet.models.MobileBankingOrder;
import com.lansatec.paywallet.models.MobileRechargeOrder;
import com.lansatec.paywallet.models.PayBillOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lifecycle order matters here. onCreate starts all seven loads and draws the combined view, and
 * onResume, which Android always runs after onCreate, replays currentFilter through applyFilter.
 * On first launch the combined view is therefore built twice before the user touches anything.
 */
public class TransactionHistoryActivity extends AppCompatActivity {

    // UI Components
    private RecyclerView transactionRecyclerView;
    private LinearLayout emptyStateLayout;
    private ImageView backButton;
    private SwipeRefreshLayout swipeRefreshLayout;

    // Filter Buttons
    private CardView filterAll, filterSendMoney, filterMobileRecharge;
    /**
     * Eight filter cards. Each click handler in setupClickListeners pairs one card with one filter
     * key, and updateFilterButtonStyles maps those same keys back to the same cards, so a new card
     * needs an entry in both places and in updateFilterUI's reset list.
     */
    private CardView filterBankTransfer, filterAddMoney, filterAddMoneyMobile, filterPayBill, filterCrypto;

    // Data
    private List<TransactionManager.Transaction> allTransactions;
    /**
     * Read only by applyFilter's fallback path, which runs for keys other than the eight
     * order-type keys. That path keeps the transactions whose type equals the key exactly and
     * passes them to showTransactions.
     */
    private List<TransactionManager.Transaction> filteredTransactions;

    // Separate lists for each order/history type
    private List<BankMoneyOrder> bankMoneyOrders;
    /**
     * Each list object is created once in onCreate and never replaced. The direct loaders clear
     * and refill it in place, and the pay bill and add-money paths use clear followed by addAll,
     * so any holder of a reference keeps seeing the current contents.
     */
    private List<CryptoOrder> cryptoOrders;
    private List<MobileBankingOrder> mobileBankingOrders;
    private List<BankWithdrawOrder> bankWithdrawOrders;
    private List<MobileRechargeOrder> mobileRechargeOrders;
    private List<MobileBankingAddMoneyHistory> mobileBankingAddMoneyHistories;
    private List<PayBillOrder> payBillOrders;

    /**
     * Set only by showTransactions, which builds a fresh TransactionAdapter on every call.
     */
    private TransactionAdapter transactionAdapter;
    private BankMoneyOrderAdapter bankMoneyOrderAdapter;
    private CryptoOrderAdapter cryptoOrderAdapter;
    private MobileBankingOrderAdapter mobileBankingOrderAdapter;
    /**
     * Unlike the per-type adapters, which are rebuilt on every visit to their filter, this one is
     * created once by showAllTransactions and afterwards only refilled through updateTransactions.
     * The pay bill and add-money views use adapters held in local variables and have no field
     * here.
     */
    private AllTransactionsAdapter allTransactionsAdapter;
    private BankWithdrawOrderAdapter bankWithdrawOrderAdapter;
    private MobileRechargeOrderAdapter mobileRechargeOrderAdapter;

    private TransactionManager transactionManager;
    /**
     * Holds one of the eight keys set by the filter click handlers. onResume passes it to
     * applyFilter to restore the same view, and ensureFilterStyling uses it to decide which card
     * to highlight.
     */
    private String currentFilter = "ALL";

    // Flags to track current view
    private boolean showingBankOrders = false;
    /**
     * Load callbacks read these flags to decide whether fresh data should be pushed into the list
     * on screen. The show methods set their own flag and clear others, but showBankMoneyOrders,
     * showCryptoOrders, showMobileBankingOrders and showBankWithdrawOrders each leave some flags
     * untouched, so two flags can be true together after switching filters.
     */
    private boolean showingCryptoOrders = false;
    private boolean showingMobileBankingOrders = false;
    private boolean showingAllTransactions = false;
    private boolean showingBankWithdrawOrders = false;
    private boolean showingMobileRechargeOrders = false;
    private boolean showingMobileBankingAddMoneyHistory = false;
    private boolean showingPayBillOrders = false;

    /**
     * Backed by the private preferences file named UserData. Every loader reads the user id from
     * it as a string under user_id on each call rather than caching it, so a reload sees the value
     * stored at that moment; the add-money and pay bill paths also try userId and, in the force
     * loads, id.
     */
    private SharedPreferences userPrefs;
    private ApiManager apiManager;
    private TransactionRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, because every findViewById there looks up
        // views in this inflated layout.
        setContentView(R.layout.activity_transaction_history);

        userPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        apiManager = ApiManager.getInstance(this);
        repository = TransactionRepository.getInstance(this);
        // All list fields are allocated before initViews and the loads. Load callbacks and show
        // methods call isEmpty, clear and addAll on them, and a null list would throw there.
        allTransactions = new ArrayList<>();
        filteredTransactions = new ArrayList<>();
        bankMoneyOrders = new ArrayList<>();
        cryptoOrders = new ArrayList<>();
        mobileBankingOrders = new ArrayList<>();
        bankWithdrawOrders = new ArrayList<>();
        mobileRechargeOrders = new ArrayList<>();
        mobileBankingAddMoneyHistories = new ArrayList<>();
        payBillOrders = new ArrayList<>();

        // initViews must run before setupClickListeners, which attaches handlers to the cards and
        // the back button that initViews looks up.
        initViews();
        setupClickListeners();

        // Load ALL data first, then show all transactions
        allTransactions.clear();

        // Load all types of data
        loadBankMoneyOrders();
        loadCryptoOrders();
        loadMobileBankingOrders();
        loadBankWithdrawOrders();
        loadMobileRechargeOrders();
        loadMobileBankingAddMoneyHistory();
        loadPayBillOrders();

        // Show all transactions view by default - this will trigger UI update
        showingAllTransactions = true;
        // The flag and currentFilter are set before showAllTransactions for two reasons. Callbacks
        // that arrive later call refreshAllTransactionsIfShowing, which acts only while
        // showingAllTransactions is true. ensureFilterStyling, run inside showAllTransactions,
        // highlights the card named by currentFilter.
        currentFilter = "ALL";
        // If the loads answer asynchronously, all seven lists are still empty at this point, so
        // this call shows the empty state and creates no adapter. The first direct-loader callback
        // that brings data then builds the combined adapter through
        // refreshAllTransactionsIfShowing.
        showAllTransactions();

        // Update initial filter UI
        updateFilterUI(filterAll);
    }

    private void initViews() {
        backButton = findViewById(R.id.back_button);
        transactionRecyclerView = findViewById(R.id.transaction_recycler_view);
        emptyStateLayout = findViewById(R.id.empty_state_layout);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        // Filter buttons
        filterAll = findViewById(R.id.filter_all);
        filterSendMoney = findViewById(R.id.filter_send_money);
        filterMobileRecharge = findViewById(R.id.filter_mobile_recharge);
        filterBankTransfer = findViewById(R.id.filter_bank_transfer);
        filterAddMoney = findViewById(R.id.filter_add_money);
        filterAddMoneyMobile = findViewById(R.id.filter_add_money_mobile);
        filterPayBill = findViewById(R.id.filter_pay_bill);
        filterCrypto = findViewById(R.id.filter_crypto);

        transactionManager = new TransactionManager(this);

        // A vertical LinearLayoutManager is set once here. Every view afterwards swaps only the
        // adapter, so all filters share this layout manager.
        transactionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        // Setup SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeColors(
            getResources().getColor(android.R.color.holo_blue_bright),
            getResources().getColor(android.R.color.holo_green_light),
            getResources().getColor(android.R.color.holo_orange_light),
            getResources().getColor(android.R.color.holo_red_light)
        );
        // The swipe listener runs on the main thread and hands off to forceRefreshAllData. That
        // method is responsible for stopping the spinner: at once when no user_id is stored,
        // otherwise after a fixed two-second delay.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            forceRefreshAllData();
        });
    }

    private void setupClickListeners() {
        // Back only finishes the activity. No state is saved, since every list is fetched again on
        // the next onCreate.
        backButton.setOnClickListener(v -> finish());

        // Each filter handler follows the same order: show the view, restyle the cards, then
        // record the key. showAllTransactions calls ensureFilterStyling while currentFilter still
        // holds the previous key, so for a moment the old card is highlighted, and updateFilterUI
        // right after corrects it to the clicked card.
        filterAll.setOnClickListener(v -> {
            showAllTransactions();
            updateFilterUI(filterAll);
            currentFilter = "ALL";
        });

        filterSendMoney.setOnClickListener(v -> {
            showMobileBankingOrders();
            updateFilterUI(filterSendMoney);
            currentFilter = "MOBILE_BANKING_ORDERS";
        });

        filterMobileRecharge.setOnClickListener(v -> {
            showMobileRechargeOrders();
            updateFilterUI(filterMobileRecharge);
            currentFilter = "MOBILE_RECHARGE_ORDERS";
        });

        filterBankTransfer.setOnClickListener(v -> {
            showBankWithdrawOrders();
            updateFilterUI(filterBankTransfer);
            currentFilter = "BANK_WITHDRAW_ORDERS";
        });

        filterAddMoney.setOnClickListener(v -> {
            showBankMoneyOrders();
            updateFilterUI(filterAddMoney);
            currentFilter = "BANK_ORDERS";
        });

        // Besides switching the view, this handler logs the stored session fields through
        // debugCurrentUserSession. That includes the names of all preference keys.
        filterAddMoneyMobile.setOnClickListener(v -> {
            android.util.Log.d("TransactionHistory", "=== ADD MONEY MOBILE FILTER CLICKED ===");
            debugCurrentUserSession();
            showMobileBankingAddMoneyHistory();
            updateFilterUI(filterAddMoneyMobile);
            currentFilter = "ADD_MONEY_MOBILE_HISTORY";
            android.util.Log.d("TransactionHistory", "Filter UI updated, current filter: " + currentFilter);
        });

        // Choosing this filter while no pay bill data is loaded starts
        // forceLoadPayBillOrdersFromAPI. Its callback fills the list and redisplays it as long as
        // showingPayBillOrders is still true when the answer arrives.
        filterPayBill.setOnClickListener(v -> {
            showPayBillOrders();
            updateFilterUI(filterPayBill);
            currentFilter = "PAY_BILL_ORDERS";
            android.util.Log.d("TransactionHistory", "Filter UI updated, current filter: " + currentFilter);
        });

        filterCrypto.setOnClickListener(v -> {
            showCryptoOrders();
            updateFilterUI(filterCrypto);
            currentFilter = "CRYPTO_ORDERS";
        });
    }

    /**
     * Only visibility changes here. The adapter last set on the RecyclerView stays attached while
     * hidden and reappears whenever a later call makes the list visible without setting a new
     * adapter.
     */
    private void showEmptyState() {
        transactionRecyclerView.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the list visible and installs a new TransactionAdapter over the given list. Taps on a
     * row open showTransactionDetailsDialog for that transaction.
     */
    private void showTransactions(List<TransactionManager.Transaction> transactions) {
        transactionRecyclerView.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);

        transactionAdapter = new TransactionAdapter(transactions, this::showTransactionDetailsDialog);
        transactionRecyclerView.setAdapter(transactionAdapter);
    }

    /**
     * Fills a custom dialog layout from one Transaction. Every view lookup below is null-checked,
     * so the layout may omit any of these ids and the matching field is simply skipped instead of
     * throwing.
     */
    private void showTransactionDetailsDialog(TransactionManager.Transaction transaction) {
        // Create dialog with success dialog theme for consistent UI
        Dialog dialog = new Dialog(this, R.style.SuccessDialogTheme);
        // requestWindowFeature has to be called before setContentView on a Dialog, so these two
        // lines cannot be swapped. Without the title bar, the layout's own title view acts as the
        // heading.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_transaction_details);

        // Set window properties for better UI
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background shape show at its
            // edges. The width is stretched to the screen, the height wraps the content, and the
            // dialog is centered.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Initialize dialog components
        TextView titleText = dialog.findViewById(R.id.dialog_title);
        TextView transactionIdText = dialog.findViewById(R.id.transaction_id_text);
        TextView typeText = dialog.findViewById(R.id.type_text);
        TextView recipientText = dialog.findViewById(R.id.recipient_text);
        TextView amountText = dialog.findViewById(R.id.amount_text);
        TextView feeText = dialog.findViewById(R.id.fee_text);
        TextView totalText = dialog.findViewById(R.id.total_text);
        TextView statusText = dialog.findViewById(R.id.status_text);
        TextView dateText = dialog.findViewById(R.id.date_text);
        TextView descriptionText = dialog.findViewById(R.id.description_text);
        
        ImageView statusIcon = dialog.findViewById(R.id.status_icon);
        Button closeButton = dialog.findViewById(R.id.close_button);
        
        LinearLayout recipientLayout = dialog.findViewById(R.id.recipient_layout);
        LinearLayout feeLayout = dialog.findViewById(R.id.fee_layout);

        // Set dialog content
        if (titleText != null) {
            // The title is a fixed Bengali string set in code, which overrides whatever text the
            // layout gives this view.
            titleText.setText("লেনদেনের বিস্তারিত");
        }
        
        if (transactionIdText != null) {
            // A null id is shown as N/A, but an empty id is shown as an empty line, since only
            // null is tested.
            transactionIdText.setText(transaction.transactionId != null ? transaction.transactionId : "N/A");
        }
        
        if (typeText != null) {
            typeText.setText(transaction.getTypeInBengali());
        }

        // Get recipient from transaction
        String recipient = getRecipientForDialog(transaction);
        // The recipient row is shown only for a non-empty result and hidden otherwise.
        // getRecipientForDialog returns an empty string, not null, when nothing is found, so both
        // branches of the null test lead to the same outcome for that case.
        if (recipientText != null && recipientLayout != null) {
            if (recipient != null && !recipient.isEmpty()) {
                recipientText.setText(recipient);
                recipientLayout.setVisibility(View.VISIBLE);
            } else {
                recipientLayout.setVisibility(View.GONE);
            }
        }
        
        if (amountText != null) {
            // Amount and date come from the Transaction's own formatters, while fee and total are
            // formatted here with a hard-coded taka sign and two decimals.
            amountText.setText(transaction.getFormattedAmount());
        }

        if (feeText != null && feeLayout != null) {
            // The fee row appears only for a strictly positive charge; zero or a negative charge
            // hides it. String.format without a Locale uses the device's default locale, so the
            // decimal separator follows that locale.
            if (transaction.charge > 0) {
                feeText.setText("৳" + String.format("%.2f", transaction.charge));
                feeLayout.setVisibility(View.VISIBLE);
            } else {
                feeLayout.setVisibility(View.GONE);
            }
        }

        if (totalText != null) {
            // The total is always amount plus charge, whether or not the fee row is visible.
            // Amount 500.0 with charge 9.25 gives ৳509.25, and with charge 0 it gives ৳500.00.
            double total = transaction.amount + transaction.charge;
            totalText.setText("৳" + String.format("%.2f", total));
        }

        if (statusText != null) {
            // The raw status string is shown unchanged. The same string then picks the text color
            // here and the icon below, so both depend on its exact spelling.
            statusText.setText(transaction.status);
            setDialogStatusColor(statusText, transaction.status);
        }

        if (statusIcon != null) {
            setDialogStatusIcon(statusIcon, transaction.status);
        }

        if (dateText != null) {
            dateText.setText(transaction.getFormattedDate());
        }

        if (descriptionText != null) {
            // A null or empty description hides this view. getRecipientForDialog may already have
            // taken part of this same description for the recipient row, so that text can appear
            // twice.
            if (transaction.description != null && !transaction.description.isEmpty()) {
                descriptionText.setText(transaction.description);
                descriptionText.setVisibility(View.VISIBLE);
            } else {
                descriptionText.setVisibility(View.GONE);
            }
        }

        // Set close button click listener
        if (closeButton != null) {
            // The close button dismisses the dialog. Because the dialog was made cancelable above,
            // the back key dismisses it as well.
            closeButton.setOnClickListener(v -> dialog.dismiss());
        }

        // Show the dialog
        dialog.show();
    }

    /**
     * Returns the transaction's recipient when it is non-empty. Otherwise it takes the text after
     * the first " - " in the description and cuts it at the first "(". For "Bill payment - Shop A
     * (ref 12)" the split gives "Bill payment" and "Shop A (ref 12)", and the result is "Shop A".
     * For "A - B - C" only "B" is taken. An empty string means nothing was found.
     */
    private String getRecipientForDialog(TransactionManager.Transaction transaction) {
        // First try to get from recipient field
        if (transaction.recipient != null && !transaction.recipient.isEmpty()) {
            return transaction.recipient;
        }
        
        // Then try to extract from description
        if (transaction.description != null && !transaction.description.isEmpty()) {
            String desc = transaction.description;
            if (desc.contains(" - ")) {
                String[] parts = desc.split(" - ");
                if (parts.length > 1) {
                    String recipientPart = parts[1];
                    // Without a parenthesis the part is returned untrimmed, so spaces from the
                    // description survive. With one, substring yields "Shop A " for the example
                    // above, and trim removes the space before the bracket.
                    if (recipientPart.contains("(")) {
                        return recipientPart.substring(0, recipientPart.indexOf("(")).trim();
                    }
                    return recipientPart;
                }
            }
        }
        
        return "";
    }

    /**
     * Matching is exact and case-sensitive, so only the four upper-case values get a color;
     * anything else, lower-case variants included, is gray. FAILED and CANCELLED share red. status
     * must not be null, because a switch on a null String throws NullPointerException.
     */
    private void setDialogStatusColor(TextView statusText, String status) {
        int colorRes;
        switch (status) {
            case "COMPLETED":
                colorRes = R.color.green;
                break;
            case "PENDING":
                colorRes = R.color.orange;
                break;
            case "FAILED":
                colorRes = R.color.red;
                break;
            case "CANCELLED":
                colorRes = R.color.red;
                break;
            default:
                colorRes = R.color.gray;
                break;
        }
        statusText.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Uses the same four cases as setDialogStatusColor. FAILED and CANCELLED share red but get
     * different icons, and unknown values reuse the pending clock icon tinted gray. setColorFilter
     * tints the drawable with the status color over its own colors. A null status throws here for
     * the same reason as in setDialogStatusColor.
     */
    private void setDialogStatusIcon(ImageView statusIcon, String status) {
        int iconRes;
        int colorRes;
        switch (status) {
            case "COMPLETED":
                iconRes = R.drawable.ic_verified;
                colorRes = R.color.green;
                break;
            case "PENDING":
                iconRes = R.drawable.ic_clock;
                colorRes = R.color.orange;
                break;
            case "FAILED":
                iconRes = R.drawable.ic_error;
                colorRes = R.color.red;
                break;
            case "CANCELLED":
                iconRes = R.drawable.ic_cancel;
                colorRes = R.color.red;
                break;
            default:
                iconRes = R.drawable.ic_clock;
                colorRes = R.color.gray;
                break;
        }
        statusIcon.setImageResource(iconRes);
        statusIcon.setColorFilter(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Works by card reference rather than by key: every card is reset, then the given one is
     * highlighted. Callers pass the card matching the view they just showed, independent of what
     * currentFilter holds at that moment.
     */
    private void updateFilterUI(CardView selectedFilter) {
        // Reset all filter buttons
        resetFilterButton(filterAll);
        resetFilterButton(filterSendMoney);
        resetFilterButton(filterMobileRecharge);
        resetFilterButton(filterBankTransfer);
        resetFilterButton(filterAddMoney);
        resetFilterButton(filterAddMoneyMobile);
        resetFilterButton(filterPayBill);
        resetFilterButton(filterCrypto);
        
        // Set active filter button
        setActiveFilterButton(selectedFilter);
    }

    /**
     * Sets currentFilter first, then sends the eight known keys to their show methods and returns.
     * Those paths style no cards except through showAllTransactions, which is why onResume
     * restyles after calling this.
     */
    private void applyFilter(String filterType) {
        currentFilter = filterType;
        
        // Handle specific order types
        if (filterType.equals("ALL")) {
            showAllTransactions();
            return;
        }
        
        if (filterType.equals("BANK_ORDERS")) {
            showBankMoneyOrders();
            return;
        }
        
        if (filterType.equals("CRYPTO_ORDERS")) {
            showCryptoOrders();
            return;
        }
        
        if (filterType.equals("MOBILE_BANKING_ORDERS")) {
            showMobileBankingOrders();
            return;
        }
        
        if (filterType.equals("BANK_WITHDRAW_ORDERS")) {
            showBankWithdrawOrders();
            return;
        }
        
        if (filterType.equals("ADD_MONEY_MOBILE_HISTORY")) {
            showMobileBankingAddMoneyHistory();
            return;
        }
        
        if (filterType.equals("MOBILE_RECHARGE_ORDERS")) {
            showMobileRechargeOrders();
            return;
        }
        
        if (filterType.equals("PAY_BILL_ORDERS")) {
            showPayBillOrders();
            return;
        }
        
        // Reset flags when applying local filters
        showingAllTransactions = false;
        showingBankOrders = false;
        showingCryptoOrders = false;
        showingMobileBankingOrders = false;
        showingBankWithdrawOrders = false;
        showingMobileBankingAddMoneyHistory = false;
        
        // This point is reached only for keys other than the eight order types. Here
        // showingMobileRechargeOrders and showingPayBillOrders are not cleared, unlike the other
        // six flags.
        if (allTransactions == null) {
            allTransactions = new ArrayList<>();
        }
        
        if (filterType.equals("ALL")) {
            filteredTransactions = allTransactions;
        } else {
            filteredTransactions = new ArrayList<>();
            // Keeps transactions whose type equals the key exactly, so with key SEND_MONEY only
            // entries typed SEND_MONEY remain. Each transaction's type must be non-null, since
            // equals is called on it. A key with no matches leads to the empty state below.
            for (TransactionManager.Transaction transaction : allTransactions) {
                if (transaction.type.equals(filterType)) {
                    filteredTransactions.add(transaction);
                }
            }
        }
        
        // Update filter button styles - highlight the active filter
        updateFilterButtonStyles(filterType);
        
        // The result goes through showTransactions, which builds a TransactionAdapter, or to the
        // empty state when nothing matched.
        if (filteredTransactions.isEmpty()) {
            showEmptyState();
        } else {
            showTransactions(filteredTransactions);
        }
    }
    
    /**
     * Resets all eight cards, then highlights the one mapped to the key. activeFilter must not be
     * null, because the String switch would throw.
     */
    private void updateFilterButtonStyles(String activeFilter) {
        // Reset all filter buttons first
        resetFilterButton(filterAll);
        resetFilterButton(filterSendMoney);
        resetFilterButton(filterMobileRecharge);
        resetFilterButton(filterBankTransfer);
        resetFilterButton(filterAddMoney);
        resetFilterButton(filterAddMoneyMobile);
        resetFilterButton(filterPayBill);
        resetFilterButton(filterCrypto);
        
        // Determine which button should be active based on filter type
        CardView activeButton = null;
        
        // Both the current keys and the older names such as SEND_MONEY or PAY_BILL map to cards,
        // so a key from either set is highlighted. A key matching neither leaves activeButton
        // null, and every card keeps its reset style.
        switch (activeFilter) {
            case "ALL":
                activeButton = filterAll;
                break;
            case "MOBILE_BANKING_ORDERS":
                activeButton = filterSendMoney;
                break;
            case "MOBILE_RECHARGE_ORDERS":
                activeButton = filterMobileRecharge;
                break;
            case "BANK_WITHDRAW_ORDERS":
                activeButton = filterBankTransfer;
                break;
            case "BANK_ORDERS":
                activeButton = filterAddMoney;
                break;
            case "ADD_MONEY_MOBILE_HISTORY":
                activeButton = filterAddMoneyMobile;
                break;
            case "PAY_BILL_ORDERS":
                activeButton = filterPayBill;
                break;
            case "CRYPTO_ORDERS":
                activeButton = filterCrypto;
                break;
            // Legacy support for old filter names
            case "SEND_MONEY":
                activeButton = filterSendMoney;
                break;
            case "MOBILE_RECHARGE":
                activeButton = filterMobileRecharge;
                break;
            case "BANK_TRANSFER":
                activeButton = filterBankTransfer;
                break;
            case "ADD_MONEY":
                activeButton = filterAddMoney;
                break;
            case "PAY_BILL":
                activeButton = filterPayBill;
                break;
            case "CRYPTO_PAYMENT":
                activeButton = filterCrypto;
                break;
        }
        
        // Set the active button style
        if (activeButton != null) {
            setActiveFilterButton(activeButton);
        }
    }
    
    /**
     * Null cards are ignored. Only a TextView that is the card's first direct child is recolored.
     * If a card wraps its label in another layout, only the background, elevation and scale
     * change.
     */
    private void resetFilterButton(CardView button) {
        if (button == null) return;
        
        // Reset to default style - using light gray text for readability
        button.setCardBackgroundColor(getResources().getColor(android.R.color.white));
        // Elevation 6 here versus 12 in setActiveFilterButton is the shadow difference between an
        // idle card and the selected one.
        button.setCardElevation(6f);
        
        // Set text view color (assuming first child is TextView) - light gray color
        if (button.getChildCount() > 0 && button.getChildAt(0) instanceof TextView) {
            TextView textView = (TextView) button.getChildAt(0);
            // The leading FF is the alpha byte, so the gray itself is opaque. The 0.85 alpha on
            // the next line then fades the whole view separately from the text color.
            textView.setTextColor(0xFF666666); // Light gray color (#666666)
            textView.setAlpha(0.85f); // 85% opacity
        }
        
        // Remove any special effects
        button.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(200)
            .start();
    }
    
    /**
     * Callers always reset every card first, so the selected card gets a scale-to-1.0 animation
     * and then this scale-to-1.05 one. ViewPropertyAnimator cancels an earlier running animation
     * of the same properties on a view when a new one starts, so the card ends at 1.05 after 200
     * ms.
     */
    private void setActiveFilterButton(CardView button) {
        if (button == null) return;
        
        // Set active style with primary teal color - teal background with white text
        button.setCardBackgroundColor(getResources().getColor(R.color.primary_teal));
        button.setCardElevation(12f);
        
        // Set text view color (White text on colored background)
        if (button.getChildCount() > 0 && button.getChildAt(0) instanceof TextView) {
            TextView textView = (TextView) button.getChildAt(0);
            textView.setTextColor(getResources().getColor(android.R.color.white));
            textView.setAlpha(1.0f); // Full opacity for better visibility
        }
        
        // Subtle scale change
        button.animate()
            .scaleX(1.05f)
            .scaleY(1.05f)
            .setDuration(200)
            .start();
    }
    
    /**
     * Ensure filter styling is maintained when switching between different views
     */
    private void ensureFilterStyling() {
        // Restyles from currentFilter rather than from the view just drawn, so it highlights
        // whatever key was recorded last. The click handlers record the new key only after their
        // show call.
        updateFilterButtonStyles(currentFilter);
        android.util.Log.d("TransactionHistory", "Filter styling ensured for: " + currentFilter);
    }

    @Override
    protected void onResume() {
        // applyFilter rebuilds the view for currentFilter; on first launch that reruns
        // showAllTransactions right after onCreate did. The styling call afterwards is needed
        // because, for the seven order-type keys other than ALL, applyFilter touches no cards.
        super.onResume();
        // Reapply current filter and its styling
        applyFilter(currentFilter);
        updateFilterButtonStyles(currentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Load bank money orders from API
     */
    private void loadBankMoneyOrders() {
        // Returns after a log line when user_id is empty. Unlike the add-money and pay bill
        // loaders, it tries no other preference key.
        String userId = userPrefs.getString("user_id", "");
        
        if (userId.isEmpty()) {
            android.util.Log.e("TransactionHistory", "User ID not found");
            return;
        }
        
        // Throws if the stored user ID is not numeric
        Integer.parseInt(userId);
        
        // The parse result above is discarded; the call matters only for its
        // NumberFormatException. That exception is not caught in this method, so it leaves through
        // the caller, onCreate or forceRefreshAllData.
        android.util.Log.d("TransactionHistory", "Loading bank money orders for user: " + userId);
        
        // Cache disabled - skip cache loading
        android.util.Log.d("TransactionHistory", "Cache disabled - loading bank orders directly from API");
        
        // Load from API directly
        android.util.Log.d("TransactionHistory", "Loading fresh bank money orders from API");
        
        // This method does no work after the request; every change to bankMoneyOrders happens in
        // the callback below.
        apiManager.getBankMoneyOrders(userId, new ApiManager.BankMoneyOrdersCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // success defaults to false, so a response without the flag is treated as a
                    // failure, and the current list is kept.
                    boolean success = response.optBoolean("success", false);
                    if (success) {
                        JSONArray ordersArray = response.optJSONArray("orders");
                        // A missing or non-array orders value leaves bankMoneyOrders untouched.
                        // Only a present array clears and rebuilds it, so an empty array empties
                        // the list.
                        if (ordersArray != null) {
                            bankMoneyOrders.clear();
                            
                            for (int i = 0; i < ordersArray.length(); i++) {
                                // getJSONObject throws when an element is not an object. The catch
                                // below logs it, and because the list was already cleared,
                                // bankMoneyOrders then holds only the entries parsed before that
                                // element.
                                JSONObject orderJson = ordersArray.getJSONObject(i);
                                
                                // Absent fields fall back to neutral defaults: 0 for ids, empty
                                // strings for text, "0" for the amount and lower-case pending for
                                // status. The amount stays a string and is formatted later by the
                                // model.
                                BankMoneyOrder order = new BankMoneyOrder(
                                    orderJson.optInt("id", 0),
                                    orderJson.optInt("user_id", 0),
                                    orderJson.optString("payment_type", ""),
                                    orderJson.optString("bank_name", ""),
                                    orderJson.optString("account_number", ""),
                                    orderJson.optString("account_holder_name", ""),
                                    orderJson.optString("branch_name", ""),
                                    orderJson.optString("amount", "0"),
                                    orderJson.optString("sender_name", ""),
                                    orderJson.optString("sender_account", ""),
                                    orderJson.optString("document", ""),
                                    orderJson.optString("user_name", ""),
                                    orderJson.optString("user_number", ""),
                                    orderJson.optString("status", "pending"),
                                    orderJson.optString("created_at", "")
                                );
                                
                                bankMoneyOrders.add(order);
                            }
                            
                            android.util.Log.d("TransactionHistory", "Loaded " + bankMoneyOrders.size() + " bank money orders from API");
                            
                            // UI work is posted to the main thread. The bank adapter is refreshed
                            // only while this view is flagged and an adapter exists from an
                            // earlier visit, and the combined view is refreshed separately through
                            // refreshAllTransactionsIfShowing.
                            runOnUiThread(() -> {
                                if (showingBankOrders && bankMoneyOrderAdapter != null) {
                                    bankMoneyOrderAdapter.updateOrders(bankMoneyOrders);
                                }
                                // Refresh all transactions view if currently showing
                                refreshAllTransactionsIfShowing();
                            });
                        }
                    } else {
                        // On a false success flag the server message goes only to the log. The
                        // list and the screen stay as they were.
                        String message = response.optString("message", "Failed to load orders");
                        android.util.Log.e("TransactionHistory", "API error: " + message);
                    }
                } catch (Exception e) {
                    // A parse error is logged with its message only, without a stack trace, and
                    // the UI is not touched.
                    android.util.Log.e("TransactionHistory", "Error parsing bank money orders: " + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                // Network or server errors are only logged, and the previous data stays on screen.
                android.util.Log.e("TransactionHistory", "Error loading bank money orders: " + error);
            }
        });
    }

    /**
     * Only the five flags set here change. showingCryptoOrders, showingMobileBankingOrders and
     * showingMobileRechargeOrders keep their previous values.
     */
    private void showBankMoneyOrders() {
        showingBankOrders = true;
        showingPayBillOrders = false;
        showingAllTransactions = false;
        showingBankWithdrawOrders = false;
        showingMobileBankingAddMoneyHistory = false;
        
        // An empty list shows the empty state and skips adapter creation, so bankMoneyOrderAdapter
        // keeps whatever it held before. The load callback only refreshes that adapter when it is
        // non-null.
        if (bankMoneyOrders.isEmpty()) {
            showEmptyState();
            return;
        }
        
        transactionRecyclerView.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
        
        // A new adapter is built on every visit over the shared bankMoneyOrders list, replacing
        // the previous one in the field. Row taps open showBankOrderDetailsDialog for the tapped
        // order.
        bankMoneyOrderAdapter = new BankMoneyOrderAdapter(this, bankMoneyOrders);
        bankMoneyOrderAdapter.setOnOrderClickListener(order -> {
            // Handle order click - show details
            showBankOrderDetailsDialog(order);
        });
        
        transactionRecyclerView.setAdapter(bankMoneyOrderAdapter);
    }

    /**
     * Builds a plain-text summary from the order's getters, one field per line. The Close button
     * has a null listener, and AlertDialog still dismisses itself when it is pressed.
     */
    private void showBankOrderDetailsDialog(BankMoneyOrder order) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String details = "Bank: " + order.getBankName() + 
                        "\nPayment Type: " + order.getPaymentType() +
                        "\nAmount: " + order.getFormattedAmount() +
                        "\nAccount: " + order.getAccountNumber() +
                        "\nHolder: " + order.getAccountHolderName() +
                        "\nBranch: " + order.getBranchName() +
                        "\nSender: " + order.getSenderName() +
                        "\nSender Account: " + order.getSenderAccount() +
                        "\nStatus: " + order.getStatusInBengali() +
                        "\nDate: " + order.getFormattedDate();
        
        builder.setTitle("Transaction Details")
                .setMessage(details)
                .setPositiveButton("Close", null)
                .show();
    }

    /**
     * Follows the same flow as loadBankMoneyOrders: empty user_id returns with a log, and a
     * non-numeric one throws out of the method. The difference is that the server returns crypto
     * orders under data rather than orders.
     */
    private void loadCryptoOrders() {
        String userId = userPrefs.getString("user_id", "");
        
        if (userId.isEmpty()) {
            android.util.Log.e("TransactionHistory", "User ID not found for crypto orders");
            return;
        }
        
        // Throws if the stored user ID is not numeric
        Integer.parseInt(userId);
        
        android.util.Log.d("TransactionHistory", "Loading crypto orders for user: " + userId);
        
        // Cache disabled - skip cache loading
        android.util.Log.d("TransactionHistory", "Cache disabled - loading crypto orders directly from API");
        
        // Data caching disabled
        android.util.Log.d("TransactionHistory", "Cache disabled - loading from API");
        
        // Load from API directly
        android.util.Log.d("TransactionHistory", "Loading fresh crypto orders from API");
        
        apiManager.getCryptoOrders(userId, new ApiManager.CryptoOrdersCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    boolean success = response.optBoolean("success", false);
                    if (success) {
                        // A missing data array leaves cryptoOrders as it was, while a present but
                        // empty one clears it.
                        JSONArray dataArray = response.optJSONArray("data");
                        if (dataArray != null) {
                            cryptoOrders.clear();
                            
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject orderJson = dataArray.getJSONObject(i);
                                
                                // crypto_amount and exchange_amount default to "0" and stay
                                // strings. transaction_id is the server's own reference, not an id
                                // generated here.
                                CryptoOrder order = new CryptoOrder(
                                    orderJson.optInt("id", 0),
                                    orderJson.optInt("user_id", 0),
                                    orderJson.optString("payment_network", ""),
                                    orderJson.optString("payment_currency", ""),
                                    orderJson.optString("crypto_amount", "0"),
                                    orderJson.optString("exchange_amount", "0"),
                                    orderJson.optString("transaction_id", ""),
                                    orderJson.optString("order_time", ""),
                                    orderJson.optString("status", "pending"),
                                    orderJson.optString("document", ""),
                                    orderJson.optString("created_at", ""),
                                    orderJson.optString("updated_at", "")
                                );
                                
                                cryptoOrders.add(order);
                            }
                            
                            android.util.Log.d("TransactionHistory", "Loaded " + cryptoOrders.size() + " crypto orders from API");
                            
                            // cryptoOrderAdapter is refreshed only while the crypto view is
                            // flagged and an adapter exists; the combined view is refreshed
                            // independently of that.
                            runOnUiThread(() -> {
                                if (showingCryptoOrders && cryptoOrderAdapter != null) {
                                    cryptoOrderAdapter.updateOrders(cryptoOrders);
                                }
                                // Refresh all transactions view if currently showing
                                refreshAllTransactionsIfShowing();
                            });
                        }
                    } else {
                        String message = response.optString("message", "Failed to load crypto orders");
                        android.util.Log.e("TransactionHistory", "API error: " + message);
                    }
                } catch (Exception e) {
                    android.util.Log.e("TransactionHistory", "Error parsing crypto orders: " + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("TransactionHistory", "Error loading crypto orders: " + error);
            }
        });
    }

    private void showCryptoOrders() {
        // showingMobileBankingOrders and showingMobileRechargeOrders keep their previous values
        // here, so a later load of either type can still push data into its adapter.
        showingCryptoOrders = true;
        showingPayBillOrders = false;
        showingBankOrders = false;
        showingAllTransactions = false;
        showingBankWithdrawOrders = false;
        showingMobileBankingAddMoneyHistory = false;
        
        // An empty list shows the empty state without building an adapter, leaving
        // cryptoOrderAdapter as it was.
        if (cryptoOrders.isEmpty()) {
            showEmptyState();
            return;
        }
        
        transactionRecyclerView.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
        
        // The adapter is rebuilt on each visit over the shared list, and row taps open
        // showCryptoOrderDetailsDialog.
        cryptoOrderAdapter = new CryptoOrderAdapter(this, cryptoOrders);
        cryptoOrderAdapter.setOnOrderClickListener(order -> {
            // Handle order click - show details
            showCryptoOrderDetailsDialog(order);
        });
        
        transactionRecyclerView.setAdapter(cryptoOrderAdapter);
    }

    /**
     * Status is shown through getStatusInBengali and time through getFormattedDate; the raw status
     * string does not appear in this dialog.
     */
    private void showCryptoOrderDetailsDialog(CryptoOrder order) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String details = "Currency: " + order.getPaymentCurrency() +
                        "\nNetwork: " + order.getPaymentNetwork() +
                        "\nCrypto Amount: " + order.getFormattedCryptoAmount() +
                        "\nExchange Amount: " + order.getFormattedExchangeAmount() +
                        "\nTransaction ID: " + order.getTransactionId() +
                        "\nStatus: " + order.getStatusInBengali() +
                        "\nOrder Time: " + order.getFormattedDate();
        
        builder.setTitle("Crypto Order Details")
                .setMessage(details)
                .setPositiveButton("Close", null)
                .show();
    }

    /**
     * Mobile banking orders arrive under data. Each carries an operator, receiver number and
     * operator type, and the same user-id checks as the other direct loaders run first.
     */
    private void loadMobileBankingOrders() {
        String userId = userPrefs.getString("user_id", "");
        
        if (userId.isEmpty()) {
            android.util.Log.e("TransactionHistory", "User ID not found for mobile banking orders");
            return;
        }
        
        // Throws if the stored user ID is not numeric
        Integer.parseInt(userId);
        
        android.util.Log.d("TransactionHistory", "Loading mobile banking orders for user: " + userId);
        
        // Cache disabled - skip cache loading
        android.util.Log.d("TransactionHistory", "Cache disabled - loading mobile banking orders directly from API");
        
        // Load from API directly
        android.util.Log.d("TransactionHistory", "Loading fresh mobile banking orders from API");
        
        apiManager.getMobileBankingOrders(userId, new ApiManager.MobileBankingOrdersCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    boolean success = response.optBoolean("success", false);
                    if (success) {
                        JSONArray dataArray = response.optJSONArray("data");
                        if (dataArray != null) {
                            mobileBankingOrders.clear();
                            
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject orderJson = dataArray.getJSONObject(i);
                                
                                // This constructor takes user_id ninth, after status, unlike the
                                // bank and crypto models where it is second. The argument order
                                // must stay in step with MobileBankingOrder.
                                MobileBankingOrder order = new MobileBankingOrder(
                                    orderJson.optInt("id", 0),
                                    orderJson.optString("operator", ""),
                                    orderJson.optString("amount", "0"),
                                    orderJson.optString("receiver_number", ""),
                                    orderJson.optString("operator_type", ""),
                                    orderJson.optString("order_time", ""),
                                    orderJson.optString("user_name", ""),
                                    orderJson.optString("user_number", ""),
                                    orderJson.optString("status", "pending"),
                                    orderJson.optInt("user_id", 0),
                                    orderJson.optString("note", ""),
                                    orderJson.optString("created_at", ""),
                                    orderJson.optString("updated_at", "")
                                );
                                
                                mobileBankingOrders.add(order);
                            }
                            
                            android.util.Log.d("TransactionHistory", "Loaded " + mobileBankingOrders.size() + " mobile banking orders from API");
                            
                            // The mobile banking adapter is refreshed only while its view is
                            // flagged and an adapter exists, and the combined view is refreshed
                            // through refreshAllTransactionsIfShowing.
                            runOnUiThread(() -> {
                                if (showingMobileBankingOrders && mobileBankingOrderAdapter != null) {
                                    mobileBankingOrderAdapter.updateOrders(mobileBankingOrders);
                                }
                                // Refresh all transactions view if currently showing
                                refreshAllTransactionsIfShowing();
                            });
                        }
                    } else {
                        String message = response.optString("message", "Failed to load mobile banking orders");
                        android.util.Log.e("TransactionHistory", "API error: " + message);
                    }
                } catch (Exception e) {
                    android.util.Log.e("TransactionHistory", "Error parsing mobile banking orders: " + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("TransactionHistory", "Error loading mobile banking orders: " + error);
            }
        });
    }

    private void showMobileBankingOrders() {
        // Clears every other flag except showingMobileRechargeOrders.
        showingMobileBankingOrders = true;
        showingPayBillOrders = false;
        showingBankOrders = false;
        showingCryptoOrders = false;
        showingAllTransactions = false;
        showingBankWithdrawOrders = false;
        showingMobileBankingAddMoneyHistory = false;
        
        if (mobileBankingOrders.isEmpty()) {
            showEmptyState();
            return;
        }
        
        transactionRecyclerView.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
        
        // The adapter is rebuilt on each visit, and row taps open
        // showMobileBankingOrderDetailsDialog for the tapped order.
        mobileBankingOrderAdapter = new MobileBankingOrderAdapter(this, mobileBankingOrders);
        mobileBankingOrderAdapter.setOnOrderClickListener(order -> {
            // Handle order click - show details
            showMobileBankingOrderDetailsDialog(order);
        });
        
        transactionRecyclerView.setAdapter(mobileBankingOrderAdapter);
    }

    /**
     * The From line joins the user name and number as name (number). Status goes through the
     * Bengali helper and time through the model's formatter.
     */
    private void showMobileBankingOrderDetailsDialog(MobileBankingOrder order) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String details = "Operator: " + order.getOperator() +
                        "\nType: " + order.getOperatorType() +
                        "\nAmount: " + order.getFormattedAmount() +
                        "\nTo: " + order.getReceiverNumber() +
                        "\nFrom: " + order.getUserName() + " (" + order.getUserNumber() + ")" +
                        "\nStatus: " + order.getStatusInBengali() +
                        "\nOrder Time: " + order.getFormattedDate();
        
        builder.setTitle("Mobile Banking Order Details")
                .setMessage(details)
                .setPositiveButton("Close", null)
                .show();
    }

    private void showAllTransactions() {
        // Clears every other flag, so only the combined view is marked active from here on.
        showingAllTransactions = true;
        showingBankOrders = false;
        showingCryptoOrders = false;
        showingMobileBankingOrders = false;
        showingBankWithdrawOrders = false;
        showingMobileRechargeOrders = false;
        showingMobileBankingAddMoneyHistory = false;
        showingPayBillOrders = false;
        
        // Check if we have any data to show
        if (bankMoneyOrders.isEmpty() && cryptoOrders.isEmpty() && mobileBankingOrders.isEmpty() && 
            bankWithdrawOrders.isEmpty() && mobileRechargeOrders.isEmpty() && mobileBankingAddMoneyHistories.isEmpty() &&
            payBillOrders.isEmpty()) {
            showEmptyState();
            return;
        }
        
        transactionRecyclerView.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
        
        // Create adapter if not exists, otherwise update
        if (allTransactionsAdapter == null) {
            // The adapter and its click listener are created once; later calls reuse both and only
            // refill the data. The listener sends each of the seven model types to its own details
            // handler.
            allTransactionsAdapter = new AllTransactionsAdapter(this);
            allTransactionsAdapter.setOnTransactionClickListener(new AllTransactionsAdapter.OnTransactionClickListener() {
                @Override
                public void onBankMoneyOrderClick(BankMoneyOrder order) {
                    showBankOrderDetailsDialog(order);
                }
                
                @Override
                public void onCryptoOrderClick(CryptoOrder order) {
                    showCryptoOrderDetailsDialog(order);
                }
                
                @Override
                public void onMobileBankingOrderClick(MobileBankingOrder order) {
                    showMobileBankingOrderDetailsDialog(order);
                }
                
                @Override
                public void onBankWithdrawOrderClick(BankWithdrawOrder order) {
                    showBankWithdrawOrderDetailsDialog(order);
                }
                
                @Override
                public void onMobileRechargeOrderClick(MobileRechargeOrder order) {
                    showMobileRechargeOrderDetailsDialog(order);
                }
                
                @Override
                public void onMobileBankingAddMoneyHistoryClick(MobileBankingAddMoneyHistory history) {
                    showMobileBankingAddMoneyHistoryDetailsDialog(history);
                }
                
                @Override
                public void onPayBillOrderClick(PayBillOrder order) {
                    showPayBillOrderDetailsDialog(order);
                }
            });
        }
        
        // Update adapter with all current data
        allTransactionsAdapter.updateTransactions(bankMoneyOrders, cryptoOrders, mobileBankingOrders, bankWithdrawOrders, mobileRechargeOrders, mobileBankingAddMoneyHistories, payBillOrders);
        // setAdapter is called every time, because another filter may have replaced the
        // RecyclerView's adapter since the last visit to this view.
        transactionRecyclerView.setAdapter(allTransactionsAdapter);
        
        // Ensure filter styling is maintained
        ensureFilterStyling();
    }

    /**
     * Show pay bill orders only
     */
    private void showPayBillOrders() {
        // Reset all flags
        showingAllTransactions = false;
        showingBankOrders = false;
        showingCryptoOrders = false;
        showingMobileBankingOrders = false;
        showingBankWithdrawOrders = false;
        showingMobileRechargeOrders = false;
        showingMobileBankingAddMoneyHistory = false;
        showingPayBillOrders = true;

        android.util.Log.d("TransactionHistory", "=== SHOWING PAY BILL ORDERS ===");
        android.util.Log.d("TransactionHistory", "Pay bill orders count: " + payBillOrders.size());
        
        // Unlike the other show methods, an empty list does not call showEmptyState here, and
        // forceLoadPayBillOrdersFromAPI decides later. Until its callback runs, the RecyclerView
        // keeps showing what it showed before, unless no user id is stored, in which case the
        // empty state appears at once.
        if (payBillOrders.isEmpty()) {
            android.util.Log.d("TransactionHistory", "No pay bill orders data, forcing API load...");
            // If no data, try to load from API
            forceLoadPayBillOrdersFromAPI();
        } else {
            // Display current data
            displayPayBillOrdersData();
        }
    }

    /**
     * Force refresh all data - called by SwipeRefreshLayout
     */
    public void forceRefreshAllData() {
        // Public entry for the swipe gesture. With no user_id stored it only stops the spinner, so
        // the userId fallback in the add-money and pay bill loaders is never reached from here in
        // that case.
        String userId = userPrefs.getString("user_id", "");
        if (userId.isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        
        // Throws if the stored user ID is not numeric
        Integer.parseInt(userId);
        
        // Reload all data
        loadBankMoneyOrders();
        // All seven lists are reloaded here.
        loadPayBillOrders();
        // Reloading does not rebuild the visible view itself. Each loader's callback refreshes it
        // only when the matching flag is set and, for per-type views, an adapter exists.
        loadCryptoOrders();
        loadMobileBankingOrders();
        loadBankWithdrawOrders();
        loadMobileRechargeOrders();
        loadMobileBankingAddMoneyHistory();
        
        // Stop refreshing after a delay
        new android.os.Handler().postDelayed(() -> {
            // Handler() without arguments binds to the calling thread's Looper, which is the main
            // thread for the refresh listener. The delayed task therefore already runs there, and
            // runOnUiThread executes its body at once. The spinner stops after 2000 ms whether or
            // not the seven requests have answered.
            runOnUiThread(() -> {
                // The null check guards the delayed task, which runs two seconds after the call
                // that scheduled it.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }, 2000); // 2 seconds delay
    }
    
    /**
     * Cache clearing is disabled; only logs
     */
    private void clearExpiredCache() {
        android.util.Log.d("TransactionHistory", "Cache clearing disabled");
    }

    /**
     * Load bank withdraw orders from API
     */
    private void loadBankWithdrawOrders() {
        // Same pattern as the other direct loaders: an empty user_id returns with a log, a
        // non-numeric one throws, and the orders are read from data.
        String userId = userPrefs.getString("user_id", "");
        
        if (userId.isEmpty()) {
            android.util.Log.e("TransactionHistory", "User ID not found for bank withdraw orders");
            return;
        }
        
        // Throws if the stored user ID is not numeric
        Integer.parseInt(userId);
        
        android.util.Log.d("TransactionHistory", "Loading bank withdraw orders for user: " + userId);
        
        // Cache disabled - skip cache loading
        android.util.Log.d("TransactionHistory", "Cache disabled - loading bank withdraw orders directly from API");
        
        // Load from API directly
        android.util.Log.d("TransactionHistory", "Loading fresh bank withdraw orders from API");
        
        apiManager.getBankWithdrawOrders(userId, new ApiManager.BankWithdrawOrdersCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    boolean success = response.optBoolean("success", false);
                    if (success) {
                        JSONArray dataArray = response.optJSONArray("data");
                        if (dataArray != null) {
                            bankWithdrawOrders.clear();
                            
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject orderJson = dataArray.getJSONObject(i);
                                
                                // account_type is kept apart from account_holder_name and is shown
                                // through getAccountTypeInBengali in the details dialog. Status
                                // defaults to lower-case pending when absent.
                                BankWithdrawOrder order = new BankWithdrawOrder(
                                    orderJson.optInt("id", 0),
                                    orderJson.optString("bank_name", ""),
                                    orderJson.optString("account_number", ""),
                                    orderJson.optString("amount", "0"),
                                    orderJson.optString("account_holder_name", ""),
                                    orderJson.optString("account_type", ""),
                                    orderJson.optString("branch_name", ""),
                                    orderJson.optString("order_time", ""),
                                    orderJson.optString("user_name", ""),
                                    orderJson.optString("user_number", ""),
                                    orderJson.optString("status", "pending"),
                                    orderJson.optInt("user_id", 0),
                                    orderJson.optString("note", ""),
                                    orderJson.optString("created_at", ""),
                                    orderJson.optString("updated_at", "")
                                );
                                
                                bankWithdrawOrders.add(order);
                            }
                            
                            android.util.Log.d("TransactionHistory", "Loaded " + bankWithdrawOrders.size() + " bank withdraw orders from API");
                            
                            // The withdraw adapter is refreshed only while its view is flagged and
                            // an adapter was built on an earlier visit.
                            runOnUiThread(() -> {
                                if (showingBankWithdrawOrders && bankWithdrawOrderAdapter != null) {
                                    bankWithdrawOrderAdapter.updateOrders(bankWithdrawOrders);
                                }
                                // Refresh all transactions view if currently showing
                                refreshAllTransactionsIfShowing();
                            });
                        }
                    } else {
                        String message = response.optString("message", "Failed to load bank withdraw orders");
                        android.util.Log.e("TransactionHistory", "API error: " + message);
                    }
                } catch (Exception e) {
                    android.util.Log.e("TransactionHistory", "Error parsing bank withdraw orders: " + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("TransactionHistory", "Error loading bank withdraw orders: " + error);
            }
        });
    }

    private void showBankWithdrawOrders() {
        // showingMobileRechargeOrders is the one flag left unchanged here.
        showingBankWithdrawOrders = true;
        showingPayBillOrders = false;
        showingBankOrders = false;
        showingCryptoOrders = false;
        showingMobileBankingOrders = false;
        showingAllTransactions = false;
        showingMobileBankingAddMoneyHistory = false;
        
        // An empty list shows the empty state without building an adapter.
        if (bankWithdrawOrders.isEmpty()) {
            showEmptyState();
            return;
        }
        
        transactionRecyclerView.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
        
        // Rebuilt on every visit, and row taps open showBankWithdrawOrderDetailsDialog for the
        // tapped order.
        bankWithdrawOrderAdapter = new BankWithdrawOrderAdapter(this, bankWithdrawOrders);
        bankWithdrawOrderAdapter.setOnOrderClickListener(order -> {
            // Handle order click - show details
            showBankWithdrawOrderDetailsDialog(order);
        });
        
        transactionRecyclerView.setAdapter(bankWithdrawOrderAdapter);
    }

    private void showBankWithdrawOrderDetailsDialog(BankWithdrawOrder order) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String details = "Bank: " + order.getBankName() + 
                        "\nAccount: " + order.getAccountNumber() +
                        "\nAmount: " + order.getFormattedAmount() +
                        "\nHolder: " + order.getAccountHolderName() +
                        "\nType: " + order.getAccountTypeInBengali() +
                        "\nBranch: " + order.getBranchName() +
                        "\nFrom: " + order.getUserName() + " (" + order.getUserNumber() + ")" +
                        "\nStatus: " + order.getStatusInBengali() +
                        "\nOrder Time: " + order.getFormattedDate();
        
        // Add note if available
        if (order.getNote() != null && !order.getNote().trim().isEmpty()) {
            // A note made only of whitespace is skipped because of the trim check, while a
            // non-blank note is appended untrimmed.
            details += "\nNote: " + order.getNote();
        }
        
        builder.setTitle("Bank Withdraw Order Details")
                .setMessage(details)
                .setPositiveButton("Close", null)
                .show();
    }

    /**
     * Load mobile recharge orders from API
     */
    private void loadMobileRechargeOrders() {
        String userId = userPrefs.getString("user_id", "");
        
        if (userId.isEmpty()) {
            android.util.Log.e("TransactionHistory", "User ID not found for mobile recharge orders");
            return;
        }
        
        // Throws if the stored user ID is not numeric
        Integer.parseInt(userId);
        
        android.util.Log.d("TransactionHistory", "Loading mobile recharge orders for user: " + userId);
        
        // Cache disabled - skip cache loading
        android.util.Log.d("TransactionHistory", "Cache disabled - loading mobile recharge orders directly from API");
        
        // Data caching disabled
        android.util.Log.d("TransactionHistory", "Cache disabled - loading from API");
        
        // Load from API directly
        android.util.Log.d("TransactionHistory", "Loading fresh mobile recharge orders from API");
        
        // Recharge orders are read from data, like the crypto, mobile banking and withdraw
        // loaders.
        apiManager.getMobileRechargeOrders(userId, new ApiManager.MobileRechargeOrdersCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    boolean success = response.optBoolean("success", false);
                    if (success) {
                        JSONArray dataArray = response.optJSONArray("data");
                        if (dataArray != null) {
                            mobileRechargeOrders.clear();
                            
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject orderJson = dataArray.getJSONObject(i);
                                
                                // internet_pack and minute_pack fall back to null rather than an
                                // empty string when absent, so MobileRechargeOrder receives null
                                // for packs the server omits. meyad and recharge_type fall back to
                                // empty strings.
                                MobileRechargeOrder order = new MobileRechargeOrder(
                                    orderJson.optInt("id", 0),
                                    orderJson.optInt("user_id", 0),
                                    orderJson.optString("recharge_type", ""),
                                    orderJson.optString("internet_pack", null),
                                    orderJson.optString("minute_pack", null),
                                    orderJson.optString("amount", "0"),
                                    orderJson.optString("meyad", ""),
                                    orderJson.optString("recharge_number", ""),
                                    orderJson.optString("operator", ""),
                                    orderJson.optString("order_time", ""),
                                    orderJson.optString("user_name", ""),
                                    orderJson.optString("user_number", ""),
                                    orderJson.optString("status", "pending"),
                                    orderJson.optString("created_at", ""),
                                    orderJson.optString("updated_at", "")
                                );
                                
                                mobileRechargeOrders.add(order);
                            }
                            
                            android.util.Log.d("TransactionHistory", "Loaded " + mobileRechargeOrders.size() + " mobile recharge orders from API");
                            
                            // The recharge adapter is refreshed only while the recharge view is
                            // flagged and an adapter was built on an earlier visit.
                            runOnUiThread(() -> {
                                if (showingMobileRechargeOrders && mobileRechargeOrderAdapter != null) {
                                    mobileRechargeOrderAdapter.updateOrders(mobileRechargeOrders);
                                }
                                // Refresh all transactions view if currently showing
                                refreshAllTransactionsIfShowing();
                            });
                        }
                    } else {
                        String message = response.optString("message", "Failed to load mobile recharge orders");
                        android.util.Log.e("TransactionHistory", "API error: " + message);
                    }
                } catch (Exception e) {
                    android.util.Log.e("TransactionHistory", "Error parsing mobile recharge orders: " + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("TransactionHistory", "Error loading mobile recharge orders: " + error);
            }
        });
    }

    private void showMobileRechargeOrders() {
        // Clears all seven other flags.
        showingMobileRechargeOrders = true;
        showingPayBillOrders = false;
        showingBankOrders = false;
        showingCryptoOrders = false;
        showingMobileBankingOrders = false;
        showingBankWithdrawOrders = false;
        showingAllTransactions = false;
        showingMobileBankingAddMoneyHistory = false;
        
        if (mobileRechargeOrders.isEmpty()) {
            showEmptyState();
            return;
        }
        
        transactionRecyclerView.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
        
        mobileRechargeOrderAdapter = new MobileRechargeOrderAdapter(this, mobileRechargeOrders);
        mobileRechargeOrderAdapter.setOnOrderClickListener(order -> {
            // Handle order click - show details
            showMobileRechargeOrderDetailsDialog(order);
        });
        
        transactionRecyclerView.setAdapter(mobileRechargeOrderAdapter);
    }

    /**
     * Builds the text in three steps so the package line can be left out. The first block ends
     * with a newline, so either the package line or the By line starts on a fresh line.
     */
    private void showMobileRechargeOrderDetailsDialog(MobileRechargeOrder order) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String details = "Operator: " + order.getOperator() +
                        "\nNumber: " + order.getRechargeNumber() +
                        "\nType: " + order.getRechargeTypeInBengali() +
                        "\nAmount: " + order.getFormattedAmount() +
                        "\nValidity: " + order.getMeyadInBengali() +
                        "\n";
        
        // Add package details unless it is a plain balance recharge
        String packageDetails = order.getPackageDetails();
        // The test is a substring match on the Bengali marker phrase, so any package text
        // containing it is omitted. getPackageDetails must not return null, or contains throws
        // NullPointerException.
        if (!packageDetails.contains("ব্যালেন্স রিচার্জ")) {
            details += "Package: " + packageDetails + "\n";
        }
        
        details += "By: " + order.getUserName() + " (" + order.getUserNumber() + ")" +
                   "\nStatus: " + order.getStatusInBengali() +
                   "\nOrder Time: " + order.getFormattedDate();
        
        builder.setTitle("Mobile Recharge Order Details")
                .setMessage(details)
                .setPositiveButton("Close", null)
                .show();
    }

    /**
     * Load mobile banking add money history from API
     */
    private void loadMobileBankingAddMoneyHistory() {
        // Get user ID from SharedPreferences
        String tempUserId = userPrefs.getString("user_id", "");
        
        android.util.Log.d("TransactionHistory", "=== LOAD MOBILE BANKING ADD MONEY HISTORY ===");
        android.util.Log.d("TransactionHistory", "Retrieved User ID: '" + tempUserId + "'");
        
        // If user_id is empty, userId is tried next, and the method gives up only when both are
        // empty. Unlike forceLoadMobileBankingAddMoneyHistoryFromAPI, it does not try the id key.
        if (tempUserId.isEmpty()) {
            android.util.Log.e("TransactionHistory", "User ID not found for mobile banking add money history");
            // Try alternative keys
            String altUserId = userPrefs.getString("userId", "");
            if (!altUserId.isEmpty()) {
                tempUserId = altUserId;
                android.util.Log.d("TransactionHistory", "Using alternative userId: " + tempUserId);
            } else {
                android.util.Log.w("TransactionHistory", "No user ID available, skipping mobile banking add money history");
                return;
            }
        }
        
        String userId = tempUserId;
        // parseInt runs outside any try, so a non-numeric stored id throws NumberFormatException
        // out of this method before the request is sent. The parsed value becomes every entry's
        // user id, whatever the server returns.
        int userIdInt = Integer.parseInt(userId);
        
        android.util.Log.d("TransactionHistory", "Cache disabled - loading mobile banking add money history directly from API");
        
        android.util.Log.d("TransactionHistory", "=== Fetching Mobile Banking Add Money History from API ===");
        android.util.Log.d("TransactionHistory", "User ID: " + userId);
        android.util.Log.d("TransactionHistory", "API Endpoint: https://api.wallet.example/api/admin/all_order_list_api/mobile_banking_order_list/get_mobile_banking_add_money_history.php");
        
        apiManager.getMobileBankingAddMoneyHistory(userId, new ApiManager.MobileBankingAddMoneyHistoryCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                android.util.Log.d("TransactionHistory", "=== Mobile Banking Add Money History API Response ===");
                android.util.Log.d("TransactionHistory", "Raw Response: " + response.toString());
                
                try {
                    boolean success = response.optBoolean("success", false);
                    android.util.Log.d("TransactionHistory", "API Success: " + success);
                    
                    if (success) {
                        // Add-money entries arrive under transactions, not under data or orders.
                        JSONArray transactionsArray = response.optJSONArray("transactions");
                        android.util.Log.d("TransactionHistory", "Transactions Array: " + (transactionsArray != null ? transactionsArray.toString() : "null"));
                        
                        if (transactionsArray != null) {
                            // Entries are collected in a local list and handed over only after the
                            // whole array has parsed. A failure midway therefore leaves
                            // mobileBankingAddMoneyHistories unchanged, unlike the direct loaders,
                            // which clear their list first.
                            List<MobileBankingAddMoneyHistory> histories = new ArrayList<>();
                            
                            android.util.Log.d("TransactionHistory", "Processing " + transactionsArray.length() + " transactions");
                            
                            for (int i = 0; i < transactionsArray.length(); i++) {
                                JSONObject transactionObj = transactionsArray.getJSONObject(i);
                                android.util.Log.d("TransactionHistory", "Transaction " + i + ": " + transactionObj.toString());
                                
                                // Generate an ID from the current time
                                int generatedId = (int)(System.currentTimeMillis() / 1000) + i;
                                
                                // getString throws JSONException when operator, amount, status or
                                // created_at is missing, and the catch below then drops the whole
                                // batch. Ids are the current epoch second plus the index: with
                                // second S, three entries get S, S+1 and S+2, and two loads within
                                // one second reuse the same ids.
                                MobileBankingAddMoneyHistory history = new MobileBankingAddMoneyHistory(
                                    generatedId, // Generated ID
                                    transactionObj.getString("operator"),
                                    transactionObj.getString("amount"),
                                    transactionObj.getString("status"),
                                    transactionObj.getString("created_at"),
                                    userIdInt // Use the resolved user ID
                                );
                                
                                histories.add(history);
                                android.util.Log.d("TransactionHistory", "Added history: " + history.getOperator() + " - " + history.getAmount());
                            }
                            
                            android.util.Log.d("TransactionHistory", "Total histories created: " + histories.size());
                            
                            // Data caching disabled
                            android.util.Log.d("TransactionHistory", "Data caching disabled - using live data only");
                            
                            // Update UI on main thread
                            runOnUiThread(() -> {
                                // Add to all transactions view
                                addMobileBankingAddMoneyHistoryToAllTransactions(histories);
                                android.util.Log.d("TransactionHistory", "UI updated with mobile banking add money history");
                            });
                            
                            android.util.Log.d("TransactionHistory", "Successfully loaded " + histories.size() + " mobile banking add money histories");
                        } else {
                            // A missing array is only logged; the existing list and view stay as
                            // they were.
                            android.util.Log.w("TransactionHistory", "Transactions array is null");
                        }
                    } else {
                        String message = response.optString("message", "Failed to load mobile banking add money history");
                        android.util.Log.e("TransactionHistory", "API error: " + message);
                    }
                } catch (Exception e) {
                    android.util.Log.e("TransactionHistory", "Error parsing mobile banking add money history response", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // A network or server error is only logged and leaves the list and view unchanged.
                android.util.Log.e("TransactionHistory", "Error fetching mobile banking add money history: " + error);
                android.util.Log.w("TransactionHistory", "No cached data available - cache disabled");
            }
        });
    }

    /**
     * Add mobile banking add money history to all transactions view
     */
    private void addMobileBankingAddMoneyHistoryToAllTransactions(List<MobileBankingAddMoneyHistory> histories) {
        // Replaces the shared list with the new entries and passes each entry to the combined
        // adapter when one exists. It then refreshes whichever of the combined or add-money views
        // is flagged. Both callers reach it through runOnUiThread. Unlike
        // refreshAllTransactionsIfShowing it never creates the combined adapter, so while none
        // exists the combined view waits for another loader's callback.
        android.util.Log.d("TransactionHistory", "=== Adding Mobile Banking Add Money History to Transactions ===");
        android.util.Log.d("TransactionHistory", "Received " + histories.size() + " histories");
        
        // Replace main list
        mobileBankingAddMoneyHistories.clear();
        mobileBankingAddMoneyHistories.addAll(histories);
        
        android.util.Log.d("TransactionHistory", "Main list updated. New size: " + mobileBankingAddMoneyHistories.size());
        
        // Add to all transactions adapter if it exists
        if (allTransactionsAdapter != null) {
            for (MobileBankingAddMoneyHistory history : histories) {
                allTransactionsAdapter.addTransaction(history);
            }
        }
        
        // Debug current state
        debugCurrentTransactionState();
        
        // If currently showing all transactions, refresh the view
        if (showingAllTransactions) {
            android.util.Log.d("TransactionHistory", "Currently showing all transactions, refreshing view...");
            if (allTransactionsAdapter != null) {
                allTransactionsAdapter.updateTransactions(bankMoneyOrders, cryptoOrders, mobileBankingOrders, bankWithdrawOrders, mobileRechargeOrders, mobileBankingAddMoneyHistories, payBillOrders);
                android.util.Log.d("TransactionHistory", "All transactions adapter updated with all transaction types including pay bill orders");
            }
        } else {
            android.util.Log.d("TransactionHistory", "Not currently showing all transactions (showingAllTransactions = " + showingAllTransactions + ")");
        }
        
        // If currently showing mobile banking add money history, refresh the view
        if (showingMobileBankingAddMoneyHistory) {
            android.util.Log.d("TransactionHistory", "Currently showing mobile banking add money history, refreshing view...");
            // Callers already run on the main thread, so runOnUiThread executes
            // displayMobileBankingAddMoneyHistoryData right away rather than posting it.
            runOnUiThread(() -> displayMobileBankingAddMoneyHistoryData());
        }
    }

    /**
     * Display mobile banking add money history data in the UI
     */
    private void displayMobileBankingAddMoneyHistoryData() {
        // Shows the empty state for an empty list. Otherwise it attaches a fresh
        // MobileBankingAddMoneyHistoryAdapter held only in a local variable, so nothing can update
        // that adapter later and every refresh rebuilds it.
        android.util.Log.d("TransactionHistory", "=== Displaying Mobile Banking Add Money History Data ===");
        android.util.Log.d("TransactionHistory", "Data size: " + mobileBankingAddMoneyHistories.size());
        
        if (mobileBankingAddMoneyHistories.isEmpty()) {
            android.util.Log.d("TransactionHistory", "No data to display, showing empty state");
            showEmptyState();
            return;
        }
        
        transactionRecyclerView.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
        
        MobileBankingAddMoneyHistoryAdapter addMoneyAdapter = new MobileBankingAddMoneyHistoryAdapter(this, mobileBankingAddMoneyHistories);
        addMoneyAdapter.setOnHistoryClickListener(history -> {
            showMobileBankingAddMoneyHistoryDetailsDialog(history);
        });
        
        transactionRecyclerView.setAdapter(addMoneyAdapter);
        android.util.Log.d("TransactionHistory", "Adapter set with " + mobileBankingAddMoneyHistories.size() + " items");
        
        // Update statistics
        updateMobileBankingAddMoneyHistoryStatistics();
    }

    /**
     * Debug current transaction state
     */
    private void debugCurrentTransactionState() {
        // Log-only snapshot of the view flag, the current key, the seven list sizes and whether
        // the combined adapter exists; it changes no state.
        android.util.Log.d("TransactionHistory", "=== CURRENT TRANSACTION STATE DEBUG ===");
        android.util.Log.d("TransactionHistory", "showingAllTransactions: " + showingAllTransactions);
        android.util.Log.d("TransactionHistory", "currentFilter: " + currentFilter);
        android.util.Log.d("TransactionHistory", "bankMoneyOrders size: " + bankMoneyOrders.size());
        android.util.Log.d("TransactionHistory", "cryptoOrders size: " + cryptoOrders.size());
        android.util.Log.d("TransactionHistory", "mobileBankingOrders size: " + mobileBankingOrders.size());
        android.util.Log.d("TransactionHistory", "bankWithdrawOrders size: " + bankWithdrawOrders.size());
        android.util.Log.d("TransactionHistory", "mobileRechargeOrders size: " + mobileRechargeOrders.size());
        android.util.Log.d("TransactionHistory", "mobileBankingAddMoneyHistories size: " + mobileBankingAddMoneyHistories.size());
        android.util.Log.d("TransactionHistory", "payBillOrders size: " + payBillOrders.size());
        android.util.Log.d("TransactionHistory", "allTransactionsAdapter: " + (allTransactionsAdapter != null ? "exists" : "null"));
        android.util.Log.d("TransactionHistory", "=== END TRANSACTION STATE DEBUG ===");
    }

    /**
     * Test method to force load data from API
     */
    private void forceLoadMobileBankingAddMoneyHistoryFromAPI() {
        // Debug user preferences first
        android.util.Log.d("TransactionHistory", "=== USER PREFERENCES DEBUG ===");
        // Logs the names of every stored preference key, not their values.
        android.util.Log.d("TransactionHistory", "Preference keys: " + userPrefs.getAll().keySet().toString());
        
        // Try to get user ID from user_id key
        String tempUserId = userPrefs.getString("user_id", "");
        android.util.Log.d("TransactionHistory", "Retrieved User ID: '" + tempUserId + "'");
        android.util.Log.d("TransactionHistory", "User ID length: " + tempUserId.length());
        android.util.Log.d("TransactionHistory", "User ID isEmpty: " + tempUserId.isEmpty());
        
        // The user id is taken from user_id, then userId, then id, and the first non-empty value
        // wins. When none is set, the method returns without touching the view.
        if (tempUserId.isEmpty()) {
            android.util.Log.e("TransactionHistory", "User ID not found for force API load");
            // Try alternative keys that might be used
            String altUserId1 = userPrefs.getString("userId", "");
            String altUserId2 = userPrefs.getString("id", "");
            android.util.Log.d("TransactionHistory", "Alternative userId: '" + altUserId1 + "'");
            android.util.Log.d("TransactionHistory", "Alternative id: '" + altUserId2 + "'");
            
            if (!altUserId1.isEmpty()) {
                tempUserId = altUserId1;
                android.util.Log.d("TransactionHistory", "Using alternative userId: " + tempUserId);
            } else if (!altUserId2.isEmpty()) {
                tempUserId = altUserId2;
                android.util.Log.d("TransactionHistory", "Using alternative id: " + tempUserId);
            } else {
                android.util.Log.w("TransactionHistory", "No user ID available, skipping force API load");
                return;
            }
        }
        
        String userId = tempUserId; // Make it effectively final
        
        android.util.Log.d("TransactionHistory", "=== FORCE LOADING FROM API (BYPASS CACHE) ===");
        android.util.Log.d("TransactionHistory", "Final User ID: '" + userId + "'");
        android.util.Log.d("TransactionHistory", "API Endpoint: https://api.wallet.example/api/admin/all_order_list_api/mobile_banking_order_list/get_mobile_banking_add_money_history.php");
        android.util.Log.d("TransactionHistory", "Request Method: POST");
        android.util.Log.d("TransactionHistory", "Request Body: {\"user_id\": " + userId + "}");
        
        apiManager.getMobileBankingAddMoneyHistory(userId, new ApiManager.MobileBankingAddMoneyHistoryCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                android.util.Log.d("TransactionHistory", "=== FORCE API CALL SUCCESS ===");
                android.util.Log.d("TransactionHistory", "Raw Response: " + response.toString());
                
                try {
                    boolean success = response.optBoolean("success", false);
                    android.util.Log.d("TransactionHistory", "API Success: " + success);
                    
                    if (success) {
                        JSONArray transactionsArray = response.optJSONArray("transactions");
                        android.util.Log.d("TransactionHistory", "Transactions Array: " + (transactionsArray != null ? transactionsArray.toString() : "null"));
                        
                        // Unlike the regular loader, an empty array counts as no data here. It
                        // shows the empty state without clearing the list.
                        if (transactionsArray != null && transactionsArray.length() > 0) {
                            List<MobileBankingAddMoneyHistory> histories = new ArrayList<>();
                            
                            android.util.Log.d("TransactionHistory", "Processing " + transactionsArray.length() + " transactions");
                            
                            for (int i = 0; i < transactionsArray.length(); i++) {
                                JSONObject transactionObj = transactionsArray.getJSONObject(i);
                                android.util.Log.d("TransactionHistory", "Transaction " + i + ": " + transactionObj.toString());
                                
                                // Generate an ID from the current time
                                int generatedId = (int)(System.currentTimeMillis() / 1000) + i;
                                
                                // Integer.parseInt(userId) is evaluated inside the try for every
                                // entry. A non-numeric id is therefore caught below and ends in
                                // the empty state instead of escaping the callback.
                                MobileBankingAddMoneyHistory history = new MobileBankingAddMoneyHistory(
                                    generatedId, // Generated ID
                                    transactionObj.getString("operator"),
                                    transactionObj.getString("amount"),
                                    transactionObj.getString("status"),
                                    transactionObj.getString("created_at"),
                                    Integer.parseInt(userId) // Use the resolved user ID
                                );
                                
                                histories.add(history);
                                android.util.Log.d("TransactionHistory", "Added history: " + history.getOperator() + " - " + history.getAmount());
                            }
                            
                            android.util.Log.d("TransactionHistory", "Total histories created: " + histories.size());
                            
                            Integer.parseInt(userId);
                            // Data caching disabled
                            android.util.Log.d("TransactionHistory", "Data caching disabled - using live data only");
                            
                            // Update UI on main thread
                            runOnUiThread(() -> {
                                // Add to all transactions view
                                addMobileBankingAddMoneyHistoryToAllTransactions(histories);
                                android.util.Log.d("TransactionHistory", "UI updated with force loaded data");
                                
                                // If currently showing mobile banking add money history, refresh the view
                                if (showingMobileBankingAddMoneyHistory) {
                                    displayMobileBankingAddMoneyHistoryData();
                                }
                            });
                            
                            android.util.Log.d("TransactionHistory", "Successfully force loaded " + histories.size() + " mobile banking add money histories");
                        } else {
                            android.util.Log.w("TransactionHistory", "Transactions array is null or empty");
                            // Every failure branch in this callback shows the empty state
                            // unconditionally, whichever view is current when the answer arrives.
                            runOnUiThread(() -> {
                                showEmptyState();
                            });
                        }
                    } else {
                        String message = response.optString("message", "Failed to load mobile banking add money history");
                        android.util.Log.e("TransactionHistory", "API error: " + message);
                        runOnUiThread(() -> {
                            showEmptyState();
                        });
                    }
                } catch (Exception e) {
                    android.util.Log.e("TransactionHistory", "Error parsing force API response", e);
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        showEmptyState();
                    });
                }
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("TransactionHistory", "Force API call error: " + error);
                android.util.Log.d("TransactionHistory", "Adding test data for debugging...");
                // The list stays empty
                List<MobileBankingAddMoneyHistory> testHistories = new ArrayList<>();
                
                int userIdInt = 7; // Default fallback
                try {
                    Integer.parseInt(userId);
                } catch (NumberFormatException e) {
                    android.util.Log.w("TransactionHistory", "Invalid user ID format, using default: " + userIdInt);
                }
                
                // The list passed here is empty, so this clears mobileBankingAddMoneyHistories.
                // While the add-money view is flagged it is redisplayed as the empty state, and a
                // flagged combined view with an existing adapter is refilled with the remaining
                // six lists.
                runOnUiThread(() -> {
                    addMobileBankingAddMoneyHistoryToAllTransactions(testHistories);
                    android.util.Log.d("TransactionHistory", "Test data added successfully");
                });
            }
        });
    }

    /**
     * Show mobile banking add money history details dialog
     */
    private void showMobileBankingAddMoneyHistoryDetailsDialog(MobileBankingAddMoneyHistory history) {
        // Uses the platform android.app.AlertDialog builder, unlike the AppCompat builder the
        // other detail dialogs use. The taka sign is prefixed to the raw amount string, so the
        // amount appears exactly as the server sent it, commas included.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        
        String details = "Operator: " + history.getOperator() +
                        "\nAmount: ৳" + history.getAmount() +
                        "\nStatus: " + history.getStatusInBengali() +
                        "\nDate: " + history.getFormattedDate();
        
        builder.setTitle("Mobile Banking Add Money Details")
                .setMessage(details)
                .setPositiveButton("Close", null)
                .show();
    }

    /**
     * Show mobile banking add money history view
     */
    private void showMobileBankingAddMoneyHistory() {
        // Clears every other flag before deciding what to show.
        showingMobileBankingAddMoneyHistory = true;
        showingPayBillOrders = false;
        showingAllTransactions = false;
        showingBankOrders = false;
        showingCryptoOrders = false;
        showingMobileBankingOrders = false;
        showingBankWithdrawOrders = false;
        showingMobileRechargeOrders = false;
        
        android.util.Log.d("TransactionHistory", "=== Showing Mobile Banking Add Money History ===");
        android.util.Log.d("TransactionHistory", "Current list size: " + mobileBankingAddMoneyHistories.size());
        
        if (mobileBankingAddMoneyHistories.isEmpty()) {
            android.util.Log.d("TransactionHistory", "List is empty, loading from API...");
            // If list is empty, try to load from API directly
            forceLoadMobileBankingAddMoneyHistoryFromAPI();
            // The empty state is shown right after the request starts. The force load's callback
            // replaces it once data arrives, provided this view is still flagged at that time.
            showEmptyState();
            return;
        }
        
        displayMobileBankingAddMoneyHistoryData();
    }

    /**
     * Refresh all transactions view if currently showing
     */
    private void refreshAllTransactionsIfShowing() {
        // Called from every direct loader's UI callback and from the pay bill force load. It acts
        // only while the combined view is flagged and at least one list has data; with all seven
        // lists empty it returns without changing the screen.
        if (showingAllTransactions) {
            android.util.Log.d("TransactionHistory", "Refreshing all transactions view as new data loaded");
            
            // Check if we have any data now
            if (!bankMoneyOrders.isEmpty() || !cryptoOrders.isEmpty() || !mobileBankingOrders.isEmpty() || 
                !bankWithdrawOrders.isEmpty() || !mobileRechargeOrders.isEmpty() || !mobileBankingAddMoneyHistories.isEmpty() ||
                !payBillOrders.isEmpty()) {
                
                // Update or create all transactions adapter
                if (allTransactionsAdapter != null) {
                    // An existing adapter is refilled in place and the list is made visible;
                    // setAdapter is not called on this path. When no adapter exists yet,
                    // showAllTransactions builds and attaches one.
                    allTransactionsAdapter.updateTransactions(bankMoneyOrders, cryptoOrders, mobileBankingOrders, bankWithdrawOrders, mobileRechargeOrders, mobileBankingAddMoneyHistories, payBillOrders);
                    transactionRecyclerView.setVisibility(View.VISIBLE);
                    emptyStateLayout.setVisibility(View.GONE);
                } else {
                    // Create adapter for the first time
                    showAllTransactions();
                }
                
                // Ensure filter styling is maintained
                ensureFilterStyling();
            }
        }
    }

    /**
     * Log mobile banking add money history statistics
     */
    private void updateMobileBankingAddMoneyHistoryStatistics() {
        // Runs only while the add-money view is flagged. Commas are stripped before parsing, so
        // "1,250.50" adds 1250.5, and an amount that still fails to parse is logged and skipped.
        // Only NumberFormatException is caught, so getAmount must not return null. The totals go
        // only to the log.
        if (showingMobileBankingAddMoneyHistory) {
            double totalAmount = 0;
            int totalCount = mobileBankingAddMoneyHistories.size();
            
            for (MobileBankingAddMoneyHistory history : mobileBankingAddMoneyHistories) {
                try {
                    String cleanAmount = history.getAmount().replace(",", "");
                    totalAmount += Double.parseDouble(cleanAmount);
                } catch (NumberFormatException e) {
                    android.util.Log.w("TransactionHistory", "Invalid amount format: " + history.getAmount());
                }
            }
            
            android.util.Log.d("TransactionHistory", "Mobile banking add money history statistics - Total: ৳" + totalAmount + ", Count: " + totalCount);
        }
    }

    /**
     * Debug user session data
     */
    private void debugCurrentUserSession() {
        // Log-only. It writes user_id, userId, phone, name and the login flag as stored, and
        // reports only whether the auth token is empty, never its value. It lists all preference
        // key names and, when user_id is empty, logs which alternatives are present without
        // changing anything.
        android.util.Log.d("TransactionHistory", "=== CURRENT USER SESSION DEBUG ===");
        
        // Check all possible user ID keys
        String userId = userPrefs.getString("user_id", "");
        String altUserId = userPrefs.getString("userId", "");
        String phone = userPrefs.getString("phone", "");
        String name = userPrefs.getString("name", "");
        boolean isLoggedIn = userPrefs.getBoolean("isLoggedIn", false);
        String authToken = userPrefs.getString("auth_token", "");
        
        android.util.Log.d("TransactionHistory", "user_id: '" + userId + "'");
        android.util.Log.d("TransactionHistory", "userId: '" + altUserId + "'");
        android.util.Log.d("TransactionHistory", "phone: '" + phone + "'");
        android.util.Log.d("TransactionHistory", "name: '" + name + "'");
        android.util.Log.d("TransactionHistory", "isLoggedIn: " + isLoggedIn);
        android.util.Log.d("TransactionHistory", "authToken: " + (authToken.isEmpty() ? "''" : "'***'"));
        android.util.Log.d("TransactionHistory", "Preference keys: " + userPrefs.getAll().keySet().toString());
        
        if (userId.isEmpty()) {
            android.util.Log.w("TransactionHistory", "user_id is empty, checking alternatives...");
            if (!phone.isEmpty()) {
                android.util.Log.d("TransactionHistory", "Could use phone as user_id: " + phone);
            }
            if (!altUserId.isEmpty()) {
                android.util.Log.d("TransactionHistory", "Could use userId as user_id: " + altUserId);
            }
        }
    }

    /**
     * Load pay bill orders from API
     */
    private void loadPayBillOrders() {
        // Get user ID from SharedPreferences
        String tempUserId = userPrefs.getString("user_id", "");
        
        android.util.Log.d("TransactionHistory", "=== LOAD PAY BILL ORDERS ===");
        android.util.Log.d("TransactionHistory", "Retrieved User ID: '" + tempUserId + "'");
        
        // Same two-key fallback as the add-money loader: user_id first, then userId.
        if (tempUserId.isEmpty()) {
            android.util.Log.e("TransactionHistory", "User ID not found for pay bill orders");
            // Try alternative keys
            String altUserId = userPrefs.getString("userId", "");
            if (!altUserId.isEmpty()) {
                tempUserId = altUserId;
                android.util.Log.d("TransactionHistory", "Using alternative userId: " + tempUserId);
            } else {
                android.util.Log.w("TransactionHistory", "No user ID available, skipping pay bill orders");
                return;
            }
        }
        
        String userId = tempUserId;
        // Parsed outside any try, so a non-numeric id throws out of this method. The parsed value
        // becomes every order's user id, whatever the server sends.
        int userIdInt = Integer.parseInt(userId);
        
        android.util.Log.d("TransactionHistory", "Cache disabled - loading pay bill orders directly from API");
        
        android.util.Log.d("TransactionHistory", "=== Fetching Pay Bill Orders from API ===");
        android.util.Log.d("TransactionHistory", "User ID: " + userId);
        android.util.Log.d("TransactionHistory", "API Endpoint: https://api.wallet.example/api/admin/all_order_list_api/pay_bill_order_list/get_pay_bill_orders.php");
        
        apiManager.getPayBillOrders(userId, new ApiManager.PayBillOrderCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                android.util.Log.d("TransactionHistory", "=== Pay Bill Orders API Response ===");
                android.util.Log.d("TransactionHistory", "Raw Response: " + response.toString());
                
                try {
                    boolean success = response.optBoolean("success", false);
                    android.util.Log.d("TransactionHistory", "API Success: " + success);
                    
                    if (success) {
                        // This loader reads orders, while forceLoadPayBillOrdersFromAPI searches
                        // several keys. The field names also differ: this loader reads amount and
                        // account_number, while the force load reads bill_amount and
                        // account_or_meter_number.
                        JSONArray ordersArray = response.optJSONArray("orders");
                        android.util.Log.d("TransactionHistory", "Orders Array: " + (ordersArray != null ? ordersArray.toString() : "null"));
                        
                        if (ordersArray != null) {
                            List<PayBillOrder> orders = new ArrayList<>();
                            
                            android.util.Log.d("TransactionHistory", "Processing " + ordersArray.length() + " orders");
                            
                            for (int i = 0; i < ordersArray.length(); i++) {
                                JSONObject orderObj = ordersArray.getJSONObject(i);
                                android.util.Log.d("TransactionHistory", "Order " + i + ": " + orderObj.toString());
                                
                                // Generate an ID from the current time
                                int generatedId = (int)(System.currentTimeMillis() / 1000) + i;
                                
                                // The server's own id is not read here; the time-based id takes
                                // its place. transaction_id, customer_name and bill_month are
                                // taken as sent and default to empty strings, and the amount
                                // defaults to "0.00".
                                PayBillOrder order = new PayBillOrder(
                                    generatedId, // Generated ID
                                    orderObj.optString("bill_type", ""),
                                    orderObj.optString("bill_provider", ""),
                                    orderObj.optString("account_number", ""),
                                    orderObj.optString("amount", "0.00"),
                                    orderObj.optString("status", "pending"),
                                    orderObj.optString("created_at", ""),
                                    userIdInt, // Use the resolved user ID
                                    orderObj.optString("transaction_id", ""),
                                    orderObj.optString("customer_name", ""),
                                    orderObj.optString("bill_month", "")
                                );
                                
                                orders.add(order);
                                android.util.Log.d("TransactionHistory", "Added order: " + order.getBillType() + " - " + order.getAmount());
                            }
                            
                            android.util.Log.d("TransactionHistory", "Total orders created: " + orders.size());
                            
                            // Data caching disabled
                            android.util.Log.d("TransactionHistory", "Data caching disabled - using live data only");
                            
                            // Update UI on main thread
                            runOnUiThread(() -> {
                                // Add to all transactions view
                                addPayBillOrdersToAllTransactions(orders);
                                android.util.Log.d("TransactionHistory", "UI updated with pay bill orders");
                            });
                            
                            android.util.Log.d("TransactionHistory", "Successfully loaded " + orders.size() + " pay bill orders");
                        } else {
                            // A missing orders array is only logged, and payBillOrders keeps its
                            // contents.
                            android.util.Log.w("TransactionHistory", "Orders array is null");
                        }
                    } else {
                        String message = response.optString("message", "Failed to load pay bill orders");
                        android.util.Log.e("TransactionHistory", "API error: " + message);
                    }
                } catch (Exception e) {
                    android.util.Log.e("TransactionHistory", "Error parsing pay bill orders response", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("TransactionHistory", "Error fetching pay bill orders: " + error);
                android.util.Log.w("TransactionHistory", "No cached pay bill data available - cache disabled");
            }
        });
    }

    /**
     * Add pay bill orders to all transactions view
     */
    private void addPayBillOrdersToAllTransactions(List<PayBillOrder> orders) {
        // Replaces payBillOrders with the given list, then refreshes the combined view and the pay
        // bill view when each is flagged. Callers reach it on the main thread. Like the add-money
        // counterpart, it updates the combined adapter only when one already exists and never
        // creates it; unlike that counterpart, it does not call addTransaction.
        android.util.Log.d("TransactionHistory", "=== Adding Pay Bill Orders to Transactions ===");
        android.util.Log.d("TransactionHistory", "Received " + orders.size() + " orders");
        
        // Add to main list
        payBillOrders.clear();
        payBillOrders.addAll(orders);
        
        android.util.Log.d("TransactionHistory", "Main list updated. New size: " + payBillOrders.size());
        
        // Debug current state
        debugCurrentTransactionState();
        
        // If currently showing all transactions, refresh the view
        if (showingAllTransactions) {
            android.util.Log.d("TransactionHistory", "Currently showing all transactions, refreshing view...");
            if (allTransactionsAdapter != null) {
                allTransactionsAdapter.updateTransactions(bankMoneyOrders, cryptoOrders, mobileBankingOrders, bankWithdrawOrders, mobileRechargeOrders, mobileBankingAddMoneyHistories, payBillOrders);
                android.util.Log.d("TransactionHistory", "All transactions adapter updated with pay bill orders");
            }
        } else {
            android.util.Log.d("TransactionHistory", "Not currently showing all transactions (showingAllTransactions = " + showingAllTransactions + ")");
        }

        // If currently showing pay bill orders, refresh the view
        if (showingPayBillOrders) {
            android.util.Log.d("TransactionHistory", "Currently showing pay bill orders, refreshing view...");
            // Already on the main thread, so this runs displayPayBillOrdersData immediately.
            runOnUiThread(() -> displayPayBillOrdersData());
        }
    }

    /**
     * Display pay bill orders data in the UI
     */
    private void displayPayBillOrdersData() {
        // Mirrors displayMobileBankingAddMoneyHistoryData. It shows the empty state for an empty
        // list; otherwise it builds a new PayBillOrderAdapter over the shared list, kept in a
        // local variable and rebuilt on every call.
        android.util.Log.d("TransactionHistory", "=== Displaying Pay Bill Orders Data ===");
        android.util.Log.d("TransactionHistory", "Data size: " + payBillOrders.size());

        if (payBillOrders.isEmpty()) {
            android.util.Log.d("TransactionHistory", "No data to display, showing empty state");
            showEmptyState();
            return;
        }

        transactionRecyclerView.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);

        // Create and set adapter for pay bill orders
        PayBillOrderAdapter payBillAdapter = new PayBillOrderAdapter(this, payBillOrders);
        payBillAdapter.setOnPayBillOrderClickListener(order -> {
            // Handle order click - show details
            showPayBillOrderDetailsDialog(order);
        });

        transactionRecyclerView.setAdapter(payBillAdapter);
        android.util.Log.d("TransactionHistory", "Adapter set with " + payBillOrders.size() + " items");

        // Update statistics
        updatePayBillOrderStatistics();
    }

    /**
     * Show pay bill order details (currently only logged)
     */
    private void showPayBillOrderDetailsDialog(PayBillOrder order) {
        android.util.Log.d("TransactionHistory", "Show pay bill order details: " + order.toString());
    }

    /**
     * Update pay bill order statistics
     */
    private void updatePayBillOrderStatistics() {
        android.util.Log.d("TransactionHistory", "Update pay bill order statistics");
    }

    /**
     * Test method to force load pay bill data from API
     */
    private void forceLoadPayBillOrdersFromAPI() {
        // Debug user preferences first
        debugCurrentUserSession();
        android.util.Log.d("TransactionHistory", "=== USER PREFERENCES DEBUG ===");
        android.util.Log.d("TransactionHistory", "Preference keys: " + userPrefs.getAll().keySet().toString());
        
        // Try to get user ID from user_id key
        String tempUserId = userPrefs.getString("user_id", "");
        android.util.Log.d("TransactionHistory", "Retrieved User ID: '" + tempUserId + "'");
        android.util.Log.d("TransactionHistory", "User ID length: " + tempUserId.length());
        android.util.Log.d("TransactionHistory", "User ID isEmpty: " + tempUserId.isEmpty());
        
        // Same three-key fallback as the add-money force load. When no id is found it also shows
        // the empty state, since showPayBillOrders left the previous list visible.
        if (tempUserId.isEmpty()) {
            android.util.Log.e("TransactionHistory", "User ID not found for force API load");
            // Try alternative keys that might be used
            String altUserId1 = userPrefs.getString("userId", "");
            String altUserId2 = userPrefs.getString("id", "");
            android.util.Log.d("TransactionHistory", "Alternative userId: '" + altUserId1 + "'");
            android.util.Log.d("TransactionHistory", "Alternative id: '" + altUserId2 + "'");
            
            if (!altUserId1.isEmpty()) {
                tempUserId = altUserId1;
                android.util.Log.d("TransactionHistory", "Using alternative userId: " + tempUserId);
            } else if (!altUserId2.isEmpty()) {
                tempUserId = altUserId2;
                android.util.Log.d("TransactionHistory", "Using alternative id: " + tempUserId);
            } else {
                android.util.Log.w("TransactionHistory", "No user ID available, skipping force API load");
                showEmptyState();
                return;
            }
        }
        
        String userId = tempUserId; // Make it effectively final
        
        android.util.Log.d("TransactionHistory", "=== FORCE LOADING FROM API (BYPASS CACHE) ===");
        android.util.Log.d("TransactionHistory", "Final User ID: '" + userId + "'");
        android.util.Log.d("TransactionHistory", "API Endpoint: https://api.wallet.example/api/admin/all_order_list_api/pay_bill_order_list/get_pay_bill_orders.php");
        android.util.Log.d("TransactionHistory", "Request Method: POST");
        android.util.Log.d("TransactionHistory", "Request Body: {\"user_id\": " + userId + "}");
        
        apiManager.getPayBillOrders(userId, new ApiManager.PayBillOrderCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                android.util.Log.d("TransactionHistory", "=== PAY BILL ORDERS API SUCCESS ===");
                android.util.Log.d("TransactionHistory", "Raw Response: " + response.toString());
                android.util.Log.d("TransactionHistory", "Response Length: " + response.toString().length());
                android.util.Log.d("TransactionHistory", "Response Keys: " + response.keys().toString());
                android.util.Log.d("TransactionHistory", "Has 'success' key: " + response.has("success"));
                android.util.Log.d("TransactionHistory", "Has 'data' key: " + response.has("data"));
                android.util.Log.d("TransactionHistory", "Has 'orders' key: " + response.has("orders"));
                
                try {
                    boolean success = response.optBoolean("success", false);
                    android.util.Log.d("TransactionHistory", "API Success: " + success);
                    
                    JSONArray ordersArray = null;
                    
                    if (response.toString().trim().startsWith("[")) {
                        android.util.Log.d("TransactionHistory", "Response appears to be direct array, but we have JSONObject");
                    }
                    
                    // Check different keys for array data
                    if (response.has("data")) {
                        // Keys are tried in the fixed order data, orders, transactions, bills, and
                        // the first one present wins even when its value is not an array.
                        // optJSONArray then yields null, and no later key is tried.
                        ordersArray = response.optJSONArray("data");
                        android.util.Log.d("TransactionHistory", "Found 'data' key with array: " + (ordersArray != null ? ordersArray.length() + " items" : "null"));
                    } else if (response.has("orders")) {
                        ordersArray = response.optJSONArray("orders");
                        android.util.Log.d("TransactionHistory", "Found 'orders' key");
                    } else if (response.has("transactions")) {
                        ordersArray = response.optJSONArray("transactions");
                        android.util.Log.d("TransactionHistory", "Found 'transactions' key");
                    } else if (response.has("bills")) {
                        ordersArray = response.optJSONArray("bills");
                        android.util.Log.d("TransactionHistory", "Found 'bills' key");
                    } else {
                        android.util.Log.w("TransactionHistory", "No recognized array key found in response");
                        // Try to find any array in the response
                        java.util.Iterator<String> keys = response.keys();
                        // Only when none of the four keys exists does this scan every key and take
                        // the first array-valued one the iterator yields.
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Object value = response.opt(key);
                            android.util.Log.d("TransactionHistory", "Checking key: " + key + ", type: " + value.getClass().getSimpleName());
                            if (value instanceof JSONArray) {
                                ordersArray = (JSONArray) value;
                                android.util.Log.d("TransactionHistory", "Found array with key: " + key);
                                break;
                            }
                        }
                    }
                    
                    if (ordersArray == null) {
                        android.util.Log.d("TransactionHistory", "No array found, checking if response is single order object");
                        // Check if the response itself is an order object
                        if (response.has("id") || response.has("bill_type") || response.has("user_id")) {
                            android.util.Log.d("TransactionHistory", "Response appears to be single order object, wrapping in array");
                            // When no array was found but the response itself has id, bill_type or
                            // user_id, it is wrapped as a one-order list. A response shaped like a
                            // single order therefore still renders as one row.
                            ordersArray = new JSONArray();
                            ordersArray.put(response);
                        }
                    }
                    
                    android.util.Log.d("TransactionHistory", "Orders Array: " + (ordersArray != null ? ordersArray.toString() : "null"));
                    android.util.Log.d("TransactionHistory", "Orders Array Length: " + (ordersArray != null ? ordersArray.length() : 0));
                    
                    // Orders are built only when success is true and the array has at least one
                    // element. A missing success flag counts as false even when an array was
                    // found.
                    if (success && ordersArray != null && ordersArray.length() > 0) {
                        List<PayBillOrder> orders = new ArrayList<>();
                        
                        android.util.Log.d("TransactionHistory", "Processing " + ordersArray.length() + " orders from successful API response");
                        
                        for (int i = 0; i < ordersArray.length(); i++) {
                            JSONObject orderObj = ordersArray.getJSONObject(i);
                            android.util.Log.d("TransactionHistory", "Order " + i + ": " + orderObj.toString());
                            
                            // Time-based fallback ID when the order has none
                            int generatedId = (int)(System.currentTimeMillis() / 1000) + i;
                            
                            // Extract all relevant data from the API response
                            int orderId = orderObj.optInt("id", generatedId);
                            // The fallback Integer.parseInt(userId) is evaluated for every order,
                            // even when user_id is present. A non-numeric stored id therefore
                            // throws into the catch below, and the whole response is handled
                            // through showError.
                            int apiUserId = orderObj.optInt("user_id", Integer.parseInt(userId));
                            // Missing fields get visible placeholders here, such as electricity,
                            // Unknown Provider, N/A and Customer, rather than the empty strings
                            // loadPayBillOrders uses. Missing times fall back to the current
                            // timestamp.
                            String billType = orderObj.optString("bill_type", "electricity");
                            String billProvider = orderObj.optString("bill_provider", "Unknown Provider");
                            String amount = orderObj.optString("bill_amount", "0.00");
                            String accountNumber = orderObj.optString("account_or_meter_number", "N/A");
                            String contactNumber = orderObj.optString("contact_number", "N/A");
                            String orderTime = orderObj.optString("order_time", getCurrentTimestamp());
                            String customerName = orderObj.optString("user_name", "Customer");
                            String userNumber = orderObj.optString("user_number", "N/A");
                            String status = orderObj.optString("status", "pending");
                            String createdAt = orderObj.optString("created_at", getCurrentTimestamp());
                            
                            // Generate additional fields
                            String transactionId = "TXN" + orderId;
                            // The reference is derived, not read from the response: order id 42
                            // gives TXN42. billMonth comes from created_at parsed as yyyy-MM-dd
                            // HH:mm:ss and written as month name and year. A created_at that fails
                            // to parse gives the current month.
                            String billMonth = extractMonthFromDate(createdAt);
                            
                            android.util.Log.d("TransactionHistory", "Parsed Order Data:");
                            android.util.Log.d("TransactionHistory", "  Order ID: " + orderId);
                            android.util.Log.d("TransactionHistory", "  User ID: " + apiUserId);
                            android.util.Log.d("TransactionHistory", "  Bill Type: " + billType);
                            android.util.Log.d("TransactionHistory", "  Provider: " + billProvider);
                            android.util.Log.d("TransactionHistory", "  Account: " + accountNumber);
                            android.util.Log.d("TransactionHistory", "  Amount: " + amount);
                            android.util.Log.d("TransactionHistory", "  Contact: " + contactNumber);
                            android.util.Log.d("TransactionHistory", "  Status: " + status);
                            android.util.Log.d("TransactionHistory", "  Order Time: " + orderTime);
                            android.util.Log.d("TransactionHistory", "  Created: " + createdAt);
                            android.util.Log.d("TransactionHistory", "  Customer: " + customerName);
                            android.util.Log.d("TransactionHistory", "  User Number: " + userNumber);
                            android.util.Log.d("TransactionHistory", "  Transaction ID: " + transactionId);
                            android.util.Log.d("TransactionHistory", "  Bill Month: " + billMonth);
                            
                            PayBillOrder order = new PayBillOrder(
                                orderId,
                                billType,
                                billProvider,
                                accountNumber,
                                amount,
                                status,
                                createdAt,
                                apiUserId,
                                transactionId,
                                customerName,
                                billMonth
                            );
                            
                            orders.add(order);
                            android.util.Log.d("TransactionHistory", "Added order: " + order.getBillType() + " - " + order.getAmount());
                        }
                        
                        android.util.Log.d("TransactionHistory", "Total orders created: " + orders.size());
                        
                        Integer.parseInt(userId);
                        // Cache disabled
                        android.util.Log.d("TransactionHistory", "PayBill data caching disabled - using live data only");
                        
                        // Update UI on main thread
                        runOnUiThread(() -> {
                            // Add to all transactions view
                            addPayBillOrdersToAllTransactions(orders);
                            android.util.Log.d("TransactionHistory", "UI updated with pay bill orders");
                        });
                        
                        android.util.Log.d("TransactionHistory", "Successfully loaded " + orders.size() + " pay bill orders");
                    } else {
                        android.util.Log.w("TransactionHistory", "Orders array is null, empty, or API failed");
                        android.util.Log.d("TransactionHistory", "Success: " + success);
                        android.util.Log.d("TransactionHistory", "Orders Array: " + (ordersArray != null ? "length=" + ordersArray.length() : "null"));
                        
                        // Success with no usable array clears payBillOrders and shows the empty
                        // state while the pay bill view is active. It then refreshes the combined view,
                        // which does nothing once every list is empty.
                        if (success) {
                            // API was successful but returned no data
                            android.util.Log.i("TransactionHistory", "API successful but no pay bill orders found for user");
                            runOnUiThread(() -> {
                                // Clear any existing data and show empty state
                                payBillOrders.clear();
                                if (showingPayBillOrders) {
                                    showEmptyPayBillOrdersMessage();
                                }
                                refreshAllTransactionsIfShowing();
                            });
                        } else {
                            // API failed
                            String message = response.optString("message", "Failed to load pay bill orders");
                            android.util.Log.e("TransactionHistory", "API error: " + message);
                            // On failure payBillOrders keeps its contents. The message goes to the
                            // log and, when this view is flagged, through showError, which shows
                            // the empty state.
                            runOnUiThread(() -> {
                                if (showingPayBillOrders) {
                                    showError("Failed to load pay bill orders: " + message);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    android.util.Log.e("TransactionHistory", "Error parsing pay bill orders response", e);
                    e.printStackTrace();
                    // A parse failure is handled like a server failure: the list is left as it is,
                    // and only a flagged pay bill view changes.
                    runOnUiThread(() -> {
                        if (showingPayBillOrders) {
                            showError("Error parsing response: " + e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("TransactionHistory", "=== API ERROR ===");
                android.util.Log.e("TransactionHistory", "Error fetching pay bill orders: " + error);
                // A network error changes the screen only while the pay bill view is flagged.
                runOnUiThread(() -> {
                    if (showingPayBillOrders) {
                        showError("Network error: " + error);
                    }
                });
            }
        });
    }

    /**
     * Add test pay bill orders for debugging purposes
     */
    private void addTestPayBillOrders(String userId) {
        android.util.Log.d("TransactionHistory", "Adding test pay bill orders due to API failure");
        
        int userIdInt = 7; // Default fallback
        try {
            userIdInt = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            android.util.Log.w("TransactionHistory", "Invalid user ID format, using default: " + userIdInt);
        }
        
        // Create test orders
        PayBillOrder testOrder1 = new PayBillOrder(
            1,
            "electricity",
            "DESCO",
            "1234567890",
            "1,250.00",
            "completed",
            "2025-07-17 14:30:00",
            userIdInt
        );
        
        PayBillOrder testOrder2 = new PayBillOrder(
            2,
            "gas",
            "Titas Gas",
            "9876543210",
            "850.00",
            "pending",
            "2025-07-17 13:15:00",
            userIdInt
        );
        
        PayBillOrder testOrder3 = new PayBillOrder(
            3,
            "water",
            "WASA",
            "5555666677",
            "420.00",
            "completed",
            "2025-07-17 12:00:00",
            userIdInt
        );
        
        List<PayBillOrder> testOrders = new ArrayList<>();
        testOrders.add(testOrder1);
        testOrders.add(testOrder2);
        testOrders.add(testOrder3);
        
        android.util.Log.d("TransactionHistory", "Added " + testOrders.size() + " test orders");
        
        runOnUiThread(() -> {
            addPayBillOrdersToAllTransactions(testOrders);
            android.util.Log.d("TransactionHistory", "UI updated with test pay bill orders");
        });
    }

    /**
     * Show message when no pay bill orders are found
     */
    private void showEmptyPayBillOrdersMessage() {
        // Clears payBillOrders and shows the empty state. When called from the main thread, as by
        // the force-load callback, runOnUiThread runs the body at once.
        android.util.Log.d("TransactionHistory", "Showing empty pay bill orders message");
        
        runOnUiThread(() -> {
            // Clear the pay bill orders list
            payBillOrders.clear();
            
            // Show the empty state in pay bill filter mode
            showEmptyState();
        });
    }

    /**
     * Get current timestamp for orders
     */
    private String getCurrentTimestamp() {
        // Produces the same yyyy-MM-dd HH:mm:ss shape that extractMonthFromDate parses, so a
        // created_at replaced by this value still yields a month, the current one. A new formatter
        // per call means no SimpleDateFormat instance is shared between calls or threads.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date());
    }
    
    /**
     * Get current month name
     */
    private String getCurrentMonth() {
        // Full month name and year in the device's default locale, the same pattern
        // extractMonthFromDate writes, so both paths produce comparable text.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date());
    }
    
    /**
     * Extract month from date string
     */
    private String extractMonthFromDate(String dateString) {
        // Uses SimpleDateFormat, which is lenient by default and reads from the start of the
        // string, ignoring trailing text; a month value of 13 rolls into the next year. Any
        // failure, including an empty or null string, is logged and replaced by the current month,
        // so the result is never empty.
        try {
            java.text.SimpleDateFormat inputFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
            java.text.SimpleDateFormat outputFormat = new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.getDefault());
            java.util.Date date = inputFormat.parse(dateString);
            return outputFormat.format(date);
        } catch (Exception e) {
            android.util.Log.e("TransactionHistory", "Error parsing date: " + dateString, e);
            return getCurrentMonth();
        }
    }

    /**
     * Log the error and show the empty state
     */
    private void showError(String message) {
        // The message reaches only the log; the user sees the generic empty state.
        android.util.Log.e("TransactionHistory", "Showing error: " + message);
        showEmptyState();
    }
}
