/*
 * Lists MobileBankingOrder items in a RecyclerView using the item_mobile_banking_order row layout.
 * The caller supplies a list (null shows nothing) and can swap it through updateOrders, which
 * redraws everything. On bind the adapter takes the order at that position. The holder writes
 * operator, type, amount, masked receiver number, user details, colored status and date, shows or
 * hides the optional note, and applies a fixed tinted icon. A click handler then forwards that
 * order to the optional listener.
 */
package com.lansatec.paywallet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansatec.paywallet.R;
import com.lansatec.paywallet.models.MobileBankingOrder;

import java.util.List;

public class MobileBankingOrderAdapter extends RecyclerView.Adapter<MobileBankingOrderAdapter.MobileBankingOrderViewHolder> {
    
    /**
     * Used only to get a LayoutInflater for row creation.
     */
    private Context context;
    /**
     * Stored by reference; when null, getItemCount reports no rows.
     */
    private List<MobileBankingOrder> orders;
    private OnOrderClickListener clickListener;
    
    public interface OnOrderClickListener {
        void onOrderClick(MobileBankingOrder order);
    }
    
    public MobileBankingOrderAdapter(Context context, List<MobileBankingOrder> orders) {
        this.context = context;
        this.orders = orders;
    }
    
    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.clickListener = listener;
    }
    
    /**
     * Replaces the whole list and rebinds all visible rows, with no item-level notifications.
     */
    public void updateOrders(List<MobileBankingOrder> newOrders) {
        this.orders = newOrders;
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public MobileBankingOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mobile_banking_order, parent, false);
        return new MobileBankingOrderViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull MobileBankingOrderViewHolder holder, int position) {
        MobileBankingOrder order = orders.get(position);
        holder.bind(order);
        
        // Set on every bind because holders are recycled and must report the order now shown. The
        // listener field is read at tap time.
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
    
    public static class MobileBankingOrderViewHolder extends RecyclerView.ViewHolder {
        
        private ImageView operatorIcon;
        private TextView operatorText;
        private TextView operatorTypeText;
        private TextView amountText;
        private TextView receiverNumberText;
        private TextView userNameText;
        private TextView userNumberText;
        private TextView statusText;
        private TextView dateText;
        private LinearLayout noteLayout;
        private TextView noteText;
        
        /**
         * Children are located once and cached for every later bind of this holder.
         */
        public MobileBankingOrderViewHolder(@NonNull View itemView) {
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
         * Every view is set on every call, both note branches included, so no value from a
         * previously bound order survives in a recycled row.
         */
        public void bind(MobileBankingOrder order) {
            // Set operator name
            operatorText.setText(order.getOperator());
            
            // Set operator type
            operatorTypeText.setText(order.getOperatorType());
            
            // Set amount
            amountText.setText(order.getFormattedAmount());
            
            // Set receiver number (masked)
            receiverNumberText.setText(order.getMaskedReceiverNumber());
            
            // Set user name
            userNameText.setText(order.getUserName());
            
            // Set user number
            userNumberText.setText(order.getUserNumber());
            
            // Set status with color
            statusText.setText(order.getStatusInBengali());
            // Status text and color both come from the order, keeping them consistent.
            statusText.setTextColor(order.getStatusColor());
            
            // Set date
            dateText.setText(order.getFormattedDate());
            
            // Set note if available
            if (order.getNote() != null && !order.getNote().trim().isEmpty()) {
                // Shown only when the note has non-whitespace content; the text is displayed
                // untrimmed.
                noteLayout.setVisibility(View.VISIBLE);
                noteText.setText(order.getNote());
            } else {
                // GONE collapses the space. It is needed to hide a block a previous order in this
                // reused row made visible.
                noteLayout.setVisibility(View.GONE);
            }
            
            // Set operator icon
            operatorIcon.setImageResource(R.drawable.ic_mobile_banking);
            // The icon and tint are the same for every order and are reapplied on each bind.
            operatorIcon.setColorFilter(0xFF009688);
        }
    }
}
