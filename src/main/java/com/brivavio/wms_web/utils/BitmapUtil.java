/*
 * Turns icons into text and back, for storing them as a column or in an export.
 */
package com.brivavio.wms_web.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to and from Base64 PNG text; null stays null.
 */
public class BitmapUtil {
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect and the icon decodes back
        // unchanged.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) return null;
        // NO_WRAP here matches the flag used for encoding.
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        // decodeByteArray returns null when the bytes do not form an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
