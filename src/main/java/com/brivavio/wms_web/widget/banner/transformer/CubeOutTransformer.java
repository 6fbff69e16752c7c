/*
 * Rotates pages about their vertical axis outward, like the outside of a turning cube, as an
 * ABaseTransformer subclass with paging enabled.
 */
package com.brivavio.wms_web.widget.banner.transformer;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer{

    @Override
    protected void onTransform(View view, float position) {
        // For a negative position the pivot is the right edge, otherwise the left edge, at mid
        // height; position -0.5 gives rotationY -45.
        view.setPivotX(position <0f ? view.getWidth(): 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);
    }




    @Override
    public boolean isPagingEnabled() {
        return true;
    }



}
