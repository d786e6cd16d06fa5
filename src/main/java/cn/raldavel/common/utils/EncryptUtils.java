/*
 * Returns lowercase hex MD5 and SHA-256 digests of a string's UTF-8 bytes, using Apache Commons
 * Codec.
 */
package cn.raldavel.common.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class EncryptUtils {

    public static String md5(String raw) {
        return DigestUtils.md5Hex(raw);
    }

    public static String sha256(String raw) {
        return DigestUtils.sha256Hex(raw);
    }
}
