/*
 * Empty subclass; all WeChat callback handling comes from the inherited Umeng activity.
 */
package com.oblatia.rest_life.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
