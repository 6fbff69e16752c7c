/*
 * Shows items as pages in an inner ViewPager, with a TextView at the bottom that reads "position /
 * count". The set methods store settings and return this for chaining; no pages exist yet at that
 * point. start() must come after setImageLoader and setImages: it builds one page per item through
 * the loader, sets the pager's adapter and fills the indicator. After that, page changes update
 * the indicator through the page listener registered in the constructor.
 */
package com.brivavio.wms_web.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivavio.wms_web.widget.banner.listener.OnBannerListener;
import com.brivavio.wms_web.widget.banner.loader.BannerImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of pages made by the image loader from the items, with a "shown / all" indicator.
 */
public class Banner extends FrameLayout {
    /**
     * Style without an indicator; any other style shows it.
     */
    public static final int NOT_INDICATOR = 0;
    /**
     * Values for setIndicatorGravity; any value other than LEFT or RIGHT centers the indicator.
     */
    public static final int LEFT = 5, CENTER = 6, RIGHT = 7;
    private final ViewPager viewPager;
    private final TextView indicator;
    private BannerImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private final List<Object> images = new ArrayList<>();
    /**
     * Views built by start, matching images by index; the adapter hands out these same objects.
     */
    private final List<View> pages = new ArrayList<>();

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        // Added after the pager, so it is drawn on top of the pages.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        indicator.setVisibility(bannerStyle == NOT_INDICATOR ? GONE : VISIBLE);
        return this;
    }

    public Banner setImageLoader(BannerImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        // The caller's list is copied, so later changes to it do not reach the banner. Nothing is
        // rebuilt until start runs again.
        images.addAll(imageUrls);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // The transformer is made through its public no-argument constructor; a class without
            // one fails as IllegalArgumentException.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /**
     * Places the indicator at the bottom: LEFT, CENTER or RIGHT.
     */
    public Banner setIndicatorGravity(int type) {
        int horizontal = type == LEFT ? Gravity.START : type == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        indicator.requestLayout();
        return this;
    }

    /**
     * Builds one page per item and shows the first.
     */
    @SuppressWarnings("unchecked")
    public Banner start() {
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            // With items present, the loader must already be set or this throws
            // NullPointerException. With no items no page is made and the loader is not used.
            View page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), page);
            // The listener is read at click time, so one set after start still receives clicks.
            int position = i;
            page.setOnClickListener(v -> {
                if (listener != null) listener.OnBannerClick(position, v);
            });
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so a view matches only
                // itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built once and reused; destroyItem detaches them so the pager can add
                // them again later.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Sets the text for the first page, for example "1 / 3" for three items, or empty text
        // when there are none.
        showIndicator();
        return this;
    }

    public void moveTo(int position) {
        // Jumps without animation; ViewPager clamps a position that is out of range.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * The item of the page shown, or null with none.
     */
    public Object getCurrentItem() {
        int position = viewPager.getCurrentItem();
        // With no items the pager reports 0, and the bounds check turns that into null.
        return position < images.size() ? images.get(position) : null;
    }

    private void showIndicator() {
        // Positions start at 0, so the second of five pages reads "2 / 5".
        indicator.setText(pages.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + " / " + pages.size());
    }
}
