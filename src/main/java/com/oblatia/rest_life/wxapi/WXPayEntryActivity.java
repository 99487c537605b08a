/*
 * Receives WeChat payment results. The intent from onCreate or onNewIntent goes to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp acts only on pay
 * responses: it shows an outcome for each error code, refreshes login on success and closes the
 * screen.
 */
package com.oblatia.rest_life.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kongzue.dialog.v2.DialogSettings;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.galrera.framework.pay.InitPayConfig;

import me.leefeng.promptlibrary.PromptDialog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private PromptDialog promptDialog;

    private IWXAPI api;

    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and reused by onNewIntent, which therefore relies on onCreate having run
        // first.
        api = WXAPIFactory.createWXAPI(this, InitPayConfig.WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
        // These are static library settings, so they apply to later dialogs across the process,
        // not only to this screen.
        DialogSettings.use_blur = true;
        DialogSettings.style = 2;
        DialogSettings.tip_theme = 1;
        DialogSettings.dialog_theme = 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        promptDialog = new PromptDialog(this);
        // Responses of other types are ignored: no result is set and the activity is not finished
        // here.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // Error codes follow BaseResp.ErrCode: 0 is success, -1 a general error and -2
                // user cancellation.
                case 0:
                    Log.d(TAG, "======支付成功======");
                    // -1 equals Activity.RESULT_OK and every branch sets it, so the result code
                    // alone does not tell the outcome.
                    setResult(-1);
                    ResponseUtils.updateLogin();
                    // Both the confirm and the cancel handler call finish(), so the screen stays
                    // open until the user dismisses the dialog either way.
                    new XPopup.Builder(WXPayEntryActivity.this)
                            .asConfirm("提示", "支付成功", "", "确定", () -> {
                                finish();
                            }, () -> {
                                finish();
                            }, false)
                            .show();
                    break;
                case -1:
                    Log.e(TAG, "======支付失败======");
                    setResult(-1);
                    new XPopup.Builder(WXPayEntryActivity.this)
                            .asConfirm("提示", "支付失败", "", "确定", () -> {
                                finish();
                            }, () -> {
                                finish();
                            }, false)
                            .show();
                    break;
                case -2:
                    Log.d(TAG, "======支付取消======");
                    setResult(-1);
                    new XPopup.Builder(WXPayEntryActivity.this)
                            .asConfirm("提示", "支付取消", "", "确定", () -> {
                                finish();
                            }, () -> {
                                finish();
                            }, false)
                            .show();
                    break;
                // Any other code shows the error prompt and finishes at once, without waiting for
                // the user.
                default:
                    Log.e(TAG, "======支付失败======");
                    promptDialog.showError("支付失败");
                    setResult(-1);
                    finish();
                    break;
            }
        }
    }
}
