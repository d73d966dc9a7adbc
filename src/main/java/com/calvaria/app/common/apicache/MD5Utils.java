/*
 * Hashes a string to a lowercase hex MD5 digest.
 */
package com.calvaria.app.common.apicache;

import java.security.MessageDigest;

/**
 * MD5摘要，用于缓存的key和内容比对
 */
public class MD5Utils {

    /**
     * @return UTF-8字节的MD5，32位小写十六进制；null 按空串计算
     */
    public static String md5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking maps a negative byte to 0-255 and the padding keeps two digits per byte,
                // e.g. 0x0A gives "0a" not "a", so every successful result has exactly 32
                // characters.
                int v = b & 0xff;
                if (v < 0x10) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
