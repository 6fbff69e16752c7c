// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup.impl): a small working replacement with only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Title, content and the buttons "取消" (dismisses) and "确定" (calls the listener, then dismisses). */
public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content;
    private final OnConfirmListener listener;
    private boolean hideCancel;
    protected TextView tv_title, tv_content, tv_cancel, tv_confirm;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    public ConfirmPopupView hideCancelBtn() {
        hideCancel = true;
        if (tv_cancel != null) tv_cancel.setVisibility(GONE);
        return this;
    }

    /** A text view; with a click listener it is also tagged with its text. */
    static TextView text(Context c, CharSequence s, float sp, View.OnClickListener click) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(Color.BLACK);
        int p = (int) (c.getResources().getDisplayMetrics().density * 10);
        t.setPadding(p, p, p, p);
        if (click != null) {
            t.setTag(s == null ? null : s.toString());
            t.setOnClickListener(click);
        }
        return t;
    }

    static LinearLayout box(Context c) {
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        return box;
    }

    /** Adds views between the content and the buttons. */
    protected void addExtraViews(LinearLayout box) {}

    /**
     * This always dismisses after the listener, whereas XPopup's confirm popup dismisses only when
     * auto-dismiss is on.
     */
    protected void onConfirmClick() {
        if (listener != null) listener.onConfirm();
        dismiss();
    }

    /**
     * The views are built in code instead of inflated from XPopup's confirm layout, so
     * getImplLayoutId stays 0 and CenterPopupView inflates nothing.
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        Context c = getContext();
        LinearLayout box = box(c);
        tv_title = text(c, title, 18, null);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        if (TextUtils.isEmpty(title)) tv_title.setVisibility(GONE);
        tv_content = text(c, content, 15, null);
        box.addView(tv_title);
        box.addView(tv_content);
        addExtraViews(box);
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.END);
        tv_cancel = text(c, "取消", 15, v -> dismiss());
        tv_confirm = text(c, "确定", 15, v -> onConfirmClick());
        if (hideCancel) tv_cancel.setVisibility(GONE);
        row.addView(tv_cancel);
        row.addView(tv_confirm);
        box.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        centerPopupContainer.addView(box, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
