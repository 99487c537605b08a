/*
 * Sends a mobile-number check for a product as a POST, after requiring a bean with appId, mobile
 * and productId. The three values are joined into an app_id, mobile and product_id string and
 * Base64-encoded as UTF-8 into X-Param. The request is signed with X-CheckSum, the MD5 hex of
 * appId, the current Unix seconds and that encoded string.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqCheckMobile;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestCheckMoblieConfig {
	
	public static void getData(ReqCheckMobile mobile,StringCallback callback) throws Exception {
		if(mobile == null) {
			throw new Exception("请求参数不能为空");
		}
		if(StringUtils.isEmpty(mobile.getAppId())) {
			throw new Exception("appId不能为空");
		}
		if(StringUtils.isEmpty(mobile.getMobile())) {
			throw new Exception("mobile不能为空");
		}
		if(StringUtils.isEmpty(mobile.getProductId())) {
			throw new Exception("productId不能为空");
		}
		
		StringBuffer sp = new StringBuffer();
		
		sp.append("app_id=" + (EmptyUtils.isNotEmpty(mobile.getAppId()) ? mobile.getAppId():CommonUtils.getMyAppId()));
		sp.append("&mobile=" + mobile.getMobile() );
		sp.append("&product_id=" + mobile.getProductId());
		
		Map<String,String> headers = new HashMap<String,String>();
		try {
			String appId = EmptyUtils.isNotEmpty(mobile.getAppId()) ? mobile.getAppId():CommonUtils.getMyAppId();
			String CurTime = (System.currentTimeMillis() / 1000) + "";
			String param = new String(Base64.encodeBase64(sp.toString().getBytes("UTF-8")));
			String checkSum = DigestUtils.md5Hex(appId + CurTime + param);
			headers.put("X-Param", param);
			headers.put("X-AppId", appId);
			headers.put("X-CurTime", CurTime);
			headers.put("X-CheckSum", checkSum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The POST has no form body, so parameters reach the server only through X-Param. The
		// token header is blank when the bean has none, since the token is not validated here.
		OkHttpUtils.post()
			.url("https://server.example/api/order/checkMobile")
			.headers(headers)
			.addHeader("token", EmptyUtils.isNotEmpty(mobile.getToken()) ? mobile.getToken() : "")
			.build()
			.execute(callback);
	}
	
}
