package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's BaseReq: the base type of the requests handed to IWXAPI.sendReq.
 */
public abstract class BaseReq {
}
