/*
 * Contract for a pluggable banner image loader: createImageView builds a view of type T, then
 * displayImage fills that view from a source of type O.
 */
package com.brivavio.wms_web.widget.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface BannerImageLoaderInterface<O,T extends View> extends Serializable{
    T createImageView(Context context);
    void displayImage(Context context, O path, T imageView);
}
