/*
 * Hashes the UTF-8 bytes of a string with MD5 into a hex string, or "" if MD5 or UTF-8 is
 * unavailable.
 */
package com.dorrivik.shengxianshangcheng.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密(小写十六进制)
 */
public class MD5Utils {
    private MD5Utils() {}

    public static String getMD5Code(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff maps the signed byte to 0–255 so -1 prints "ff", not "ffffffff"; %02x
                // pads 0x0a to "0a", giving 32 characters in total.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
