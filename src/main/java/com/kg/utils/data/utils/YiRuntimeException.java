/*
 * Unchecked counterpart of YiException, taking a message and an optional cause.
 */
package com.kg.utils.data.utils;

public class YiRuntimeException extends RuntimeException{

	public YiRuntimeException(String msg) {
		
	super(msg);
	}
	
	public YiRuntimeException(String msg, Throwable cause) {
		
	super(msg, cause);
	}
}
