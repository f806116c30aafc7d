/*
 * Lists MobileBankingTransaction items using the item_transaction layout, showing title, date, a
 * "#"-prefixed ID, status and amount. Status and amount are colored red for failed, green for
 * successful and orange otherwise. The inner view holder installs its click handler once and finds
 * the tapped item in the adapter's list by its current position, rather than capturing the item at
 * bind time. updateTransactions refills the constructor's list in place. That list must therefore
 * be non-null and support clear and addAll, and changes show through to whoever else holds it.
 */
package com.lansatec.paywallet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansatec.paywallet.R;
import com.lansatec.paywallet.models.MobileBankingTransaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MobileBankingTransactionAdapter extends RecyclerView.Adapter<MobileBankingTransactionAdapter.TransactionViewHolder> {
    
    /**
     * Used to inflate rows and, from the holder, to look up status colors.
     */
    private Context context;
    /**
     * Never reassigned after construction; updateTransactions empties and refills this same list
     * object.
     */
    private List<MobileBankingTransaction> transactions;
    private OnTransactionClickListener clickListener;
    
    public interface OnTransactionClickListener {
        void onTransactionClick(MobileBankingTransaction transaction);
    }
    
    public MobileBankingTransactionAdapter(Context context, List<MobileBankingTransaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }
    
    public void setOnTransactionClickListener(OnTransactionClickListener listener) {
        this.clickListener = listener;
    }
    
    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
        return new TransactionViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        MobileBankingTransaction transaction = transactions.get(position);
        holder.bind(transaction);
    }
    
    @Override
    public int getItemCount() {
        return transactions.size();
    }
    
    /**
     * Copies the new items into the existing list rather than keeping the caller's list, then
     * rebinds every visible row.
     */
    public void updateTransactions(List<MobileBankingTransaction> newTransactions) {
        transactions.clear();
        transactions.addAll(newTransactions);
        notifyDataSetChanged();
    }
    
    /**
     * Inner (non-static) class so the click handler and bind can read the adapter's clickListener,
     * transactions and context.
     */
    class TransactionViewHolder extends RecyclerView.ViewHolder {
        
        private TextView transactionTitle;
        private TextView transactionDetails;
        private TextView transactionId;
        private TextView statusText;
        private TextView amountText;
        private ImageView arrowIcon;
        
        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            
            transactionTitle = itemView.findViewById(R.id.transaction_title);
            transactionDetails = itemView.findViewById(R.id.transaction_details);
            transactionId = itemView.findViewById(R.id.transaction_id);
            statusText = itemView.findViewById(R.id.status_text);
            amountText = itemView.findViewById(R.id.amount_text);
            arrowIcon = itemView.findViewById(R.id.arrow_icon);
            
            // Installed once per holder. The position is read when the row is tapped, so the
            // handler follows whichever item the holder is bound to at that moment.
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // before a pending data change is laid out, so taps in that window are
                    // ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onTransactionClick(transactions.get(position));
                    }
                }
            });
        }
        
        public void bind(MobileBankingTransaction transaction) {
            transactionTitle.setText(transaction.getDisplayTitle());
            // The date string is re-parsed and normalized by formatDate, not shown raw.
            transactionDetails.setText(formatDate(transaction.getCreatedAt()));
            
            // Display transaction ID, falling back to the numeric ID
            String displayId = transaction.getTransactionId();
            // A null or empty transaction ID falls back to the numeric ID, so id 42 shows "#42".
            // Otherwise one "#" is added only if missing: "TX9" becomes "#TX9", while "#TX9" stays
            // as is.
            if (displayId == null || displayId.isEmpty()) {
                displayId = "#" + transaction.getId();
            } else {
                // Ensure the ID starts with #
                if (!displayId.startsWith("#")) {
                    displayId = "#" + displayId;
                }
            }
            transactionId.setText(displayId);
            statusText.setText(transaction.getStatus());
            
            // Set status color
            if (transaction.isFailed()) {
                // Failure is tested before success, so an item reporting both shows red. An item
                // that is neither failed nor successful shows orange.
                statusText.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            } else if (transaction.isSuccess()) {
                statusText.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                statusText.setTextColor(context.getResources().getColor(android.R.color.holo_orange_dark));
            }
            
            amountText.setText(transaction.getFormattedAmount());
            
            // Set amount color
            if (transaction.isFailed()) {
                // The amount follows the same three-way rule as the status, so both always share a
                // color.
                amountText.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            } else if (transaction.isSuccess()) {
                amountText.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                amountText.setTextColor(context.getResources().getColor(android.R.color.holo_orange_dark));
            }
        }
        
        /**
         * Parses and re-formats with the same pattern and default locale, so a valid value keeps
         * its layout but is normalized. Single-digit fields gain a leading zero, and because
         * SimpleDateFormat is lenient by default, out-of-range fields roll over. parse reads only
         * as much text as the pattern needs, so any trailing text after the seconds is dropped.
         */
        private String formatDate(String dateString) {
            try {
                if (dateString == null || dateString.isEmpty()) {
                    // Null or empty input shows a fixed English placeholder instead of a blank
                    // line.
                    return "Unknown date";
                }
                
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = inputFormat.parse(dateString);
                
                if (date != null) {
                    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    return outputFormat.format(date);
                }
                
                // A null parse result is shown as the original string.
                return dateString;
            } catch (Exception e) {
                // Text that does not start in the expected pattern throws ParseException and is
                // shown unchanged.
                return dateString;
            }
        }
    }
}
