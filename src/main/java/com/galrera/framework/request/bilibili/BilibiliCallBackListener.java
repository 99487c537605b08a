/*
 * Defines the two callbacks through which a finished request reports its JSON result.
 */
package com.galrera.framework.request.bilibili;

public interface BilibiliCallBackListener {

	void success(String data);

	void fail(String error);
}
