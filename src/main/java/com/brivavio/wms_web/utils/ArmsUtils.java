/*
 * Shows short toasts, either from a string resource or from text. The resource form resolves the
 * string and then calls the text form.
 */
package com.brivavio.wms_web.utils;

import android.content.Context;
import android.widget.Toast;

public class ArmsUtils {
    public static void makeToast(Context context, int stringId) {
        makeToast(context, context.getString(stringId));
    }

    public static void makeToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
