/*
 * Lists BankWithdrawOrder items in a RecyclerView using the item_bank_withdraw_order row layout.
 * The caller supplies a list; a null list shows no rows. updateOrders swaps the list and redraws
 * everything. On each bind the adapter fetches the order at that position, and the holder fills
 * bank, account, branch, user, status and date fields. The holder also shows or hides an optional
 * note block and sets a fixed tinted bank icon. The adapter then attaches a click handler that
 * passes that row's order to the optional listener.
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
import com.lansatec.paywallet.models.BankWithdrawOrder;

import java.util.List;

public class BankWithdrawOrderAdapter extends RecyclerView.Adapter<BankWithdrawOrderAdapter.BankWithdrawOrderViewHolder> {
    
    /**
     * Used only to inflate new rows.
     */
    private Context context;
    /**
     * Kept by reference; when null, getItemCount returns zero.
     */
    private List<BankWithdrawOrder> orders;
    private OnOrderClickListener clickListener;
    
    public interface OnOrderClickListener {
        void onOrderClick(BankWithdrawOrder order);
    }
    
    public BankWithdrawOrderAdapter(Context context, List<BankWithdrawOrder> orders) {
        this.context = context;
        this.orders = orders;
    }
    
    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.clickListener = listener;
    }
    
    /**
     * Swaps in the new list and rebinds all visible rows at once, with no per-item change
     * notifications.
     */
    public void updateOrders(List<BankWithdrawOrder> newOrders) {
        this.orders = newOrders;
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public BankWithdrawOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank_withdraw_order, parent, false);
        return new BankWithdrawOrderViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull BankWithdrawOrderViewHolder holder, int position) {
        BankWithdrawOrder order = orders.get(position);
        holder.bind(order);
        
        // Re-set on each bind so a recycled row reports the order it now shows. The listener is
        // read at tap time, so one set after binding still takes effect.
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
    
    public static class BankWithdrawOrderViewHolder extends RecyclerView.ViewHolder {
        
        private ImageView bankIcon;
        private TextView bankNameText;
        private TextView accountTypeText;
        private TextView amountText;
        private TextView accountNumberText;
        private TextView accountHolderText;
        private TextView branchNameText;
        private TextView userNameText;
        private TextView userNumberText;
        private TextView statusText;
        private TextView dateText;
        private LinearLayout noteLayout;
        private TextView noteText;
        
        /**
         * Child views are looked up once here and reused each time the holder is rebound.
         */
        public BankWithdrawOrderViewHolder(@NonNull View itemView) {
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
        
        /**
         * Every view is written on every call, including both note branches, because a recycled
         * holder keeps whatever the previous order left in its views. The account holder and
         * branch names are upper-cased with the device's default locale. The account type label
         * gets a fixed Bengali suffix appended.
         */
        public void bind(BankWithdrawOrder order) {
            // Set bank name
            bankNameText.setText(order.getBankName());
            
            // Set account type
            accountTypeText.setText(order.getAccountTypeInBengali() + " অ্যাকাউন্ট");
            
            // Set amount
            amountText.setText(order.getFormattedAmount());
            
            // Set account number (masked)
            accountNumberText.setText(order.getMaskedAccountNumber());
            
            // Set account holder name
            accountHolderText.setText(order.getAccountHolderName().toUpperCase());
            
            // Set branch name
            branchNameText.setText(order.getBranchName().toUpperCase());
            
            // Set user name
            userNameText.setText(order.getUserName());
            
            // Set user number
            userNumberText.setText(order.getUserNumber());
            
            // Set status with color
            statusText.setText(order.getStatusInBengali());
            // The status text and color come from the same order, so they never disagree.
            statusText.setTextColor(order.getStatusColor());
            
            // Set date
            dateText.setText(order.getFormattedDate());
            
            // Set note if available
            if (order.getNote() != null && !order.getNote().trim().isEmpty()) {
                // A note that is null, empty or only whitespace hides the whole block. Any other
                // note is shown as given, without trimming, so "  ok " keeps its spaces.
                noteLayout.setVisibility(View.VISIBLE);
                noteText.setText(order.getNote());
            } else {
                // GONE rather than INVISIBLE, so the block takes no space. This branch must run to
                // undo VISIBLE left in a reused row by an earlier order that had a note.
                noteLayout.setVisibility(View.GONE);
            }
            
            // Set bank icon
            bankIcon.setImageResource(R.drawable.ic_bank);
            // Every order gets the same drawable and the same fixed tint. It is reapplied on each
            // bind.
            bankIcon.setColorFilter(0xFF4CAF50);
        }
    }
}
