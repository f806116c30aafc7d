/*
 * Renders a list of wallet transactions as RecyclerView rows built from the item_transaction
 * layout and reports row taps to a listener supplied by the caller. Each view holder looks up its
 * six views once when it is created. bind then fills the title, date, display ID, status and
 * amount, and colours the status and amount text by the same status rules. Taps are resolved
 * through the holder's current adapter position, so the listener receives whichever transaction
 * sits at that index in the held list at the moment of the click.
 */
package com.lansatec.paywallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    /**
     * The list passed to the constructor is held as is, not copied, so onBindViewHolder,
     * getItemCount and the click handler all read its current contents.
     */
    private List<TransactionManager.Transaction> transactions;
    /**
     * May be null, in which case a tap does nothing.
     */
    private OnTransactionClickListener listener;

    public interface OnTransactionClickListener {
        void onTransactionClick(TransactionManager.Transaction transaction);
    }

    public TransactionAdapter(List<TransactionManager.Transaction> transactions, OnTransactionClickListener listener) {
        this.transactions = transactions;
        this.listener = listener;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false);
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

            // The listener is set once per holder rather than on every bind, so it reads the
            // position at click time. NO_POSITION occurs while a row is being removed or before
            // layout, and such taps are skipped.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onTransactionClick(transactions.get(position));
                }
            });
        }

        public void bind(TransactionManager.Transaction transaction) {
            transactionTitle.setText(transaction.getTypeInBengali());
            transactionDetails.setText(transaction.getFormattedDate());
            
            // Show the transactionId with a "#" prefix
            String displayId = transaction.transactionId;
            // A stored ID such as TX9 becomes #TX9, and #TX9 stays unchanged. A null or empty ID
            // falls back to the local id, so id 42 shows as #42.
            if (displayId != null && !displayId.isEmpty()) {
                if (!displayId.startsWith("#")) {
                    displayId = "#" + displayId;
                }
            } else {
                // If no transactionId set, show local ID as fallback
                displayId = "#" + transaction.id;
            }
            transactionId.setText(displayId);

            statusText.setText(transaction.status);
            setStatusColor(transaction.status);

            String amountDisplay = getAmountDisplay(transaction);
            amountText.setText(amountDisplay);
            setAmountColor(transaction.status);
        }

        private void setStatusColor(String status) {
            int color;
            // The literals are on the left, so a null status compares false and falls through to
            // orange, as does any status not listed here.
            if ("failed".equalsIgnoreCase(status) || "cancelled".equalsIgnoreCase(status)) {
                color = itemView.getContext().getResources().getColor(android.R.color.holo_red_dark);
            } else if ("success".equalsIgnoreCase(status) || "completed".equalsIgnoreCase(status)) {
                color = itemView.getContext().getResources().getColor(android.R.color.holo_green_dark);
            } else {
                color = itemView.getContext().getResources().getColor(android.R.color.holo_orange_dark);
            }
            statusText.setTextColor(color);
        }

        private void setAmountColor(String status) {
            int color;
            // Applies the same status-to-colour mapping as setStatusColor, here to the amount.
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
            // A charge of 5.5 appends the suffix with 5.50. String.format uses the default locale,
            // so the decimal separator may vary. A zero or negative charge shows the bare amount.
            if (transaction.charge > 0) {
                return baseAmount + " (ফি: ৳" + String.format("%.2f", transaction.charge) + ")";
            }
            return baseAmount;
        }
    }
}
