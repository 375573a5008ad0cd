/*
 * Single call from page JavaScript to a named native handler.
 */
package com.selsadex.kclx.android;

public interface IWebViewJSBridge
{		
	public abstract String invokeNativeAppInterface(String jsonInput, String handlerNameKey);
	
}
