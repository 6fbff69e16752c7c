/*
 * Room type converters that store Bitmap fields as Base64 strings through BitmapUtil; the two
 * methods must stay inverse so icons survive a save and a load.
 */
package com.brivavio.wms_web.bean;

import android.graphics.Bitmap;

import androidx.room.TypeConverter;

import com.brivavio.wms_web.utils.BitmapUtil;

public class BitmapConverter {

    @TypeConverter
    public static Bitmap revertBitmap(String value) {
        return BitmapUtil.base64ToBitmap(value);
    }

    @TypeConverter
    public static String converterBitmap(Bitmap value) {
        return BitmapUtil.bitmapToBase64(value);
    }
}
