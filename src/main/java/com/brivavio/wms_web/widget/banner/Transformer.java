/*
 * Names the page animation classes for Banner.setBannerAnimation, which creates an instance by
 * reflection. ZoomOutSlide is the only one listed.
 */
package com.brivavio.wms_web.widget.banner;

import androidx.viewpager.widget.ViewPager;

import com.brivavio.wms_web.widget.banner.transformer.ZoomOutSlideTransformer;

/**
 * The page animations Banner.setBannerAnimation takes.
 */
public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> ZoomOutSlide = ZoomOutSlideTransformer.class;
}
