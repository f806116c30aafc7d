/*
 * Binds CurrencyRate items to rows that show a country name, a rate text and a flag image. When an
 * item has a usable image URL, Glide loads the flag from it and uses the local flag resource as
 * both placeholder and error image. Otherwise the flag is set straight from that resource.
 * updateData swaps the backing list and redraws every row.
 */
package com.lansatec.paywallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CurrencyRateAdapter extends RecyclerView.Adapter<CurrencyRateAdapter.CurrencyViewHolder> {

    /**
     * This is the caller's own list object, assigned without copying, so it stays shared with the
     * activity until updateData replaces it.
     */
    private List<CurrencyRate> currencyRates;

    public CurrencyRateAdapter(List<CurrencyRate> currencyRates) {
        this.currencyRates = currencyRates;
    }

    @Override
    public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_currency_rate, parent, false);
        return new CurrencyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CurrencyViewHolder holder, int position) {
        // position is supplied by RecyclerView and lies in 0 to getItemCount() minus 1 of the
        // current list.
        CurrencyRate currencyRate = currencyRates.get(position);

        holder.countryName.setText(currencyRate.getCountryName());
        holder.rateText.setText(currencyRate.getRate());

        // Load flag image
        loadFlagImage(holder.flagImage, currencyRate);
    }

    private void loadFlagImage(ImageView imageView, CurrencyRate currencyRate) {
        // First try to load from URL if available
        String imageUrl = getImageUrlFromCurrencyRate(currencyRate);

        // A URL that is null, empty or the literal text "null" goes to the local resource branch
        // instead of being requested.
        if (imageUrl != null && !imageUrl.isEmpty() && !imageUrl.equals("null")) {
            // Load from URL using Glide
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(currencyRate.getFlagResource()) // Fallback while loading
                            .error(currencyRate.getFlagResource()) // Fallback on error
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop())
                    .into(imageView);
        } else {
            // Fallback to local resource
            Glide.with(imageView.getContext()).clear(imageView);
            // The clear call above cancels any Glide load still pending on this recycled view, so
            // an image requested for an earlier row cannot land over the local flag set here.
            imageView.setImageResource(currencyRate.getFlagResource());
        }
    }

    private String getImageUrlFromCurrencyRate(CurrencyRate currencyRate) {
        // Return the actual imageUrl from the CurrencyRate object
        return currencyRate.getImageUrl();
    }

    @Override
    public int getItemCount() {
        return currencyRates.size();
    }

    // Method to update data when API returns new data
    public void updateData(List<CurrencyRate> newData) {
        this.currencyRates = newData;
        // notifyDataSetChanged rebinds every visible row because no per-item difference is
        // computed.
        notifyDataSetChanged();
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById on every scroll.
     */
    static class CurrencyViewHolder extends RecyclerView.ViewHolder {
        ImageView flagImage;
        TextView countryName;
        TextView rateText;

        public CurrencyViewHolder(View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.flag_image);
            countryName = itemView.findViewById(R.id.country_name);
            rateText = itemView.findViewById(R.id.rate_text);
        }
    }
}
