// Stand-in for XPopup's InputConfirmPopupView (com.lxj.xpopup.impl): a small working replacement with only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/** A confirm popup with an EditText; "确定" passes the typed text to the listener. */
public class InputConfirmPopupView extends ConfirmPopupView {
    private final OnInputConfirmListener inputListener;
    protected EditText et_input;

    public InputConfirmPopupView(Context context, CharSequence title, CharSequence content, OnInputConfirmListener listener) {
        super(context, title, content, null);
        inputListener = listener;
    }

    public EditText getEditText() { return et_input; }

    @Override
    protected void addExtraViews(LinearLayout box) {
        et_input = new EditText(getContext());
        box.addView(et_input, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        if (isRequestFocus) et_input.requestFocus();
    }

    @Override
    protected void onConfirmClick() {
        if (inputListener != null) inputListener.onConfirm(et_input.getText().toString());
        dismiss();
    }
}
