package com.galrera.framework.util.codec;

/**
 * 编码异常
 */
public class EncoderException extends Exception {
}
