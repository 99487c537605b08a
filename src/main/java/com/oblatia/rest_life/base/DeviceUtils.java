/*
 * Sends a device registration request built from the manufacturer name, a stored or generated
 * device identifier and a stored channel, with a fixed app id. The response and any error are
 * ignored.
 */
package com.oblatia.rest_life.base;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.bean.req.ReqAddDevice;
import com.galrera.framework.request.RequsetDevice;

import okhttp3.Call;

/**
 * 设备记录工具类
 *
 */
public class DeviceUtils {

    private static String TAG = "DeviceUtils";

    public static void addDevice(Context context){
        // Any exception while building or sending is swallowed, so it does not reach the caller.
        try{

            ReqAddDevice reqAddDevice = new ReqAddDevice();
            String manufacturer = Build.MANUFACTURER;
            // Always computed, but used only as a fallback.
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            String deviceNo = SPUtils.getInstance().getString("app_aoid", "");

            // The stored "app_aoid" value takes priority; the generated UUID is used when that
            // value is empty or missing.
            if(StringUtils.isEmpty(deviceNo)){
                deviceNo = uuid;
            }

            // Falls back to a fixed default channel when none is stored.
            String channelNo = SPUtils.getInstance().getString("app_channel_no", "huawei");

            reqAddDevice.setChannelId(channelNo);
            reqAddDevice.setDeviceNo(deviceNo);
            reqAddDevice.setDeviceName(manufacturer);

            reqAddDevice.setAppId("rest_life");

            // Both callbacks are empty, so the request is fire-and-forget.
            RequsetDevice.addData(reqAddDevice, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                }
            });
        }catch (Exception e){

        }
    }
}
