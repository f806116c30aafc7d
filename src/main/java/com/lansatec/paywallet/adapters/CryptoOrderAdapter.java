/*
 * Lists CryptoOrder items in a RecyclerView using the item_crypto_order row layout. The caller
 * passes a list (null means no rows) and can replace it with updateOrders, which redraws all rows.
 * Each bind fetches the order at that position and fills currency, network, both amounts, a
 * shortened transaction ID, colored status and date. It also wires a tap on the row to the
 * optional listener with that order.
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
import com.lansatec.paywallet.models.CryptoOrder;

import java.util.List;

public class CryptoOrderAdapter extends RecyclerView.Adapter<CryptoOrderAdapter.CryptoOrderViewHolder> {
    
    /**
     * Only used to obtain a LayoutInflater in onCreateViewHolder.
     */
    private Context context;
    /**
     * Held by reference; may be null, and getItemCount then returns zero.
     */
    private List<CryptoOrder> orders;
    private OnOrderClickListener clickListener;
    
    public interface OnOrderClickListener {
        void onOrderClick(CryptoOrder order);
    }
    
    public CryptoOrderAdapter(Context context, List<CryptoOrder> orders) {
        this.context = context;
        this.orders = orders;
    }
    
    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.clickListener = listener;
    }
    
    /**
     * Replaces the list wholesale and triggers a full rebind without per-item events.
     */
    public void updateOrders(List<CryptoOrder> newOrders) {
        this.orders = newOrders;
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public CryptoOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_crypto_order, parent, false);
        return new CryptoOrderViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull CryptoOrderViewHolder holder, int position) {
        CryptoOrder order = orders.get(position);
        holder.bind(order);
        
        // Reattached on each bind so the captured order matches what the recycled row now shows. A
        // null listener makes taps do nothing.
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
    
    public static class CryptoOrderViewHolder extends RecyclerView.ViewHolder {
        
        private TextView currencyText;
        private TextView networkText;
        private TextView exchangeAmountText;
        private TextView cryptoAmountText;
        private TextView transactionIdText;
        private TextView statusText;
        private TextView dateText;
        
        /**
         * All child views are resolved once and cached for later binds.
         */
        public CryptoOrderViewHolder(@NonNull View itemView) {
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
            // Set currency
            currencyText.setText(order.getPaymentCurrency());
            
            // Set network
            String network = order.getPaymentNetwork();
            // A null, empty or whitespace-only network falls back to the fixed label "Crypto
            // Network". Both branches set the text, so a recycled row never keeps the previous
            // order's network.
            if (network != null && !network.trim().isEmpty()) {
                networkText.setText(network);
            } else {
                networkText.setText("Crypto Network");
            }
            
            // Set exchange amount
            exchangeAmountText.setText(order.getFormattedExchangeAmount());
            
            // Set crypto amount
            cryptoAmountText.setText(order.getFormattedCryptoAmount());
            
            // Set transaction ID
            transactionIdText.setText(order.getTruncatedTransactionId());
            
            // Set status with color
            statusText.setText(order.getStatusInBengali());
            // The label and color are both taken from the order so they match.
            statusText.setTextColor(order.getStatusColor());
            
            // Set date
            dateText.setText(order.getFormattedDate());
        }
    }
}
