package com.galrera.framework.util.codec;

/**
 * 定义一个编码接口
 */
public interface Encoder {

    /**
     * 编码
     *
     * @param source 编码源对象
     * @return 返回编码后的源对象
     * @throws EncoderException 编码异常
     */
    Object encode(Object source) throws EncoderException;
}
