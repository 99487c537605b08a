/*
 * Thin pass-through to Apache Commons Codec Base64, encoding without line chunking and decoding
 * from a String.
 */
package com.galrera.framework.util.codec;

/**
 * Base64编解码（标准字母表，无换行）
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(binaryData);
    }

    public static byte[] decodeBase64(String base64String) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64String);
    }
}
