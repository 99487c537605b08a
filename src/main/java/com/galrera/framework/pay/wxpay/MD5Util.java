/*
 * Computes MD5 digests of strings as lowercase hex text, used by WXPayUtil to build payment
 * signatures. MD5Encode encodes the string with the given charset, or the platform default when
 * charset is null or empty, digests it, then turns each byte into two characters through the fixed
 * digit table.
 */
package com.galrera.framework.pay.wxpay;

import java.security.MessageDigest;

public class MD5Util {
    private final static String[] hexDigits = { "0", "1", "2", "3", "4","5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
    /**
     * 计算inputString的MD5值（小写16进制）；出错时返回已复制的输入或null
     */
    public static String MD5Encode(String inputString,String charset) {
        String resultString = null;
        try {
            resultString = new String(inputString);
            MessageDigest md = MessageDigest.getInstance("MD5");
            //摘要后的字符串
            if(charset != null && !"".equals(charset)){
                resultString = byteArrayToHexString(md.digest(resultString.getBytes(charset)));
            }else{
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            }
        } catch (Exception ex) {
        }
        return resultString;
    }
    /**
     * 转换字节数组为16进制字串
     * @param b 字节数组
     * @return 16进制字串
     */
    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }
    /**
     * 将一个字节转化成16进制形式的字符串
     */
    private static String byteToHexString(byte b) {
        // Bytes are signed, so negatives are shifted into 0..255: -1 becomes 255, giving d1=15 and
        // d2=15, "ff"; 10 gives "0a", so every byte yields exactly two characters.
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

}
