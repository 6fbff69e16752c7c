/*
 * Callback fired when a banner item is clicked, given its position and view.
 */
package com.brivavio.wms_web.widget.banner.listener;

import android.view.View;

public interface OnBannerListener {
    void OnBannerClick(int position, View view);
}
