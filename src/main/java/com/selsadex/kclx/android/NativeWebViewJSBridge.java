/*
 * Makes the inherited doInvoke callable from page JavaScript, passing the handler key first and
 * the JSON second.
 */
package com.selsadex.kclx.android;

import android.webkit.JavascriptInterface;

class NativeWebViewJSBridge extends WebViewJSBridge
{
	public NativeWebViewJSBridge(Object wrapper) {
		super(wrapper);
	}

	@JavascriptInterface
	public final String invokeNativeAppInterface(String jsonInput, String handlerNameKey) {
		return this.doInvoke(handlerNameKey, jsonInput);
	}
}
