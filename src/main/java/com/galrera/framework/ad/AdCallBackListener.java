package com.galrera.framework.ad;

/**
 * 广告结果回调
 */
public interface AdCallBackListener {

    /**
     * 加载成功
     */
    void success(String msg);

    /**
     * 广告加载失败
     */
    void fail(String msg);

    /**
     * 出现异常
     */
    void error(String msg);

    /**
     * 超时
     */
    void onTimeout(String msg);

    /**
     * 广告关闭
     */
    void close(String msg);
}
