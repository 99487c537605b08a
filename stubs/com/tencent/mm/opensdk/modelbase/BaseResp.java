package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's BaseResp: an answer from WeChat, its command type and error code
 * (0 done, -1 failed, -2 cancelled).
 */
public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
