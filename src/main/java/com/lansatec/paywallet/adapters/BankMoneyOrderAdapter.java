/*
 * Shows BankMoneyOrder items in a RecyclerView, one row per order inflated from
 * item_bank_money_order. The caller hands in a list and may later swap it with updateOrders, which
 * redraws every row. onBindViewHolder looks up the order by position and lets the view holder copy
 * its fields into TextViews cached when the holder was created. It also attaches a click handler
 * tied to that order. A click listener can be set at any time, because each row's handler reads
 * the listener field only when the row is tapped.
 */
package com.lansatec.paywallet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansatec.paywallet.R;
import com.lansatec.paywallet.models.BankMoneyOrder;

import java.util.List;

public class BankMoneyOrderAdapter extends RecyclerView.Adapter<BankMoneyOrderAdapter.BankMoneyOrderViewHolder> {
    
    /**
     * Used only to get a LayoutInflater when new rows are created.
     */
    private Context context;
    /**
     * Held by reference, not copied. It may be null, in which case getItemCount reports zero rows
     * and nothing is bound.
     */
    private List<BankMoneyOrder> orders;
    private OnOrderClickListener clickListener;
    
    public interface OnOrderClickListener {
        void onOrderClick(BankMoneyOrder order);
    }
    
    public BankMoneyOrderAdapter(Context context, List<BankMoneyOrder> orders) {
        this.context = context;
        this.orders = orders;
    }
    
    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.clickListener = listener;
    }
    
    /**
     * Replaces the whole list and forces a rebind of every visible row. No per-item change events
     * are sent, so RecyclerView runs no item animations.
     */
    public void updateOrders(List<BankMoneyOrder> newOrders) {
        this.orders = newOrders;
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public BankMoneyOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank_money_order, parent, false);
        return new BankMoneyOrderViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull BankMoneyOrderViewHolder holder, int position) {
        BankMoneyOrder order = orders.get(position);
        holder.bind(order);
        
        // Set again on every bind because a recycled row would otherwise still report the order it
        // showed before. The lambda captures this bind's order, and the null check lets rows work
        // before a listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onOrderClick(order);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }
    
    public static class BankMoneyOrderViewHolder extends RecyclerView.ViewHolder {
        
        private TextView bankNameText;
        private TextView paymentTypeText;
        private TextView amountText;
        private TextView accountNumberText;
        private TextView accountHolderText;
        private TextView senderNameText;
        private TextView statusText;
        private TextView dateText;
        
        /**
         * Each child view is found once per holder, so bind does no layout search while scrolling.
         */
        public BankMoneyOrderViewHolder(@NonNull View itemView) {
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
        
        public void bind(BankMoneyOrder order) {
            // Set bank name
            bankNameText.setText(order.getBankName());
            
            // Set payment type
            paymentTypeText.setText(order.getPaymentType());
            
            // Set amount
            amountText.setText(order.getFormattedAmount());
            
            // Set account number (truncated for display)
            String accountNumber = order.getAccountNumber();
            // Long numbers are cut to exactly 20 characters. A 24-character number keeps its first
            // 17 characters plus "...", giving 17 + 3 = 20. A number of 20 characters or fewer is
            // shown whole.
            if (accountNumber.length() > 20) {
                accountNumber = accountNumber.substring(0, 17) + "...";
            }
            accountNumberText.setText(accountNumber);
            
            // Set account holder name
            accountHolderText.setText(order.getAccountHolderName());
            
            // Set sender name
            senderNameText.setText(order.getSenderName());
            
            // Set status with color
            statusText.setText(order.getStatusInBengali());
            // The label and its color both come from the order, so they stay paired.
            statusText.setTextColor(order.getStatusColor());
            
            // Set date
            dateText.setText(order.getFormattedDate());
        }
    }
}
