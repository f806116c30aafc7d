/*
 * Shows mobile recharge orders as rows of a RecyclerView. The adapter holds the order list and an
 * optional click listener. onCreateViewHolder inflates a row layout, and the ViewHolder looks up
 * that row's child views once. onBindViewHolder hands the order at each position to
 * ViewHolder.bind, which copies the order's display strings, its status color and a fixed icon
 * into those views. updateOrders swaps the whole list and redraws every row.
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
import com.lansatec.paywallet.models.MobileRechargeOrder;

import java.util.List;

public class MobileRechargeOrderAdapter extends RecyclerView.Adapter<MobileRechargeOrderAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, and must be non-null, since getItemCount and onBindViewHolder
     * read it with no check.
     */
    private List<MobileRechargeOrder> orders;
    /**
     * May stay null, in which case a click does nothing.
     */
    private OnOrderClickListener clickListener;

    public interface OnOrderClickListener {
        void onOrderClick(MobileRechargeOrder order);
    }

    public MobileRechargeOrderAdapter(Context context, List<MobileRechargeOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces the list reference and redraws all rows, because notifyDataSetChanged gives
     * RecyclerView no per-item change detail.
     */
    public void updateOrders(List<MobileRechargeOrder> newOrders) {
        this.orders = newOrders;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the parent
        // while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mobile_recharge_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MobileRechargeOrder order = orders.get(position);
        holder.bind(order);

        // A new listener is set on every bind, so a recycled row always reports the order it last
        // showed. clickListener is read at click time, so a listener set after binding still
        // fires.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onOrderClick(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView rechargeIcon;
        private TextView operatorText;
        private TextView rechargeTypeText;
        private TextView amountText;
        private TextView rechargeNumberText;
        private TextView meyadText;
        private LinearLayout packageLayout;
        private TextView packageDetailsText;
        private TextView userNameText;
        private TextView userNumberText;
        private TextView statusText;
        private TextView dateText;

        public ViewHolder(@NonNull View itemView) {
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
            // Set operator
            operatorText.setText(order.getOperator());

            // Set recharge type in Bengali
            rechargeTypeText.setText(order.getRechargeTypeInBengali());

            // Set amount
            amountText.setText(order.getFormattedAmount());

            // Set recharge number (masked)
            rechargeNumberText.setText(order.getMaskedRechargeNumber());

            // Set meyad
            meyadText.setText("\u09f7 " + order.getMeyadInBengali());

            // Set package details if available
            String packageDetails = order.getPackageDetails();
            // The details panel shows only when the text contains one of these two symbols, and is
            // otherwise removed from layout. getPackageDetails must not return null, or contains
            // throws.
            if (packageDetails.contains("📶") || packageDetails.contains("📞")) {
                packageLayout.setVisibility(View.VISIBLE);
                packageDetailsText.setText(packageDetails);
            } else {
                packageLayout.setVisibility(View.GONE);
            }

            // Set user details
            userNameText.setText(order.getUserName());
            userNumberText.setText(order.getUserNumber());

            // Set status with color
            statusText.setText(order.getStatusInBengali());
            // setTextColor takes the value from getStatusColor as a color int, not a resource id.
            statusText.setTextColor(order.getStatusColor());

            // Set date
            dateText.setText(order.getFormattedDate());

            // Set recharge icon and tint
            rechargeIcon.setImageResource(R.drawable.recharge);
            // Every row gets the same icon and the same opaque tint, whatever the order's operator
            // or type.
            rechargeIcon.setColorFilter(0xFF4CAF50); // Green color
        }
    }
}
