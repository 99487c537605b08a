package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for Umeng share's WXCallbackActivity (sign-in is not rebuilt here): a plain Activity,
 * as WeChat, which would start it, is not installed.
 */
public class WXCallbackActivity extends Activity {
}
