/*
 * Declares decoding of an arbitrary object, which may throw DecoderException.
 */
package com.galrera.framework.util.codec;

/**
 * 定义解码器接口
 */
public interface Decoder {

    Object decode(Object source) throws DecoderException;
}
