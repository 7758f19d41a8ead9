/*
 * Turns byte arrays into lowercase hex text and computes MD5 digests of strings and files in that
 * form.
 */
package com.pelrizo.app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class HashUtils {
    private final static String[] HEX_DIGITS = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Each byte gives two characters. A negative byte is first shifted into 0 to 255, so -1
     * becomes 255 and is written as "ff", while 10 is written as "0a"; an empty array gives an
     * empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();

        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            md5str.append(HEX_DIGITS[digital / 16] + HEX_DIGITS[digital % 16]);
        }
        return md5str.toString();
    }

    /**
     * Hashes the UTF-8 bytes of the string; any exception, including one from a null argument, is
     * swallowed and null is returned.
     */
    public static String md5(String url) {
        String result = null;
        try {
            byte[] bytes = url.getBytes("UTF-8");
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] resultBytes = digest.digest(bytes);
            result = bytesToHex(resultBytes);
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * The md5 of a file's bytes as 32 lowercase hex characters, or null if it cannot be read.
     */
    public static String fileMd5(File file) {
        try (InputStream input = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at end of stream, so the loop feeds every chunk, short ones
            // included, into the digest.
            while ((n = input.read(buffer)) >= 0) {
                digest.update(buffer, 0, n);
            }
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
