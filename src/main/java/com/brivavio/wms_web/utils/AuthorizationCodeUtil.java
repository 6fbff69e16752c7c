package com.brivavio.wms_web.utils;

import android.annotation.SuppressLint;
import android.os.Build;

import com.blankj.utilcode.util.EncryptUtils;

public class AuthorizationCodeUtil {
    private static final String SALT = "wms_web";

    /**
     * The device serial from the host, "" where none can be had.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial() {
        try {
            String sn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return sn == null || Build.UNKNOWN.equals(sn) ? "" : sn;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The activation code of a serial: the first 16 hex digits of an MD5 digest.
     */
    public static String getCodeBySn(String sn) {
        return EncryptUtils.encryptMD5ToString(sn + SALT).substring(0, 16);
    }
}
