package com.galrera.framework.util.codec;

/**
 * 二进制解码器接口
 */
public interface BinaryDecoder extends Decoder {

    /**
     * 解码
     *
     * @param source 二进制字节数组
     * @return 解码后的字节数组
     * @throws DecoderException
     */
    byte[] decode(byte[] source) throws DecoderException;
}
