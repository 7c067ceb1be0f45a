/*
 * Checked exception with a message and optional cause, thrown by DataAgent.trackEvent on invalid
 * parameters.
 */
package com.kg.utils.data.utils;

public class YiException extends Exception{

	public YiException(String msg) {
		
		super(msg);
	}
	
	public YiException(String msg, Throwable cause) {
		
	super(msg, cause);
	}
}
