/*
 * Renders transactions as RecyclerView rows from the item_transaction layout, using the same
 * title, display ID, status colour and fee formatting as TransactionAdapter, plus an optional
 * click callback. The context given to the constructor inflates every row. The listener is
 * optional: the two-argument constructor leaves it null, and taps then do nothing. Each bind
 * installs a new click lambda that captures the transaction it just displayed, so a recycled
 * holder reports its latest bound item rather than looking up a position.
 */
package com.lansatec.paywallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder> {

    private Context context;
    /**
     * Held as passed in, not copied, so getItemCount and onBindViewHolder read its current size
     * and items.
     */
    private List<TransactionManager.Transaction> transactions;
    /**
     * Null when the adapter is built with the two-argument constructor.
     */
    private OnTransactionClickListener clickListener;

    public TransactionHistoryAdapter(Context context, List<TransactionManager.Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    public TransactionHistoryAdapter(Context context, List<TransactionManager.Transaction> transactions, OnTransactionClickListener clickListener) {
        this.context = context;
        this.transactions = transactions;
        this.clickListener = clickListener;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, and attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        TransactionManager.Transaction transaction = transactions.get(position);
        holder.bind(transaction);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    class TransactionViewHolder extends RecyclerView.ViewHolder {
        private TextView transactionTitle;
        private TextView transactionDetails;
        private TextView transactionId;
        private TextView statusText;
        private TextView amountText;
        private ImageView arrowIcon;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            
            transactionTitle = itemView.findViewById(R.id.transaction_title);
            transactionDetails = itemView.findViewById(R.id.transaction_details);
            transactionId = itemView.findViewById(R.id.transaction_id);
            statusText = itemView.findViewById(R.id.status_text);
            amountText = itemView.findViewById(R.id.amount_text);
            arrowIcon = itemView.findViewById(R.id.arrow_icon);
        }

        public void bind(TransactionManager.Transaction transaction) {
            // Set transaction title based on type - always in Bengali
            String titleText = transaction.getTypeInBengali();
            transactionTitle.setText(titleText);
            
            // Set details (date)
            String dateText = transaction.getFormattedDate();
            transactionDetails.setText(dateText);
            
            // Set transaction ID with a "#" prefix
            String displayId = transaction.transactionId;
            // TX9 shows as #TX9 and #TX9 is kept as is. A null or empty ID falls back to the local
            // id, so id 42 shows as #42.
            if (displayId != null && !displayId.isEmpty()) {
                if (!displayId.startsWith("#")) {
                    displayId = "#" + displayId;
                }
            } else {
                // If no transactionId set, show local ID as fallback
                displayId = "#" + transaction.id;
            }
            transactionId.setText(displayId);
            
            // Set status
            String statusDisplay = transaction.status;
            statusText.setText(statusDisplay);
            
            // Set status color
            setStatusColor(statusDisplay);
            
            // Set amount with status-based coloring and fee information
            String amountDisplay = getAmountDisplay(transaction);
            amountText.setText(amountDisplay);
            setAmountColor(transaction.status);
            
            // Set click listener
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onTransactionClick(transaction);
                }
            });
        }

        private void setStatusColor(String status) {
            int color;
            // A null status fails every equalsIgnoreCase check, so it and any unlisted status are
            // shown in orange.
            if ("failed".equalsIgnoreCase(status) || "cancelled".equalsIgnoreCase(status)) {
                color = itemView.getContext().getResources().getColor(android.R.color.holo_red_dark);
            } else if ("success".equalsIgnoreCase(status) || "completed".equalsIgnoreCase(status)) {
                color = itemView.getContext().getResources().getColor(android.R.color.holo_green_dark);
            } else {
                color = itemView.getContext().getResources().getColor(android.R.color.holo_orange_dark);
            }
            statusText.setTextColor(color);
        }
        
        /**
         * Mirrors setStatusColor so the amount and the status share one colour.
         */
        private void setAmountColor(String status) {
            int color;
            if ("failed".equalsIgnoreCase(status) || "cancelled".equalsIgnoreCase(status)) {
                color = itemView.getContext().getResources().getColor(android.R.color.holo_red_dark);
            } else if ("success".equalsIgnoreCase(status) || "completed".equalsIgnoreCase(status)) {
                color = itemView.getContext().getResources().getColor(android.R.color.holo_green_dark);
            } else {
                color = itemView.getContext().getResources().getColor(android.R.color.holo_orange_dark);
            }
            amountText.setTextColor(color);
        }
        
        private String getAmountDisplay(TransactionManager.Transaction transaction) {
            String baseAmount = transaction.getFormattedAmount();
            
            // If there's a fee/charge, show it
            if (transaction.charge > 0) {
                return baseAmount + " (ফি: ৳" + String.format("%.2f", transaction.charge) + ")";
            } else {
                return baseAmount;
            }
        }
    }
    
    /**
     * Declared separately from TransactionAdapter's listener interface, so a callback written for
     * one adapter's type does not fit the other.
     */
    public interface OnTransactionClickListener {
        void onTransactionClick(TransactionManager.Transaction transaction);
    }
}
