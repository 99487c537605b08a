/*
 * Sends balance and withdrawal requests to the server, each after the same steps. Each method
 * first checks that the bean, its appId and its token are present, then builds the parameters and
 * Base64-encodes them as UTF-8 into the X-Param header. It adds X-AppId, X-CurTime (current Unix
 * seconds) and X-CheckSum, the MD5 hex of appId, time and encoded parameters joined in that order.
 * The token goes in its own header, and results reach the caller only through the given
 * StringCallback; validation failures are thrown before any request is made.
 */
package com.galrera.framework.request;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqBalanceBean;
import com.galrera.framework.util.EmptyUtils;
import com.galrera.framework.util.codec.Base64;
import com.galrera.framework.util.codec.DigestUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class RequestBalance {
	
	
	public static void info(ReqBalanceBean balance,StringCallback callback) throws Exception {
		if(balance == null) {
			throw new Exception("请求参数不能为空");
		}
		if(StringUtils.isEmpty(balance.getAppId())) {
			throw new Exception("appId不能为空");
		}
		if(StringUtils.isEmpty(balance.getToken())) {
			throw new Exception("token不能为空");
		}

		StringBuffer sp = new StringBuffer();
		sp.append("app_id=" + balance.getAppId());

		Map<String,String> headers = new HashMap<String,String>();
		try {
			String appId = balance.getAppId();
			// Example: appId a1 and CurTime 100 give X-Param YXBwX2lkPWEx for app_id=a1, and
			// X-CheckSum is md5Hex of "a1100YXBwX2lkPWEx".
			String CurTime = (System.currentTimeMillis() / 1000) + "";
			String param = new String(Base64.encodeBase64(sp.toString().getBytes("UTF-8")));
			String checkSum = DigestUtils.md5Hex(appId + CurTime + param);
			headers.put("X-Param", param);
			headers.put("X-AppId", appId);
			headers.put("X-CurTime", CurTime);
			headers.put("X-CheckSum", checkSum);
		} catch (Exception e) {
			// If encoding fails, the trace is printed and the request is still sent with whatever
			// headers were added before the failure.
			e.printStackTrace();
		}

		// A GET whose parameters travel only in the X-Param header, not in the URL.
		OkHttpUtils.get()
			.url("https://server.example/api/balance/info")
			.headers(headers)
			.addHeader("token", EmptyUtils.isNotEmpty(balance.getToken()) ? balance.getToken() : "")
			.build()
			.execute(callback);
	}
	
	
	
	public static void getBalance(ReqBalanceBean balance,StringCallback callback) throws Exception {
		if(balance == null) {
			throw new Exception("请求参数不能为空");
		}
		if(StringUtils.isEmpty(balance.getAppId())) {
			throw new Exception("appId不能为空");
		}
		if(StringUtils.isEmpty(balance.getToken())) {
			throw new Exception("token不能为空");
		}

		StringBuffer sp = new StringBuffer();
		sp.append("app_id=" + (EmptyUtils.isNotEmpty(balance.getAppId()) ? balance.getAppId():CommonUtils.getMyAppId()));
		// Page index and size are appended as given, with no checks; type becomes "0" when empty.
		sp.append("&page_index=" + balance.getPageIndex());
		sp.append("&page_size=" + balance.getPageSize());
		sp.append("&type=" + (EmptyUtils.isNotEmpty(balance.getType()) ? balance.getType():"0" ));
		
		Map<String,String> headers = new HashMap<String,String>();
		try {
			String appId = EmptyUtils.isNotEmpty(balance.getAppId()) ? balance.getAppId():CommonUtils.getMyAppId();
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
		
		OkHttpUtils.get()
		.url("https://server.example/api/balance/getBalance")
		.headers(headers)
		.addHeader("token", EmptyUtils.isNotEmpty(balance.getToken()) ? balance.getToken() : "")
		.build()
		.execute(callback);
	}
	
	
	
	
	
	public static void getWithdraw(ReqBalanceBean balance,StringCallback callback) throws Exception {
		
		if(balance == null) {
			throw new Exception("请求参数不能为空");
		}
		if(StringUtils.isEmpty(balance.getAppId())) {
			throw new Exception("appId不能为空");
		}
		if(StringUtils.isEmpty(balance.getToken())) {
			throw new Exception("token不能为空");
		}

		StringBuffer sp = new StringBuffer();
		// Only app_id goes into X-Param for this call.
		sp.append("app_id=" + (EmptyUtils.isNotEmpty(balance.getAppId()) ? balance.getAppId():CommonUtils.getMyAppId()));
		
		Map<String,String> headers = new HashMap<String,String>();
		try {
			String appId = EmptyUtils.isNotEmpty(balance.getAppId()) ? balance.getAppId():CommonUtils.getMyAppId();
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
		OkHttpUtils.get()
		.url("https://server.example/api/balance/getWithdraw")
		.headers(headers)
		.addHeader("token", EmptyUtils.isNotEmpty(balance.getToken()) ? balance.getToken() : "")
		.build()
		.execute(callback);
	}
	
	
	public static void addWithdraw(ReqBalanceBean balance,StringCallback callback) throws Exception {
		if(balance == null) {
			throw new Exception("请求参数不能为空");
		}
		if(StringUtils.isEmpty(balance.getAppId())) {
			throw new Exception("appId不能为空");
		}
		if(StringUtils.isEmpty(balance.getToken())) {
			throw new Exception("token不能为空");
		}
		if(StringUtils.isEmpty(balance.getAcctName()) || StringUtils.isEmpty(balance.getAcctNo())) {
			throw new Exception("参数有误不能为空");
		}
		
		// The amount must be above 100 and at most 200000: 100 is rejected, while 101 and 200000
		// pass. A null amount is rejected before it is unboxed for the comparisons.
		if(balance.getAmount() == null || balance.getAmount() <= 100 || balance.getAmount() > 200000) {
			throw new Exception("参数有误不能为空");
		}
		
		// Unlike the GET calls, X-Param here carries the whole bean serialized by Gson as JSON
		// rather than a key=value string.
		String data = new Gson().toJson(balance);
		
		Map<String,String> headers = new HashMap<String,String>();
		// Declared outside the try because the request body below reads it; it stays empty if
		// encoding fails.
		String checkSum = "";
		try {
			String appId = EmptyUtils.isNotEmpty(balance.getAppId()) ? balance.getAppId():CommonUtils.getMyAppId();
			String CurTime = (System.currentTimeMillis() / 1000) + "";
			String param = new String(Base64.encodeBase64(data.getBytes("UTF-8")));
			checkSum = DigestUtils.md5Hex(appId + CurTime + param);
			headers.put("X-Param", param);
			headers.put("X-AppId", appId);
			headers.put("X-CurTime", CurTime);
			headers.put("X-CheckSum", checkSum);
			headers.put("Content-Type", "application/json");
		} catch (Exception e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString()
		.url("https://server.example/api/balance/addWithdraw")
		.content("{\"data\":\""+checkSum+"\"}")
		.mediaType(MediaType.parse("application/json;charset=UTF-8"))
		.headers(headers)
		.addHeader("token", EmptyUtils.isNotEmpty(balance.getToken()) ? balance.getToken() : "")
		.build()
		.execute(callback);
	}
	
	
	
}
