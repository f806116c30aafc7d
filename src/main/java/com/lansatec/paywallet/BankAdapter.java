/*
 * Feeds a RecyclerView with bank cards, each showing the bank name, a colored accent strip and a
 * logo. onBindViewHolder picks the accent from a fixed palette by position. It loads logo_url
 * through Glide when present, and otherwise shows a default icon tinted with that accent. Taps are
 * forwarded to the OnBankClickListener given to the constructor, and updateBankList swaps in a new
 * list and redraws every row.
 */
package com.lansatec.paywallet;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Adapter for displaying list of banks in RecyclerView
 */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {

    private static final String TAG = "BankAdapter";

    private Context context;
    private List<Bank> bankList;
    private OnBankClickListener listener;

    // Array of professional color codes for bank accents
    private String[] accentColors = {
            "#00A651",  // Green
            "#E31837",  // Red
            "#0066CC",  // Blue
            "#FF6600",  // Orange
            "#9C27B0",  // Purple
            "#FF5722",  // Deep Orange
            "#607D8B",  // Blue Grey
            "#795548",  // Brown
            "#F44336",  // Material Red
            "#2196F3"   // Material Blue
    };

    /**
     * Interface for handling bank item click
     */
    public interface OnBankClickListener {
        void onBankClick(Bank bank);
    }

    /**
     * Constructor
     */
    public BankAdapter(Context context, List<Bank> bankList, OnBankClickListener listener) {
        this.context = context;
        this.bankList = bankList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_bank_card, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankViewHolder holder, int position) {
        Bank bank = bankList.get(position);

        // Set bank name
        holder.bankName.setText(bank.bank_name);

        // Set accent color dynamically (professional color cycling)
        String accentColor = accentColors[position % accentColors.length];
        // The modulo makes colors repeat every ten rows; position 12 gives 12 % 10 = 2, which
        // selects the third entry, #0066CC.
        holder.bankAccent.setBackgroundColor(Color.parseColor(accentColor));

        // Load bank logo image with Glide
        if (bank.logo_url != null && !bank.logo_url.isEmpty()) {
            Log.d(TAG, "Loading image for " + bank.bank_name + ": " + bank.logo_url);

            // DiskCacheStrategy.ALL keeps both the downloaded and resized images on disk, and the
            // same default icon is shown while loading and if the load fails.
            Glide.with(context)
                    .load(bank.logo_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_bank_transfer)
                    .error(R.drawable.ic_bank_transfer)
                    .into(holder.bankImage);

            // Remove the color tint for actual images
            holder.bankImage.setImageTintList(null);
            // Holders are reused, so a tint or color filter left by the default-icon branch on an
            // earlier bind must be cleared, or it would color the real logo.
            holder.bankImage.clearColorFilter();
        } else {
            // Use default icon with accent color tint
            Glide.with(context).clear(holder.bankImage);
            // The clear just above cancels any Glide load still pending for this reused view, so a
            // late logo from a previous row cannot replace this default icon.
            holder.bankImage.setImageResource(R.drawable.ic_bank_transfer);
            holder.bankImage.setColorFilter(Color.parseColor(accentColor));
            Log.d(TAG, "Using default icon for " + bank.bank_name);
        }

        // Handle click event
        holder.cardView.setOnClickListener(v -> {
            // The lambda is recreated on every bind, so it captures the Bank currently shown
            // rather than one from an earlier position; a null listener makes taps do nothing.
            if (listener != null) {
                listener.onBankClick(bank);
            }
        });

        Log.d(TAG, "Bound bank: " + bank.bank_name + " at position " + position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position in it.
        return bankList != null ? bankList.size() : 0;
    }

    /**
     * Update bank list
     */
    public void updateBankList(List<Bank> newBankList) {
        this.bankList = newBankList;
        // No diff is computed, so every visible row is rebound, even rows whose bank did not
        // change.
        notifyDataSetChanged();
        Log.d(TAG, "Bank list updated with " + (newBankList != null ? newBankList.size() : 0) + " items");
    }

    /**
     * ViewHolder class for bank card
     */
    static class BankViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView bankImage;
        TextView bankName;
        View bankAccent;

        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires the root view of item_bank_card to be a CardView; any other root
            // throws ClassCastException here.
            cardView = (CardView) itemView;
            bankImage = itemView.findViewById(R.id.bank_image);
            bankName = itemView.findViewById(R.id.bank_name);
            bankAccent = itemView.findViewById(R.id.bank_accent);
        }
    }
}
