package com.tencent.mm.opensdk.constants;

/**
 * Stand-in for the WeChat OpenSDK's ConstantsAPI: the command type of a payment answer.
 */
public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
