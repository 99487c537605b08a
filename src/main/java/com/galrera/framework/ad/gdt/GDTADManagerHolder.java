/*
 * Initializes the GDT ad SDK at most once per process using a static flag. The flag is set only
 * after GDTAdSdk.init returns, and any exception clears it, so the next call tries again.
 */
package com.galrera.framework.ad.gdt;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;

public class GDTADManagerHolder {

    private static boolean sInit;
    private static String TAG = "GDTADManagerHolder";

    public static void init(Context context,String appId) {
               try {
                   if(!sInit){
                       // appId 为广点通分配的应用 ID，只初始化一次
                       GDTAdSdk.init(context,appId);
                       sInit = true;
                   }
               }catch (Exception e){
                   sInit = false;
                   Log.e(TAG," 广点通广告初始化错误 +"+e.getMessage());
                   e.printStackTrace();
               }

    }
}
