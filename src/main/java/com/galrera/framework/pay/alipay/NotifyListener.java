/*
 * Callbacks receiving a payment or authorization result, successful or failed.
 */
package com.galrera.framework.pay.alipay;

public interface NotifyListener {
    void success(Object result);

    void error(Object result);
}
