/*
 * Makes short random names and hex file digests.
 */
package com.bridario.lib_common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Random;

/**
 * Files.
 */
public class FileUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Ten random lower-case letters and digits.
     */
    public static String getTenFileName() {
        // Each of the ten characters is drawn from the 36 in CHARS, giving 36^10 possible names; a
        // repeat is possible.
        Random random = new Random();
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            name.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return name.toString();
    }

    /**
     * The file's MD5 in lower-case hex, or "" where it can't be read.
     */
    public static String getFileMD5(File file) {
        // A missing or unreadable file and an unavailable MD5 all end in the empty string; the
        // stream is closed either way.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so the 16-byte digest always gives 32 hex characters,
                // e.g. byte 0x0a becomes "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
