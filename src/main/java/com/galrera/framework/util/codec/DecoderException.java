package com.galrera.framework.util.codec;

/**
 * 解码异常
 */
public class DecoderException extends Exception {
}
