/*
 * Parses the map returned by Alipay authorization: three keys are copied as they are, and
 * result_code is pulled out of the result string.
 */
package com.galrera.framework.pay.alipay;

import java.util.Map;

/**
 * 支付宝授权结果；result 为 key=value&... 形式，removeBrackets 时去掉值两边的引号
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            // A null map leaves every field null, so the getters return null rather than throwing.
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result != null) {
            // Splits on &; if result_code appears more than once, the last one wins. Example:
            // result_code="200"&x=1 with removeBrackets gives 200.
            for (String pair : result.split("&")) {
                if (pair.startsWith("result_code=")) {
                    resultCode = pair.substring("result_code=".length());
                    // The length check stops a lone quote character, which both starts and ends
                    // with a quote, from being cut.
                    if (removeBrackets && resultCode.startsWith("\"") && resultCode.endsWith("\"") && resultCode.length() > 1) {
                        resultCode = resultCode.substring(1, resultCode.length() - 1);
                    }
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
