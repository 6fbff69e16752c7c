/*
 * Keeps pages with negative position in place and slides positive ones left; width 400 at position
 * 0.5 shifts -200.
 */
package com.brivavio.wms_web.widget.banner.transformer;

import android.view.View;

public class StackTransformer extends ABaseTransformer{

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
