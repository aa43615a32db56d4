/*
 * Hashes bytes with MD5 and returns the digest as a 32-character lower-case hex string.
 */
package com.gartenix.goldlead.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：MD5，32 位小写十六进制
 */
public class Encryptor {

    public static String encrypt(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, so byte -1 prints as "ff"
                // rather than being sign-extended; %02x pads values below 16, e.g. 10 becomes
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need not handle a checked exception for a standard
            // algorithm.
            throw new IllegalStateException(e);
        }
    }
}
