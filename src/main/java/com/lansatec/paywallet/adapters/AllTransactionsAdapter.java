/*
 * Builds one scrolling list of a wallet user's transactions of seven kinds and renders each kind
 * with its own row layout. updateTransactions or addTransaction wraps each order in a
 * TransactionItem, which holds the order, a kind code and a date parsed from the order's time
 * string. Every change re-sorts the shared list newest first and refreshes the whole list.
 * RecyclerView then asks getItemViewType for the kind code, onCreateViewHolder picks the layout
 * and holder class for that code, and onBindViewHolder casts the stored order back and fills the
 * holder. getTotalTransactionCount and getTotalAmount read the same list for summary figures.
 */
package com.lansatec.paywallet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansatec.paywallet.R;
import com.lansatec.paywallet.models.BankMoneyOrder;
import com.lansatec.paywallet.models.BankWithdrawOrder;
import com.lansatec.paywallet.models.CryptoOrder;
import com.lansatec.paywallet.models.MobileBankingAddMoneyHistory;
import com.lansatec.paywallet.models.MobileBankingOrder;
import com.lansatec.paywallet.models.MobileRechargeOrder;
import com.lansatec.paywallet.models.PayBillOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds a mixed list of seven unrelated order classes. The stored kind code is what ties each item
 * to its holder class, so the code set when an item is built must match the object's real class,
 * or the casts in onBindViewHolder and getTotalAmount throw ClassCastException.
 */
