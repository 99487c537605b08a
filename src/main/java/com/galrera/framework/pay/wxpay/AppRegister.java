/*
 * Broadcast receiver that, on any delivered intent, builds a WeChat API handle from the receiving
 * context and registers the configured app id; the intent's contents are never read.
 */
package com.galrera.framework.pay.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrera.framework.pay.InitPayConfig;

/**
 * 收到广播时把appid注册到微信
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null, false);

        // 将该app注册到微信
        msgApi.registerApp(InitPayConfig.WECHAT_APP_ID);


    }
}
