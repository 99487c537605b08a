package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat OpenSDK's SendAuth: the sign-in request.
 */
public final class SendAuth {

    public static class Req extends BaseReq {

        public String scope;
        public String state;
    }
}
