package com.galrera.framework.util.codec;

/**
 * 定义一个二进制编码成员函数
 */
public interface BinaryEncoder extends Encoder {

    /**
     * 编码
     *
     * @param source 要编码的字节数据
     * @return 编码后的字节数据
     * @throws EncoderException
     */
    byte[] encode(byte[] source) throws EncoderException;

}
