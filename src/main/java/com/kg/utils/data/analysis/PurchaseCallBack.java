/*
 * Receives the outcome of a purchase verification as an error code and message.
 */
package com.kg.utils.data.analysis;

/**
 * 支付Call back 接口
 *
 */
public interface PurchaseCallBack {

	void onVerificationFinished(int errorCode, String errorMessage);
}
