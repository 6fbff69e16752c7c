// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a small working replacement with only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

/**
 * A full-size overlay added to the activity's decor view by show(). The content is built on the
 * first show; a tap on the background around it, or Back, dismisses.
 */
public abstract class BasePopupView extends FrameLayout {
    /** Set by XPopup.Builder when the popup is handed out. */
    public boolean hasShadowBg = true, isRequestFocus = true;
    public View atView;
    private View content;
    private final OnBackPressedCallback back = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() { dismiss(); }
    };

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() { return 0; }

    /** Builds the content view, once. */
    protected abstract View createContent();

    protected void initPopupContent() {}
    protected void onCreate() {}
    protected void onShow() {}
    protected void doAfterShow() {}
    protected void doAfterDismiss() {}

    /** Centred, at most 85% of the screen width. */
    protected LayoutParams contentParams(ViewGroup decor) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.leftMargin = lp.rightMargin = getResources().getDisplayMetrics().widthPixels * 3 / 40;
        return lp;
    }

    public BasePopupView show() {
        if (getParent() != null) return this;
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        ViewGroup decor = (ViewGroup) ((Activity) c).getWindow().getDecorView();
        if (content == null) {
            content = createContent();
            content.setClickable(true); // taps inside the content do not reach the background
            addView(content);
            initPopupContent();
            onCreate();
        }
        content.setLayoutParams(contentParams(decor));
        setBackgroundColor(hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        setOnClickListener(v -> dismiss());
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (c instanceof ComponentActivity) ((ComponentActivity) c).getOnBackPressedDispatcher().addCallback(back);
        onShow();
        doAfterShow();
        return this;
    }

    public void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        back.remove();
        doAfterDismiss();
    }
}
