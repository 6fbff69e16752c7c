// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core): a small working replacement with only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** A popup centred on the screen; its impl layout is inflated into centerPopupContainer. */
public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
    }

    @Override
    protected View createContent() {
        if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, true);
        return centerPopupContainer;
    }
}
