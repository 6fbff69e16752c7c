// Stand-in for XPopup (com.lxj.xpopup): a small working replacement with only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.impl.ListPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    /** Settings stay on the builder; each as... call copies them into the popup it returns. */
    public static class Builder {
        private final Context context;
        private boolean shadow = true, focus = true;
        private View atView;

        public Builder(Context context) { this.context = context; }

        public Builder isRequestFocus(boolean requestFocus) { focus = requestFocus; return this; }

        public Builder hasShadowBg(boolean hasShadowBg) { shadow = hasShadowBg; return this; }

        public Builder atView(View view) { atView = view; return this; }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener listener) {
            return apply(new ConfirmPopupView(context, title, content, listener));
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, OnInputConfirmListener listener) {
            return apply(new InputConfirmPopupView(context, title, content, listener));
        }

        /**
         * This returns the same ListPopupView type as asCenterList, unlike XPopup, where attach
         * and centre lists are separate classes.
         */
        public ListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return apply(new ListPopupView(context, null, data, listener, true)); // iconIds are ignored
        }

        public ListPopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return apply(new ListPopupView(context, title, data, listener, false));
        }

        public BasePopupView asCustom(BasePopupView popup) { return apply(popup); }

        /**
         * Settings are written straight into the popup's fields, whereas XPopup hands the popup a
         * PopupInfo object.
         */
        private <P extends BasePopupView> P apply(P popup) {
            popup.hasShadowBg = shadow;
            popup.isRequestFocus = focus;
            popup.atView = atView;
            return popup;
        }
    }
}
