/*
 * Lists bill payment orders in a RecyclerView and reports taps on them. The adapter keeps the
 * order list and an optional listener. Each inflated row gets a PayBillOrderViewHolder, which
 * finds its views once and installs one click handler. Binding fills the views from the order and
 * picks an icon from its bill type. Because the holder is an inner class, its click handler reads
 * the adapter's current list and listener, so updateOrders and setOnPayBillOrderClickListener take
 * effect on rows that already exist. Many steps write debug log lines.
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
import com.lansatec.paywallet.models.PayBillOrder;

import java.util.List;

public class PayBillOrderAdapter extends RecyclerView.Adapter<PayBillOrderAdapter.PayBillOrderViewHolder> {

    /**
     * Log tag shared by the adapter and its holder.
     */
    private static final String TAG = "PayBillOrderAdapter";
    private Context context;
    private List<PayBillOrder> payBillOrders;
    private OnPayBillOrderClickListener clickListener;

    public interface OnPayBillOrderClickListener {
        void onPayBillOrderClick(PayBillOrder payBillOrder);
    }

    /**
     * The list must be non-null: its size is read here for the log, so a null list throws at
     * construction.
     */
    public PayBillOrderAdapter(Context context, List<PayBillOrder> payBillOrders) {
        this.context = context;
        this.payBillOrders = payBillOrders;
        Log.d(TAG, "PayBillOrderAdapter created with " + payBillOrders.size() + " items");
    }

    public void setOnPayBillOrderClickListener(OnPayBillOrderClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public PayBillOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_bill_order, parent, false);
        return new PayBillOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayBillOrderViewHolder holder, int position) {
        PayBillOrder order = payBillOrders.get(position);
        // Logs once per bind, so scrolling a long list writes many log lines.
        Log.d(TAG, "Binding pay bill order at position " + position + ": " + order.getBillType());
        holder.bind(order);
    }

    @Override
    public int getItemCount() {
        return payBillOrders.size();
    }

    /**
     * Swaps the list reference, then redraws every row. newOrders must be non-null, since its size
     * is logged after the redraw is requested.
     */
    public void updateOrders(List<PayBillOrder> newOrders) {
        this.payBillOrders = newOrders;
        notifyDataSetChanged();
        Log.d(TAG, "Orders updated. New count: " + newOrders.size());
    }

    /**
     * Not static, so each holder can reach the adapter's clickListener and payBillOrders fields.
     */
    class PayBillOrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView billTypeIcon;
        private TextView billTypeText;
        private TextView billProviderText;
        private TextView accountNumberText;
        private TextView statusText;
        private TextView dateText;
        private TextView amountText;

        public PayBillOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            billTypeIcon = itemView.findViewById(R.id.bill_type_icon);
            billTypeText = itemView.findViewById(R.id.bill_type_text);
            billProviderText = itemView.findViewById(R.id.bill_provider_text);
            accountNumberText = itemView.findViewById(R.id.account_number_text);
            statusText = itemView.findViewById(R.id.status_text);
            dateText = itemView.findViewById(R.id.date_text);
            amountText = itemView.findViewById(R.id.amount_text);

            // Installed once per holder rather than on each bind. On a tap it asks for the
            // holder's current adapter position and reads that index from the adapter's list at
            // that moment, so a recycled row reports whatever order it now shows.
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row no longer maps to an item, for example after it
                    // was removed or while the data is being reset, so the tap is dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onPayBillOrderClick(payBillOrders.get(position));
                    }
                }
            });
        }

        /**
         * Each view is null-checked, so a row layout that lacks any of these ids still binds the
         * rest instead of throwing.
         */
        public void bind(PayBillOrder order) {
            Log.d(TAG, "Binding order: " + order.toString());

            // Set bill type
            if (billTypeText != null) {
                billTypeText.setText(order.getBillTypeInBengali());
            }

            // Set bill provider
            if (billProviderText != null) {
                billProviderText.setText(order.getBillProvider());
            }

            // Set account number (masked)
            if (accountNumberText != null) {
                accountNumberText.setText(order.getMaskedAccountNumber());
            }

            // Set amount
            if (amountText != null) {
                amountText.setText(order.getFormattedAmount());
            }

            // Set status with color
            if (statusText != null) {
                statusText.setText(order.getStatusInBengali());
                statusText.setTextColor(order.getStatusColor());
            }

            // Set date
            if (dateText != null) {
                dateText.setText(order.getFormattedDate());
            }

            // Set icon based on bill type
            if (billTypeIcon != null) {
                setBillTypeIcon(order.getBillType());
            }
        }

        private void setBillTypeIcon(String billType) {
            // Checked again here so the method does not rely on the caller's check. A null icon is
            // logged and left unset.
            if (billTypeIcon == null) {
                Log.w(TAG, "BillTypeIcon is null");
                return;
            }

            int iconResource;
            // Matching ignores case through toLowerCase, so "Electric" and "ELECTRICITY" both give
            // the flash icon, while an unlisted type such as "Broadband" falls to the receipt
            // icon. A null billType throws here.
            switch (billType.toLowerCase()) {
                case "electricity":
                case "electric":
                    iconResource = R.drawable.ic_flash_on;
                    Log.d(TAG, "Setting electricity icon for bill type: " + billType);
                    break;
                case "gas":
                    iconResource = R.drawable.ic_local_gas_station;
                    Log.d(TAG, "Setting gas icon for bill type: " + billType);
                    break;
                case "water":
                    iconResource = R.drawable.ic_water_drop;
                    Log.d(TAG, "Setting water icon for bill type: " + billType);
                    break;
                case "internet":
                    iconResource = R.drawable.ic_wifi;
                    Log.d(TAG, "Setting internet icon for bill type: " + billType);
                    break;
                case "mobile":
                case "phone":
                    iconResource = R.drawable.ic_phone;
                    Log.d(TAG, "Setting mobile icon for bill type: " + billType);
                    break;
                case "tv":
                case "cable":
                    iconResource = R.drawable.ic_tv;
                    Log.d(TAG, "Setting TV icon for bill type: " + billType);
                    break;
                case "insurance":
                    iconResource = R.drawable.ic_security;
                    Log.d(TAG, "Setting insurance icon for bill type: " + billType);
                    break;
                default:
                    iconResource = R.drawable.ic_receipt;
                    Log.d(TAG, "Setting default receipt icon for bill type: " + billType);
                    break;
            }

            billTypeIcon.setImageResource(iconResource);
            Log.d(TAG, "Icon set successfully for bill type: " + billType);
        }
    }
}