public class AllTransactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kind codes 1 to 7 serve as RecyclerView view types, as switch keys for choosing layouts and
     * casts, and as switch keys in getTotalAmount, so each must stay distinct from the others.
     */
    private static final int TYPE_BANK_MONEY = 1;
    private static final int TYPE_CRYPTO = 2;
    private static final int TYPE_MOBILE_BANKING = 3;
    private static final int TYPE_BANK_WITHDRAW = 4;
    private static final int TYPE_MOBILE_RECHARGE = 5;
    private static final int TYPE_MOBILE_BANKING_ADD_MONEY = 6;
    private static final int TYPE_PAY_BILL = 7;


    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    private Context context;
    /**
     * Kept sorted newest first after every update or addition; getItemCount, getItemViewType and
     * onBindViewHolder all index into it by adapter position.
     */
    private List<TransactionItem> allTransactions;
    /**
     * May stay null; every row click checks for null first, so rows without a listener simply
     * ignore taps.
     */
    private OnTransactionClickListener clickListener;

    /**
     * Pairs an order with its kind code and the date used for sorting. Once an item is added here,
     * its date comes from parseDate and is not null.
     */
    public static class TransactionItem {
        public Object transaction;
        public int type;
        public Date date;

        public TransactionItem(Object transaction, int type, Date date) {
            this.transaction = transaction;
            this.type = type;
            this.date = date;
        }
    }

    /**
     * Has one callback per kind, so a click hands the listener the order already cast to its
     * concrete class.
     */
    public interface OnTransactionClickListener {
        void onBankMoneyOrderClick(BankMoneyOrder order);
        void onCryptoOrderClick(CryptoOrder order);
        void onMobileBankingOrderClick(MobileBankingOrder order);
        void onBankWithdrawOrderClick(BankWithdrawOrder order);
        void onMobileRechargeOrderClick(MobileRechargeOrder order);
        void onMobileBankingAddMoneyHistoryClick(MobileBankingAddMoneyHistory history);
        void onPayBillOrderClick(PayBillOrder order);
    }


    /**
     * Starts with an empty list, so the RecyclerView shows no rows until updateTransactions or
     * addTransaction runs.
     */
    public AllTransactionsAdapter(Context context) {
        this.context = context;
        this.allTransactions = new ArrayList<>();
    }

    /**
     * The listener is read when a click happens, not when a row is bound, so setting it after rows
     * are shown still takes effect for those rows.
     */
    public void setOnTransactionClickListener(OnTransactionClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces the whole list with the seven given lists, merged and sorted. Each list must be
     * non-null, because the enhanced for loop throws NullPointerException on a null list; pass an
     * empty list for a kind with nothing to show. Bank money, add-money history and pay-bill items
     * are dated by getCreatedAt, and the other four kinds by getOrderTime.
     */
    public void updateTransactions(List<BankMoneyOrder> bankOrders,
                                   List<CryptoOrder> cryptoOrders,
                                   List<MobileBankingOrder> mobileBankingOrders,
                                   List<BankWithdrawOrder> bankWithdrawOrders,
                                   List<MobileRechargeOrder> mobileRechargeOrders,
                                   List<MobileBankingAddMoneyHistory> mobileBankingAddMoneyHistories,
                                   List<PayBillOrder> payBillOrders) {

        // Clearing first makes this call a full replacement; without it, repeated refreshes would
        // show every order more than once.
        allTransactions.clear();

        // Add bank money orders
        for (BankMoneyOrder order : bankOrders) {
            Date date = parseDate(order.getCreatedAt());
            allTransactions.add(new TransactionItem(order, TYPE_BANK_MONEY, date));
        }

        // Add crypto orders
        for (CryptoOrder order : cryptoOrders) {
            Date date = parseDate(order.getOrderTime());
            allTransactions.add(new TransactionItem(order, TYPE_CRYPTO, date));
        }

        // Add mobile banking orders
        for (MobileBankingOrder order : mobileBankingOrders) {
            Date date = parseDate(order.getOrderTime());
            allTransactions.add(new TransactionItem(order, TYPE_MOBILE_BANKING, date));
        }

        // Add bank withdraw orders
        for (BankWithdrawOrder order : bankWithdrawOrders) {
            Date date = parseDate(order.getOrderTime());
            allTransactions.add(new TransactionItem(order, TYPE_BANK_WITHDRAW, date));
        }

        // Add mobile recharge orders
        for (MobileRechargeOrder order : mobileRechargeOrders) {
            Date date = parseDate(order.getOrderTime());
            allTransactions.add(new TransactionItem(order, TYPE_MOBILE_RECHARGE, date));
        }

        // Add mobile banking add money histories
        for (MobileBankingAddMoneyHistory history : mobileBankingAddMoneyHistories) {
            Date date = parseDate(history.getCreatedAt());
            allTransactions.add(new TransactionItem(history, TYPE_MOBILE_BANKING_ADD_MONEY, date));
        }

        // Add pay bill orders
        for (PayBillOrder order : payBillOrders) {
            Date date = parseDate(order.getCreatedAt());
            allTransactions.add(new TransactionItem(order, TYPE_PAY_BILL, date));
        }

        // Sort by date (newest first)
        Collections.sort(allTransactions, new Comparator<TransactionItem>() {
            @Override
            public int compare(TransactionItem t1, TransactionItem t2) {
                // Items without a date go after all dated ones, and two undated items count as
                // equal. Dated items compare in reverse so later times come first.
                // Collections.sort is stable, so items with equal times keep the order they were
                // added in: bank money before crypto before mobile banking, and so on down to pay
                // bill.
                if (t1.date == null && t2.date == null) return 0;
                if (t1.date == null) return 1;
                if (t2.date == null) return -1;
                return t2.date.compareTo(t1.date);
            }
        });

        // The whole list is redrawn, because merging and sorting can move any row.
        notifyDataSetChanged();
    }


    /**
     * Adds one order of any of the seven classes and keeps the list in date order. The instanceof
     * chain picks the kind code and the getter that holds the order's time. An object of any other
     * class, or null, fails every instanceof test and is dropped without notice.
     */
    public void addTransaction(Object transaction) {
        int type;
        Date date = null;

        if (transaction instanceof BankMoneyOrder) {
            BankMoneyOrder order = (BankMoneyOrder) transaction;
            date = parseDate(order.getCreatedAt());
            type = TYPE_BANK_MONEY;

        } else if (transaction instanceof CryptoOrder) {
            CryptoOrder order = (CryptoOrder) transaction;
            date = parseDate(order.getOrderTime());
            type = TYPE_CRYPTO;

        } else if (transaction instanceof MobileBankingOrder) {
            MobileBankingOrder order = (MobileBankingOrder) transaction;
            date = parseDate(order.getOrderTime());
            type = TYPE_MOBILE_BANKING;

        } else if (transaction instanceof BankWithdrawOrder) {
            BankWithdrawOrder order = (BankWithdrawOrder) transaction;
            date = parseDate(order.getOrderTime());
            type = TYPE_BANK_WITHDRAW;

        } else if (transaction instanceof MobileRechargeOrder) {
            MobileRechargeOrder order = (MobileRechargeOrder) transaction;
            date = parseDate(order.getOrderTime());
            type = TYPE_MOBILE_RECHARGE;

        } else if (transaction instanceof MobileBankingAddMoneyHistory) {
            MobileBankingAddMoneyHistory history = (MobileBankingAddMoneyHistory) transaction;
            date = parseDate(history.getCreatedAt());
            type = TYPE_MOBILE_BANKING_ADD_MONEY;

        } else if (transaction instanceof PayBillOrder) {
            PayBillOrder order = (PayBillOrder) transaction;
            date = parseDate(order.getCreatedAt());
            type = TYPE_PAY_BILL;
        }

        else {
            // Nothing is added and no refresh happens for an object whose kind this adapter can't
            // render.
            return; // Unknown transaction type
        }

        // The item is appended at the end and then placed by the full sort below, rather than
        // inserted at its sorted position.
        TransactionItem item = new TransactionItem(transaction, type, date);
        allTransactions.add(item);

        // Sort again to maintain chronological order
        Collections.sort(allTransactions, new Comparator<TransactionItem>() {
            @Override
            public int compare(TransactionItem t1, TransactionItem t2) {
                if (t1.date == null && t2.date == null) return 0;
                if (t1.date == null) return 1;
                if (t2.date == null) return -1;
                return t2.date.compareTo(t1.date); // Newest first
            }
        });

        // A full refresh is used because the new item can land at any position after sorting.
        notifyDataSetChanged();
    }

    /**
     * Turns an order's time string into a Date by trying two patterns in turn, each in the
     * device's default locale. A null or empty string, or one that neither pattern can parse, gets
     * the current time. Those orders therefore sort to the top of the newest-first list.
     */
    private Date parseDate(String dateString) {
        if (dateString == null || dateString.isEmpty()) return new Date();

        try {
            // Try different date formats
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The first pattern expects a space between the date and the time. A string with a 'T'
            // separator fails here with ParseException at the 'T' and falls to the second pattern.
            // DateFormat.parse(String) reads from the start and ignores any trailing text, such as
            // fractional seconds.
            return sdf.parse(dateString);
        } catch (Exception e) {
            try {
                // The second pattern handles the form with a literal 'T' between the date and the
                // time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                return sdf.parse(dateString);
            } catch (Exception e2) {
                // When neither pattern fits, the current time is used, so a malformed time string
                // never removes an order from the list.
                return new Date();
            }
        }
    }

    /**
     * Returns the stored kind code itself, so the code passed to onCreateViewHolder is exactly one
     * of the seven constants.
     */
    @Override
    public int getItemViewType(int position) {
        return allTransactions.get(position).type;
    }

    /**
     * Each view type gets its own layout and holder class. RecyclerView only hands a holder made
     * here to onBindViewHolder for items of the same view type, and that is what makes the holder
     * casts there valid.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case TYPE_BANK_MONEY:
                View bankView = inflater.inflate(R.layout.item_bank_money_order, parent, false);
                return new BankMoneyViewHolder(bankView);
            case TYPE_CRYPTO:
                View cryptoView = inflater.inflate(R.layout.item_crypto_order, parent, false);
                return new CryptoViewHolder(cryptoView);
            case TYPE_MOBILE_BANKING:
                View mobileView = inflater.inflate(R.layout.item_mobile_banking_order, parent, false);
                return new MobileBankingViewHolder(mobileView);
            case TYPE_BANK_WITHDRAW:
                View bankWithdrawView = inflater.inflate(R.layout.item_bank_withdraw_order, parent, false);
                return new BankWithdrawViewHolder(bankWithdrawView);
            case TYPE_MOBILE_RECHARGE:
                View mobileRechargeView = inflater.inflate(R.layout.item_mobile_recharge_order, parent, false);
                return new MobileRechargeViewHolder(mobileRechargeView);
            case TYPE_MOBILE_BANKING_ADD_MONEY:
                View addMoneyView = inflater.inflate(R.layout.item_mobile_banking_add_money_history, parent, false);
                return new MobileBankingAddMoneyViewHolder(addMoneyView);
            case TYPE_PAY_BILL:
                View payBillView = inflater.inflate(R.layout.item_pay_bill_order, parent, false);
                return new PayBillViewHolder(payBillView);
            // Items built by this adapter only ever carry the seven codes above, so this branch
            // serves only as a fallback for any other view type value.
            default:
                // Default to bank money view
                View defaultView = inflater.inflate(R.layout.item_bank_money_order, parent, false);
                return new BankMoneyViewHolder(defaultView);
        }
    }

    /**
     * For each kind, this casts the stored order, lets the matching holder fill its views, and
     * installs a click listener on the whole row. The listener is set again on every bind, so a
     * recycled row never keeps the handler of the order it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read by position at bind time. A listener built below refers to the order
        // captured now, not to whatever sits at this position later.
        TransactionItem item = allTransactions.get(position);

        switch (item.type) {
            case TYPE_BANK_MONEY:
                BankMoneyOrder bankOrder = (BankMoneyOrder) item.transaction;
                ((BankMoneyViewHolder) holder).bind(bankOrder);
                // The lambda captures bankOrder, so a click reports the order that was bound. The
                // null check runs at click time, which covers a listener that is set or cleared
                // later.
                holder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onBankMoneyOrderClick(bankOrder);
                    }
                });
                break;
            case TYPE_CRYPTO:
                CryptoOrder cryptoOrder = (CryptoOrder) item.transaction;
                ((CryptoViewHolder) holder).bind(cryptoOrder);
                holder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onCryptoOrderClick(cryptoOrder);
                    }
                });
                break;
            case TYPE_MOBILE_BANKING:
                MobileBankingOrder mobileOrder = (MobileBankingOrder) item.transaction;
                ((MobileBankingViewHolder) holder).bind(mobileOrder);
                holder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onMobileBankingOrderClick(mobileOrder);
                    }
                });
                break;
            case TYPE_BANK_WITHDRAW:
                BankWithdrawOrder bankWithdrawOrder = (BankWithdrawOrder) item.transaction;
                ((BankWithdrawViewHolder) holder).bind(bankWithdrawOrder);
                holder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onBankWithdrawOrderClick(bankWithdrawOrder);
                    }
                });
                break;
            case TYPE_MOBILE_RECHARGE:
                MobileRechargeOrder mobileRechargeOrder = (MobileRechargeOrder) item.transaction;
                ((MobileRechargeViewHolder) holder).bind(mobileRechargeOrder);
                holder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onMobileRechargeOrderClick(mobileRechargeOrder);
                    }
                });
                break;
            case TYPE_MOBILE_BANKING_ADD_MONEY:
                // The add-money case follows the same pattern: cast, bind, then a click listener
                // that reports this exact history entry.
                MobileBankingAddMoneyHistory addMoneyHistory = (MobileBankingAddMoneyHistory) item.transaction;
                 ((MobileBankingAddMoneyViewHolder) holder).bind(addMoneyHistory);
                holder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onMobileBankingAddMoneyHistoryClick(addMoneyHistory);
                    }
                });
                break;
            case TYPE_PAY_BILL:
                PayBillOrder payBillOrder = (PayBillOrder) item.transaction;
                ((PayBillViewHolder) holder).bind(payBillOrder);
                holder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onPayBillOrderClick(payBillOrder);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return allTransactions.size();
    }

    // ViewHolder for Bank Money Order
    public static class BankMoneyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder here, so binding a recycled row only sets text and
         * colors.
         */
        private TextView bankNameText, paymentTypeText, amountText, accountNumberText;
        private TextView accountHolderText, senderNameText, statusText, dateText;

        public BankMoneyViewHolder(View itemView) {
            super(itemView);
            bankNameText = itemView.findViewById(R.id.bank_name_text);
            paymentTypeText = itemView.findViewById(R.id.payment_type_text);
            amountText = itemView.findViewById(R.id.amount_text);
            accountNumberText = itemView.findViewById(R.id.account_number_text);
            accountHolderText = itemView.findViewById(R.id.account_holder_text);
            senderNameText = itemView.findViewById(R.id.sender_name_text);
            statusText = itemView.findViewById(R.id.status_text);
            dateText = itemView.findViewById(R.id.date_text);
        }

        /**
         * Fills a bank money row. Amount, status text, status color and date come already
         * formatted from the order's own getters.
         */
        public void bind(BankMoneyOrder order) {
            bankNameText.setText(order.getBankName());
            paymentTypeText.setText(order.getPaymentType());
            amountText.setText(order.getFormattedAmount());

            // Format account number with truncation
            String accountNumber = order.getAccountNumber();
            // Numbers longer than 20 characters are cut to their first 17 characters plus "...",
            // which keeps the shown text at exactly 20 characters. For example, a 24-character
            // number shows its first 17 characters followed by "...", while a 20-character number
            // is shown whole. getAccountNumber must not return null here.
            if (accountNumber.length() > 20) {
                accountNumber = accountNumber.substring(0, 17) + "...";
            }
            accountNumberText.setText(accountNumber);

            accountHolderText.setText(order.getAccountHolderName());
            senderNameText.setText(order.getSenderName());
            statusText.setText(order.getStatusInBengali());
            statusText.setTextColor(order.getStatusColor());
            dateText.setText(order.getFormattedDate());
        }
    }

    // ViewHolder for Crypto Order
    public static class CryptoViewHolder extends RecyclerView.ViewHolder {
        private TextView currencyText, networkText, exchangeAmountText, cryptoAmountText;
        private TextView transactionIdText, statusText, dateText;

        /**
         * Crypto rows show the payment currency and network, the exchange amount next to the
         * crypto amount, a shortened transaction ID, and the status and date.
         */
        public CryptoViewHolder(View itemView) {
            super(itemView);
            currencyText = itemView.findViewById(R.id.currency_text);
            networkText = itemView.findViewById(R.id.network_text);
            exchangeAmountText = itemView.findViewById(R.id.exchange_amount_text);
            cryptoAmountText = itemView.findViewById(R.id.crypto_amount_text);
            transactionIdText = itemView.findViewById(R.id.transaction_id_text);
            statusText = itemView.findViewById(R.id.status_text);
            dateText = itemView.findViewById(R.id.date_text);
        }

        public void bind(CryptoOrder order) {
            currencyText.setText(order.getPaymentCurrency());

            // Show network with proper fallback
            String network = order.getPaymentNetwork();
            // Text that is null, empty or only whitespace shows the fixed label "Crypto Network",
            // so the field is never left blank and never shows stale text from a recycled row.
            if (network != null && !network.trim().isEmpty()) {
                networkText.setText(network);
            } else {
                networkText.setText("Crypto Network");
            }

            exchangeAmountText.setText(order.getFormattedExchangeAmount());
            cryptoAmountText.setText(order.getFormattedCryptoAmount());
            transactionIdText.setText(order.getTruncatedTransactionId());
            statusText.setText(order.getStatusInBengali());
            statusText.setTextColor(order.getStatusColor());
            dateText.setText(order.getFormattedDate());
        }
    }

    // ViewHolder for Mobile Banking Order
    public static class MobileBankingViewHolder extends RecyclerView.ViewHolder {
        /**
         * The note row is a separate layout that is shown or hidden as a whole, depending on
         * whether the order has a note.
         */
        private ImageView operatorIcon;
        private TextView operatorText, operatorTypeText, amountText, receiverNumberText;
        private TextView userNameText, userNumberText, statusText, dateText;
        private LinearLayout noteLayout;
        private TextView noteText;

        public MobileBankingViewHolder(View itemView) {
            super(itemView);
            operatorIcon = itemView.findViewById(R.id.operator_icon);
            operatorText = itemView.findViewById(R.id.operator_text);
            operatorTypeText = itemView.findViewById(R.id.operator_type_text);
            amountText = itemView.findViewById(R.id.amount_text);
            receiverNumberText = itemView.findViewById(R.id.receiver_number_text);
            userNameText = itemView.findViewById(R.id.user_name_text);
            userNumberText = itemView.findViewById(R.id.user_number_text);
            statusText = itemView.findViewById(R.id.status_text);
            dateText = itemView.findViewById(R.id.date_text);
            noteLayout = itemView.findViewById(R.id.note_layout);
            noteText = itemView.findViewById(R.id.note_text);
        }

        /**
         * Fills a mobile banking row. The receiver number comes pre-masked from the order, and the
         * user's name and number are shown as given.
         */
        public void bind(MobileBankingOrder order) {
            operatorText.setText(order.getOperator());
            operatorTypeText.setText(order.getOperatorType());
            amountText.setText(order.getFormattedAmount());
            receiverNumberText.setText(order.getMaskedReceiverNumber());
            userNameText.setText(order.getUserName());
            userNumberText.setText(order.getUserNumber());
            statusText.setText(order.getStatusInBengali());
            statusText.setTextColor(order.getStatusColor());
            dateText.setText(order.getFormattedDate());

            // Handle note visibility
            if (order.getNote() != null && !order.getNote().trim().isEmpty()) {
                // The layout is shown only when the note has non-whitespace text. Because holders
                // are recycled, the else branch must hide it explicitly, or a row reused from an
                // order with a note would keep showing that note.
                noteLayout.setVisibility(View.VISIBLE);
                noteText.setText(order.getNote());
            } else {
                noteLayout.setVisibility(View.GONE);
            }

            // Set operator icon
            operatorIcon.setImageResource(R.drawable.ic_mobile_banking);
            // The icon and its tint are fixed for every mobile banking row, so they don't depend
            // on the order's data.
            operatorIcon.setColorFilter(0xFF009688);
        }
    }

    // ViewHolder for Bank Withdraw Order
    public static class BankWithdrawViewHolder extends RecyclerView.ViewHolder {
        private ImageView bankIcon;
        private TextView bankNameText, accountTypeText, amountText, accountNumberText;
        private TextView accountHolderText, branchNameText, userNameText, userNumberText;
        private TextView statusText, dateText;
        private LinearLayout noteLayout;
        private TextView noteText;

        public BankWithdrawViewHolder(View itemView) {
            super(itemView);
            bankIcon = itemView.findViewById(R.id.bank_icon);
            bankNameText = itemView.findViewById(R.id.bank_name_text);
            accountTypeText = itemView.findViewById(R.id.account_type_text);
            amountText = itemView.findViewById(R.id.amount_text);
            accountNumberText = itemView.findViewById(R.id.account_number_text);
            accountHolderText = itemView.findViewById(R.id.account_holder_text);
            branchNameText = itemView.findViewById(R.id.branch_name_text);
            userNameText = itemView.findViewById(R.id.user_name_text);
            userNumberText = itemView.findViewById(R.id.user_number_text);
            statusText = itemView.findViewById(R.id.status_text);
            dateText = itemView.findViewById(R.id.date_text);
            noteLayout = itemView.findViewById(R.id.note_layout);
            noteText = itemView.findViewById(R.id.note_text);
        }

        public void bind(BankWithdrawOrder order) {
            bankNameText.setText(order.getBankName());
            // A Bengali word is appended after the translated account type, so the label reads as
            // the type followed by that word.
            accountTypeText.setText(order.getAccountTypeInBengali() + " অ্যাকাউন্ট");
            amountText.setText(order.getFormattedAmount());
            accountNumberText.setText(order.getMaskedAccountNumber());
            // The holder name and branch name are shown in upper case using the default locale.
            // Both getters must return non-null values here.
            accountHolderText.setText(order.getAccountHolderName().toUpperCase());
            branchNameText.setText(order.getBranchName().toUpperCase());
            userNameText.setText(order.getUserName());
            userNumberText.setText(order.getUserNumber());
            statusText.setText(order.getStatusInBengali());
            statusText.setTextColor(order.getStatusColor());
            dateText.setText(order.getFormattedDate());

            // Handle note visibility
            if (order.getNote() != null && !order.getNote().trim().isEmpty()) {
                // As in the mobile banking row, the note layout is shown only for non-blank notes
                // and hidden explicitly otherwise, because rows are recycled.
                noteLayout.setVisibility(View.VISIBLE);
                noteText.setText(order.getNote());
            } else {
                noteLayout.setVisibility(View.GONE);
            }

            // Set bank icon
            bankIcon.setImageResource(R.drawable.ic_bank);
            bankIcon.setColorFilter(0xFF4CAF50);
        }
    }


    // ViewHolder for Mobile Recharge Order
    public static class MobileRechargeViewHolder extends RecyclerView.ViewHolder {
        private ImageView rechargeIcon;
        private TextView operatorText, rechargeTypeText, amountText, rechargeNumberText;
        private TextView meyadText, packageDetailsText, userNameText, userNumberText;
        private TextView statusText, dateText;
        private LinearLayout packageLayout;

        /**
         * The package row sits in its own layout, so it can be hidden without leaving an empty
         * label behind.
         */
        public MobileRechargeViewHolder(View itemView) {
            super(itemView);

            rechargeIcon = itemView.findViewById(R.id.recharge_icon);
            operatorText = itemView.findViewById(R.id.operator_text);
            rechargeTypeText = itemView.findViewById(R.id.recharge_type_text);
            amountText = itemView.findViewById(R.id.amount_text);
            rechargeNumberText = itemView.findViewById(R.id.recharge_number_text);
            meyadText = itemView.findViewById(R.id.meyad_text);
            packageLayout = itemView.findViewById(R.id.package_layout);
            packageDetailsText = itemView.findViewById(R.id.package_details_text);
            userNameText = itemView.findViewById(R.id.user_name_text);
            userNumberText = itemView.findViewById(R.id.user_number_text);
            statusText = itemView.findViewById(R.id.status_text);
            dateText = itemView.findViewById(R.id.date_text);
        }

        public void bind(MobileRechargeOrder order) {
            operatorText.setText(order.getOperator());
            rechargeTypeText.setText(order.getRechargeTypeInBengali());
            amountText.setText(order.getFormattedAmount());
            rechargeNumberText.setText(order.getMaskedRechargeNumber());
            // The validity text gets a fixed separator character in front of it, so it reads as a
            // continuation of the recharge type shown beside it.
            meyadText.setText("৷ " + order.getMeyadInBengali());

            // Handle package details visibility
            String packageDetails = order.getPackageDetails();
            // Package details are shown only when they contain one of the two emoji markers. Any
            // other text, including an empty string, hides the package row. getPackageDetails must
            // not return null here.
            if (packageDetails.contains("📶") || packageDetails.contains("📞")) {
                packageLayout.setVisibility(View.VISIBLE);
                packageDetailsText.setText(packageDetails);
            } else {
                packageLayout.setVisibility(View.GONE);
            }

            userNameText.setText(order.getUserName());
            userNumberText.setText(order.getUserNumber());
            statusText.setText(order.getStatusInBengali());
            statusText.setTextColor(order.getStatusColor());
            dateText.setText(order.getFormattedDate());

            // Set recharge icon
            rechargeIcon.setImageResource(R.drawable.recharge);
            rechargeIcon.setColorFilter(0xFF4CAF50);
        }
    }

    // ViewHolder for Mobile Banking Add Money History
    public static class MobileBankingAddMoneyViewHolder extends RecyclerView.ViewHolder {
        private TextView operatorText;
        private TextView amountText;
        private TextView statusText;
        private TextView dateText;
        private ImageView addMoneyIcon;

        /**
         * This is the smallest holder: operator, amount, status, date and a fixed icon.
         */
        public MobileBankingAddMoneyViewHolder(View itemView) {
            super(itemView);
            operatorText = itemView.findViewById(R.id.operator_text);
            amountText = itemView.findViewById(R.id.amount_text);
            statusText = itemView.findViewById(R.id.status_text);
            dateText = itemView.findViewById(R.id.date_text);
            addMoneyIcon = itemView.findViewById(R.id.add_money_icon);
        }

        public void bind(MobileBankingAddMoneyHistory history) {
            operatorText.setText(history.getOperator());
            // Unlike the other kinds, the amount here is the raw string from getAmount with the
            // taka sign added in front, not a formatted value from the model.
            amountText.setText("৳" + history.getAmount());
            statusText.setText(history.getStatusInBengali());
            statusText.setTextColor(history.getStatusColor());
            dateText.setText(history.getFormattedDate());

            // Set add money icon
            addMoneyIcon.setImageResource(R.drawable.add_money);
            addMoneyIcon.setColorFilter(0xFF2196F3); // Blue color
        }
    }

    // ViewHolder for Pay Bill Order
    class PayBillViewHolder extends RecyclerView.ViewHolder {
        private ImageView billTypeIcon;
        private TextView billTypeText;
        private TextView billProviderText;
        private TextView accountNumberText;
        private TextView statusText;
        private TextView dateText;
        private TextView amountText;

        /**
         * Unlike the other holders, this one is a non-static inner class. Each instance therefore
         * keeps a reference to the adapter that created it.
         */
        public PayBillViewHolder(View itemView) {
            super(itemView);
            billTypeIcon = itemView.findViewById(R.id.bill_type_icon);
            billTypeText = itemView.findViewById(R.id.bill_type_text);
            billProviderText = itemView.findViewById(R.id.bill_provider_text);
            accountNumberText = itemView.findViewById(R.id.account_number_text);
            statusText = itemView.findViewById(R.id.status_text);
            dateText = itemView.findViewById(R.id.date_text);
            amountText = itemView.findViewById(R.id.amount_text);
        }

        /**
         * Fills a pay-bill row with the bill type in Bengali, the provider, the masked account
         * number, the formatted amount, and the status and date.
         */
        public void bind(PayBillOrder order) {
            billTypeText.setText(order.getBillTypeInBengali());
            billProviderText.setText(order.getBillProvider());
            accountNumberText.setText(order.getMaskedAccountNumber());
            amountText.setText(order.getFormattedAmount());
            statusText.setText(order.getStatusInBengali());
            statusText.setTextColor(order.getStatusColor());
            dateText.setText(order.getFormattedDate());

            // Set bill type icon
            billTypeIcon.setImageResource(R.drawable.ic_pay_bill);
            billTypeIcon.setColorFilter(0xFFFF9800); // Orange color
        }
    }

    // Get total transaction count
    public int getTotalTransactionCount() {
        // Returns the same value as getItemCount, which is the size of the merged list after the
        // latest update.
        return allTransactions.size();
    }

    // Get total amount
    public double getTotalAmount() {
        // Adds up the raw amount strings of every item as doubles, whatever the kind, so
        // withdrawals and bill payments are added, not subtracted. Crypto orders count their
        // exchange amount, not their crypto amount. An amount that Double.parseDouble rejects is
        // skipped on its own: amounts "100", "abc" and "50.5" give 150.5. With an empty list the
        // result is 0.
        double total = 0;
        for (TransactionItem item : allTransactions) {
            try {
                switch (item.type) {
                    case TYPE_BANK_MONEY:
                        BankMoneyOrder bankOrder = (BankMoneyOrder) item.transaction;
                        // getAmount returns a string, so each item's amount is parsed separately.
                        // A failure stops only that item, because the try sits inside the loop.
                        total += Double.parseDouble(bankOrder.getAmount());
                        break;
                    case TYPE_CRYPTO:
                        CryptoOrder cryptoOrder = (CryptoOrder) item.transaction;
                        total += Double.parseDouble(cryptoOrder.getExchangeAmount());
                        break;
                    case TYPE_MOBILE_BANKING:
                        MobileBankingOrder mobileOrder = (MobileBankingOrder) item.transaction;
                        total += Double.parseDouble(mobileOrder.getAmount());
                        break;
                    case TYPE_BANK_WITHDRAW:
                        BankWithdrawOrder bankWithdrawOrder = (BankWithdrawOrder) item.transaction;
                        total += Double.parseDouble(bankWithdrawOrder.getAmount());
                        break;
                    case TYPE_MOBILE_RECHARGE:
                        MobileRechargeOrder mobileRechargeOrder = (MobileRechargeOrder) item.transaction;
                        total += Double.parseDouble(mobileRechargeOrder.getAmount());
                        break;
                    case TYPE_MOBILE_BANKING_ADD_MONEY:
                        MobileBankingAddMoneyHistory addMoneyHistory = (MobileBankingAddMoneyHistory) item.transaction;
                        total += Double.parseDouble(addMoneyHistory.getAmount());
                        break;
                    case TYPE_PAY_BILL:
                        PayBillOrder payBillOrder = (PayBillOrder) item.transaction;
                        total += Double.parseDouble(payBillOrder.getAmount());
                }
            } catch (NumberFormatException e) {
                // Skip invalid amounts
            }
        }
        // Double addition can leave small binary rounding errors in the sum, so format the result
        // before showing it.
        return total;
    }
}
