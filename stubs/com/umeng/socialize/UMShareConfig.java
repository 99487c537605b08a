package com.umeng.socialize;

/**
 * Stand-in for Umeng share's UMShareConfig: whether each user-info request authorises again.
 */
public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
