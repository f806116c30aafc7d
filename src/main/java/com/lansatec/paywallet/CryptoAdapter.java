/*
 * Binds CryptoActivity.CryptoData items to row views in a RecyclerView and opens
 * CryptoDetailsActivity when a row is tapped. The list it draws is replaced through
 * updateCryptoList, which the activity calls after every load, failure or search, each followed by
 * a full redraw. Each bind fills the text fields, colours the change text green or red, loads the
 * icon with Glide from the item's logo URL with the local drawable as placeholder and error image,
 * and attaches a click listener that copies every item field into intent extras. The Add Money
 * flag given at construction is forwarded unchanged to the details screen.
 */
package com.lansatec.paywallet;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CryptoAdapter extends RecyclerView.Adapter<CryptoAdapter.CryptoViewHolder> {
    
    private static final String TAG = "CryptoAdapter";
    /**
     * Used for inflation, colour lookups, Glide and starting the details activity.
     */
    private Context context;
    /**
     * May be the very list object the activity mutates, so its contents can change between binds.
     */
    private List<CryptoActivity.CryptoData> cryptoList;
    private boolean isAddMoney;
    
    public CryptoAdapter(Context context, List<CryptoActivity.CryptoData> cryptoList, boolean isAddMoney) {
        this.context = context;
        this.cryptoList = cryptoList;
        this.isAddMoney = isAddMoney;
    }
    
    @Override
    public CryptoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_crypto, parent, false);
        return new CryptoViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(CryptoViewHolder holder, int position) {
        // Guards against a list that shrank since the last notify; such a position is simply left
        // unbound.
        if (cryptoList == null || position >= cryptoList.size()) {
            return;
        }
        
        // Captured by the click listener below, so each recycled row opens the item it was last
        // bound to.
        CryptoActivity.CryptoData crypto = cryptoList.get(position);
        
        holder.symbolText.setText(crypto.getSymbol());
        holder.nameText.setText(crypto.getName());
        holder.priceText.setText(crypto.getPrice());
        holder.changePercentText.setText(crypto.getChangePercent());
        
        // Load icon from URL or use fallback
        loadCryptoIcon(holder.iconImage, crypto);
        
        // Set text color and background based on positive/negative
        int textColor;
        // With the activity's current data isPositive is always true, so the red branch is only
        // reached by items built elsewhere.
        if (crypto.isPositive()) {
            textColor = context.getColor(R.color.crypto_green);
        } else {
            textColor = context.getColor(R.color.crypto_red);
        }
        holder.changePercentText.setTextColor(textColor);
        
        // Update background tint
        holder.changePercentText.setBackgroundTintList(
            ColorStateList.valueOf(
                crypto.isPositive() ? context.getColor(R.color.crypto_green_bg) : context.getColor(R.color.crypto_red_bg)
            )
        );
        
        // Set click listener to open crypto details
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen receives the item as separate extras rather than as one
                // object.
                Intent intent = new Intent(context, CryptoDetailsActivity.class);
                intent.putExtra("crypto_id", crypto.getId());
                intent.putExtra("crypto_symbol", crypto.getSymbol());
                intent.putExtra("crypto_name", crypto.getName());
                intent.putExtra("crypto_price", crypto.getPrice());
                intent.putExtra("crypto_change", crypto.getChangePercent());
                intent.putExtra("crypto_positive", crypto.isPositive());
                intent.putExtra("crypto_icon", crypto.getIconResource());
                intent.putExtra("crypto_logo_url", crypto.getLogoUrl());
                intent.putExtra("crypto_created_at", crypto.getCreatedAt());
                intent.putExtra("is_add_money", isAddMoney);
                context.startActivity(intent);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return cryptoList != null ? cryptoList.size() : 0;
    }
    
    private void loadCryptoIcon(ImageView iconView, CryptoActivity.CryptoData crypto) {
        String logoUrl = crypto.getLogoUrl();
        
        // Treats null, blank and the literal text "null" as no logo, so those items go straight to
        // the local drawable.
        if (logoUrl != null && !logoUrl.trim().isEmpty() && !logoUrl.equals("null")) {
            // Load from URL using Glide
            try {
                Log.d(TAG, "Loading crypto icon from URL for " + crypto.getSymbol() + ": " + logoUrl);
                // A failed or slow download (over 10000 ms) shows the error drawable, which is the
                // same local icon used as placeholder, so the row is never left blank.
                Glide.with(context)
                    .load(logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache both original and resized image
                    .placeholder(crypto.getIconResource()) // Use fallback as placeholder
                    .error(crypto.getIconResource()) // Use fallback if URL fails
                    .override(256, 256)
                    .centerCrop()
                    .circleCrop()
                    .timeout(10000) // 10 second timeout
                    .into(iconView);
                
                // Remove any color filter to show original crypto colors
                iconView.setColorFilter(null);
                
            } catch (Exception e) {
                // Only exceptions thrown while building the request reach here; download failures
                // go to the error drawable instead.
                Log.e(TAG, "Error loading crypto icon from URL for " + crypto.getSymbol() + ": " + e.getMessage());
                // Fallback to local drawable
                loadFallbackIcon(iconView, crypto);
            }
        } else {
            Log.d(TAG, "No logo URL provided for " + crypto.getSymbol() + ", using fallback icon");
            // Use fallback local drawable
            loadFallbackIcon(iconView, crypto);
        }
    }
    
    /**
     * Uses Glide with the same 256x256 sizing so local icons match remote ones; if Glide throws,
     * the resource is set on the view directly.
     */
    private void loadFallbackIcon(ImageView iconView, CryptoActivity.CryptoData crypto) {
        try {
            Glide.with(context)
                .load(crypto.getIconResource())
                .override(256, 256)
                .centerCrop()
                .circleCrop()
                .into(iconView);
            Log.d(TAG, "Using fallback icon for " + crypto.getSymbol());
        } catch (Exception e) {
            Log.e(TAG, "Error loading fallback icon for " + crypto.getSymbol() + ": " + e.getMessage());
            // Last resort - use direct resource
            iconView.setImageResource(crypto.getIconResource());
        }
    }
    
    public void updateCryptoList(List<CryptoActivity.CryptoData> newCryptoList) {
        this.cryptoList = newCryptoList;
        // Redraws every row; needed even when the same list object is passed in, since its
        // contents were changed in place.
        notifyDataSetChanged();
    }
    
    /**
     * Looks up the row's child views once, so binds only set values.
     */
    public static class CryptoViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView symbolText, nameText, priceText, changePercentText;
        CardView itemCard;
        
        public CryptoViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.crypto_icon);
            symbolText = itemView.findViewById(R.id.crypto_symbol);
            nameText = itemView.findViewById(R.id.crypto_name);
            priceText = itemView.findViewById(R.id.crypto_price);
            changePercentText = itemView.findViewById(R.id.crypto_change_percent);
            itemCard = itemView.findViewById(R.id.crypto_item_card);
        }
    }
}
