// Stand-in for XPopup's OnConfirmListener (com.lxj.xpopup.interfaces): only the member this app calls.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
