/*
 * Scales each page by one minus its distance from the center, never below 0.85, and maps that
 * scale linearly onto opacity between 1 and 0.5.
 */
package com.brivavio.wms_web.widget.banner.transformer;

import android.view.View;

/**
 * Pages shrink and fade while they slide away.
 */
public class ZoomOutSlideTransformer extends ABaseTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    protected void onTransform(View view, float position) {
        float scale = Math.max(MIN_SCALE, 1f - Math.abs(position));
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Position 0.1 gives scale 0.9 and alpha 0.5 + (0.05 / 0.15) × 0.5, about 0.67.
        view.setAlpha(0.5f + (scale - MIN_SCALE) / (1f - MIN_SCALE) * 0.5f);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
