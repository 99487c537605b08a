/*
 * Single pass-through to Apache Commons Codec md5Hex.
 */
package com.galrera.framework.util.codec;

/**
 * 摘要工具
 */
public class DigestUtils {

    /**
     * @return 字符串UTF-8字节的MD5值（32位小写十六进制）
     */
    public static String md5Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
