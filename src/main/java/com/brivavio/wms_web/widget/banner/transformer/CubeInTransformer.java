/*
 * Rotates each page about its vertical axis to give a cube-like turn, as an ABaseTransformer
 * subclass with paging enabled.
 */
package com.brivavio.wms_web.widget.banner.transformer;

import android.view.View;

public class CubeInTransformer extends ABaseTransformer{


    @Override
    protected void onTransform(View view, float position) {
        // For a positive position the pivot is the left edge, otherwise the right edge; position
        // 0.5 gives rotationY of -45 degrees.
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
