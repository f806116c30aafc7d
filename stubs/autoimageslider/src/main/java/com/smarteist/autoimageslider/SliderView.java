/*
 * Stand-in for the SliderView of the com.smarteist autoimageslider library, which no registry
 * here serves. Written from this project's callers alone (HomeFragment, FragmentHomeBinding,
 * fragment_home.xml), with only the members they use.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows the adapter's slides one at a time in a ViewPager. With auto cycling on, it moves to the
 * next slide every three seconds and wraps round to the first after the last.
 */
public class SliderView extends FrameLayout {
    private static final long SCROLL_INTERVAL_MS = 3000;

    private final ViewPager pager;
    private boolean autoCycle;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (!autoCycle || adapter == null || adapter.getCount() == 0) {
                return;
            }
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            postDelayed(this, SCROLL_INTERVAL_MS);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            removeCallbacks(nextSlide);
        }
    }

    // Restarts the interval; does nothing while auto cycling is off.
    public void startAutoCycle() {
        removeCallbacks(nextSlide);
        postDelayed(nextSlide, SCROLL_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextSlide);
        super.onDetachedFromWindow();
    }
}
