/*
 * Base64-encodes the text's UTF-8 bytes on one line; NO_WRAP adds no line breaks.
 */
package com.DorvoLor.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class API {

    public static String toBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
