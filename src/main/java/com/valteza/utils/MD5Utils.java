/*
 * Computes a lowercase 32-character hex MD5 digest, either streaming a file's contents or hashing
 * a string's UTF-8 bytes, and returns an empty string when the digest or the file read fails.
 */
package com.valteza.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * Hex MD5 of the file at the given path, or of the text itself when no such file exists.
     */
    public static String md5(String filePathOrText) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            File file = new File(filePathOrText);
            // A directory or a path that does not exist falls through to hashing the string
            // itself, so any text that equals an existing file's path hashes that file instead.
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        digest.update(buffer, 0, n);
                    }
                }
            } else {
                digest.update(filePathOrText.getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 prints as ff;
                // each byte always gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
