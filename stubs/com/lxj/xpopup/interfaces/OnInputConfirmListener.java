// Stand-in for XPopup's OnInputConfirmListener (com.lxj.xpopup.interfaces): only the member this app calls.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
