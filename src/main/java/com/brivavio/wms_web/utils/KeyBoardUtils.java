/*
 * Passes the activity to KeyboardUtils.hideSoftInput, which closes the soft keyboard for its
 * window.
 */
package com.brivavio.wms_web.utils;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

public class KeyBoardUtils {
    /**
     * Hides the soft keyboard.
     */
    public static void hintKeyBoard(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
