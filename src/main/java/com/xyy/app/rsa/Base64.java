package com.xyy.app.rsa;

/**
 * Base64 (RFC 2045 alphabet) on top of android.util.Base64, which exists on every API level the
 * app supports (java.util.Base64 needs API 26).
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * @return the encoded text on one line, with padding
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Line breaks and spaces in the input are ignored.
     *
     * @throws IllegalArgumentException if the text is not valid Base64
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
