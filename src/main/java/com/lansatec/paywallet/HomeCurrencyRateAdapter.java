/*
 * Shows one currency rate at a time. getItemCount reports at most one row, and onBindViewHolder
 * ignores position and binds the rate at currentDisplayIndex. Callers pick a rate with
 * showSingleItem or replace the list with updateData, which resets to the first rate; both force a
 * full rebind. Flags load through Glide from the rate's URL, with the bundled drawable used as
 * both placeholder and error image.
 */
package com.lansatec.paywallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HomeCurrencyRateAdapter extends RecyclerView.Adapter<HomeCurrencyRateAdapter.CurrencyViewHolder> {

    private List<CurrencyRate> currencyRates;
    /**
     * Index into currencyRates of the single rate on screen. showSingleItem changes it only to an
     * in-range value, and updateData resets it to 0.
     */
    private int currentDisplayIndex = 0;

    public HomeCurrencyRateAdapter(List<CurrencyRate> currencyRates) {
        this.currencyRates = currencyRates;
    }

    @NonNull
    @Override
    public CurrencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_currency_rate, parent, false);
        return new CurrencyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyViewHolder holder, int position) {
        // position is always 0 here, since there is at most one row, so the field picks the rate
        // instead.
        CurrencyRate currencyRate = currencyRates.get(currentDisplayIndex);

        // Set country name and rate
        holder.countryName.setText(currencyRate.getCountryName());
        holder.rateText.setText(currencyRate.getRate());

        // Load flag from URL or use resource as fallback
        loadFlagImage(holder.flagImage, currencyRate);
    }

    /**
     * Load flag image from URL, fallback to resource if URL fails
     */
    private void loadFlagImage(ImageView imageView, CurrencyRate currencyRate) {
        // Empty strings and the literal text "null" count as no URL. In that case the drawable is
        // set directly and Glide is not called.
        String imageUrl = currencyRate.getImageUrl();

        // Check if we have a valid URL
        if (imageUrl != null && !imageUrl.isEmpty() && !imageUrl.equals("null")) {
            // Load from URL using Glide
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(currencyRate.getFlagResource()) // Show resource while loading
                            .error(currencyRate.getFlagResource()) // Use resource if URL fails
                            .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache aggressively
                            .centerCrop())
                    .into(imageView);
        } else {
            // No URL provided, use resource directly
            imageView.setImageResource(currencyRate.getFlagResource());
        }
    }

    @Override
    public int getItemCount() {
        // A list of 10 rates still returns 1, so only one row ever exists. A null or empty list
        // returns 0.
        return currencyRates != null && !currencyRates.isEmpty() ? 1 : 0;
    }

    public void updateData(List<CurrencyRate> newData) {
        this.currencyRates = newData;
        this.currentDisplayIndex = 0;
        // A full refresh is needed because the one row now shows different data even though the
        // count stays at 1.
        notifyDataSetChanged();
    }

    /**
     * Show a specific item by index
     */
    public void showSingleItem(int index) {
        // Negative or out-of-range indices are ignored and the current rate stays on screen. For
        // example, index 5 on a 5-item list is rejected.
        if (currencyRates != null && index >= 0 && index < currencyRates.size()) {
            this.currentDisplayIndex = index;
            notifyDataSetChanged();
        }
    }

    static class CurrencyViewHolder extends RecyclerView.ViewHolder {
        ImageView flagImage;
        TextView countryName;
        TextView rateText;

        public CurrencyViewHolder(@NonNull View itemView) {
            super(itemView);
            // These IDs must exist in item_home_currency_rate, or the fields stay null and binding
            // fails.
            flagImage = itemView.findViewById(R.id.home_currency_flag_image);
            countryName = itemView.findViewById(R.id.home_currency_country_name);
            rateText = itemView.findViewById(R.id.home_currency_rate_text);
        }
    }
}
