/*
 * Feeds SliderItem slides to the auto image slider: getCount reports the list's size,
 * onCreateViewHolder inflates one slider_item view per page, and onBindViewHolder fills that
 * page's image for a position. updateSliderItems swaps the list reference and makes the slider
 * rebind every page.
 */
package com.lansatec.paywallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/**
 * Adapter for the home banner SliderView. A slide with an image URL is loaded with Glide;
 * otherwise its drawable is shown.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterViewHolder> {
    private final Context context;
    /**
     * Not final because updateSliderItems replaces the whole list; the adapter keeps the caller's
     * list as given rather than a copy.
     */
    private List<SliderItem> sliderItems;

    public SliderAdapter(Context context, List<SliderItem> sliderItems) {
        this.context = context;
        this.sliderItems = sliderItems;
    }

    // Replaces every slide, e.g. the "Loading..." placeholder with the API's slides.
    public void updateSliderItems(List<SliderItem> sliderItems) {
        this.sliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sliderItems.size();
    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the slider adds the returned view to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.slider_item, parent, false);
        return new SliderAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, int position) {
        SliderItem item = sliderItems.get(position);
        // A slide built with the two-argument constructor has a null URL, so its drawable is
        // shown; an API slide with a URL goes through Glide instead.
        if (item.getImageUrl() != null) {
            Glide.with(context).load(item.getImageUrl()).into(viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageResource(item.getImageResource());
        }
    }

    static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {
        final ImageView imageView;

        SliderAdapterViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.slider_image);
        }
    }
}
