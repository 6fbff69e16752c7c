/*
 * Reads a whole document, named by a content URI, into a string.
 */
package com.brivavio.wms_web.utils;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileIOUtils {
    /**
     * The document's text (UTF-8) through the ContentResolver.
     */
    public static String readFile2String(Uri uri, Context context) throws IOException {
        // Try-with-resources closes the stream even when reading fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8 KB at a time until read returns -1; the whole file is held in memory.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded only once all are read, so a multi-byte character split across two
            // chunks stays intact.
            return out.toString("UTF-8");
        }
    }
}
