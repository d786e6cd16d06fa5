/*
 * Checks that md5 and sha256 hash the UTF-8 bytes of a string and return lowercase hex, using one
 * ASCII input and one non-ASCII input.
 */
package cn.raldavel.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EncryptUtilsTest {

    @Test
    void digestsUtf8BytesAsLowercaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtils.md5("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", EncryptUtils.md5("中文"));
        assertEquals("72726d8818f693066ceb69afa364218b692e62ea92b385782363780f47529c21", EncryptUtils.sha256("中文"));
    }
}
