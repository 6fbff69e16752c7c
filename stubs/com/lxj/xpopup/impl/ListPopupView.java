// Stand-in for XPopup's attach-list and center-list popups (com.lxj.xpopup.impl): a small working replacement with only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** Entries are TextViews tagged with their text; a tap calls onSelect(position, text), then dismisses. */
public class ListPopupView extends CenterPopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener listener;
    private final boolean attach;
    protected LinearLayout list;

    public ListPopupView(Context context, CharSequence title, String[] data, OnSelectListener listener, boolean attach) {
        super(context);
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.listener = listener;
        this.attach = attach;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        Context c = getContext();
        LinearLayout box = ConfirmPopupView.box(c);
        if (!TextUtils.isEmpty(title)) {
            TextView t = ConfirmPopupView.text(c, title, 18, null);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            box.addView(t);
        }
        list = new LinearLayout(c);
        list.setOrientation(LinearLayout.VERTICAL);
        // Entries are plain TextViews in a ScrollView, whereas XPopup's list popups use a
        // RecyclerView.
        for (int i = 0; i < data.length; i++) {
            final int pos = i;
            TextView t = ConfirmPopupView.text(c, data[i], 15, v -> {
                if (listener != null) listener.onSelect(pos, data[pos]);
                dismiss();
            });
            list.addView(t, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        ScrollView sv = new ScrollView(c);
        sv.addView(list);
        box.addView(sv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        centerPopupContainer.addView(box, attach ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** An attach list hangs below atView, on its left or right edge. */
    @Override
    protected LayoutParams contentParams(ViewGroup decor) {
        // The list always hangs below atView, unlike XPopup's attach popups, which can open above
        // it when there is too little room below.
        if (!attach || atView == null) return super.contentParams(decor);
        int[] at = new int[2];
        atView.getLocationInWindow(at);
        int w = decor.getWidth() > 0 ? decor.getWidth() : getResources().getDisplayMetrics().widthPixels;
        boolean right = at[0] + atView.getWidth() / 2 > w / 2;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | (right ? Gravity.RIGHT : Gravity.LEFT));
        lp.topMargin = at[1] + atView.getHeight();
        if (right) lp.rightMargin = Math.max(0, w - at[0] - atView.getWidth());
        else lp.leftMargin = at[0];
        return lp;
    }
}
