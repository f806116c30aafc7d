/*
 * Shows mobile-banking add-money history entries in a RecyclerView using the
 * item_mobile_banking_add_money_history layout. The list given to the constructor or to
 * updateHistories must not be null, since getItemCount calls size() on it directly. Each bind
 * fetches the entry by position and fills operator, amount, colored status and date, guarding each
 * view against a missing ID. It gives every row the same add-money icon whatever the operator. A
 * tap passes that row's entry to the optional listener.
 */
package com.lansatec.paywallet.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansatec.paywallet.R;
import com.lansatec.paywallet.models.MobileBankingAddMoneyHistory;

import java.util.List;

public class MobileBankingAddMoneyHistoryAdapter extends RecyclerView.Adapter<MobileBankingAddMoneyHistoryAdapter.ViewHolder> {
    
    /**
     * Used only for inflating rows.
     */
    private Context context;
    /**
     * Must be non-null: getItemCount reads its size without a check.
     */
    private List<MobileBankingAddMoneyHistory> histories;
    private OnHistoryClickListener clickListener;
    
    public interface OnHistoryClickListener {
        void onHistoryClick(MobileBankingAddMoneyHistory history);
    }
    
    public MobileBankingAddMoneyHistoryAdapter(Context context, List<MobileBankingAddMoneyHistory> histories) {
        this.context = context;
        this.histories = histories;
    }
    
    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        this.clickListener = listener;
    }
    
    /**
     * Replaces the list reference and redraws every visible row; no per-item events are sent.
     */
    public void updateHistories(List<MobileBankingAddMoneyHistory> newHistories) {
        this.histories = newHistories;
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mobile_banking_add_money_history, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MobileBankingAddMoneyHistory history = histories.get(position);
        holder.bind(history);
        
        // Set on each bind so a reused row reports the entry it now displays. The listener is
        // looked up when tapped.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onHistoryClick(history);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return histories.size();
    }
    
    /**
     * Static nested class, so a holder keeps no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        
        private ImageView operatorIcon;
        private TextView operatorText;
        private TextView amountText;
        private TextView statusText;
        private TextView dateText;
        
        /**
         * Views are cached once. findViewById returns null for an ID the layout lacks, which is
         * why bind checks each one.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            
            operatorIcon = itemView.findViewById(R.id.add_money_icon);
            operatorText = itemView.findViewById(R.id.operator_text);
            amountText = itemView.findViewById(R.id.amount_text);
            statusText = itemView.findViewById(R.id.status_text);
            dateText = itemView.findViewById(R.id.date_text);
        }
        
        /**
         * A view that is null is skipped and left as inflated, so a layout missing one of these
         * IDs shows a blank field instead of crashing.
         */
        public void bind(MobileBankingAddMoneyHistory history) {
            // Set operator name
            if (operatorText != null) {
                operatorText.setText(history.getOperatorInBengali());
            }
            
            // Set amount
            if (amountText != null) {
                amountText.setText(history.getFormattedAmount());
            }
            
            // Set status
            if (statusText != null) {
                statusText.setText(history.getStatusInBengali());
                statusText.setTextColor(history.getStatusColor());
            }
            
            // Set date
            if (dateText != null) {
                dateText.setText(history.getFormattedDate());
            }
            
            // Set operator icon
            if (operatorIcon != null) {
                // The operator string is passed only for logging; the icon chosen does not depend
                // on it.
                setOperatorIcon(history.getOperator());
            }
        }
        
        private void setOperatorIcon(String operator) {
            if (operatorIcon == null) {
                Log.w("AddMoneyAdapter", "OperatorIcon is null");
                return;
            }
            
            // Use common addmoney icon for all operators
            int iconResource = R.drawable.addmoney;
            
            // Writes two debug log entries per bound row, so fast scrolling produces many entries
            // under the AddMoneyAdapter tag.
            Log.d("AddMoneyAdapter", "Setting common addmoney icon for operator: " + operator);
            // All operators get this same drawable.
            operatorIcon.setImageResource(iconResource);
            Log.d("AddMoneyAdapter", "Common icon set successfully for operator: " + operator);
        }
    }
}
