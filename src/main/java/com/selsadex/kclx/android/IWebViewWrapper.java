/*
 * A web view engine behind one contract: set it up with an activity and an event listener, pass
 * activity lifecycle and results to it, hand out its view for layout, bridge JavaScript both ways,
 * and navigate. NativeWebViewWrapper creates its fields in initialize, so initialize must come
 * before any other call.
 */
package com.selsadex.kclx.android;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface IWebViewWrapper
{
	public abstract boolean initialize(Activity activity, IWebViewEventListener webviewEventListener);
	
	public abstract void onPause();
	
	public abstract void onResume();
	
	public abstract void onDestroy();
	
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public abstract void registerResultListener(IWebViewWrapperResultListener resultListener);

	public abstract void onNewIntent(Intent intent);
	
	public abstract ViewGroup getWebView();
	
	public abstract void addJavaScriptInterface(String jsVariableName, Object object);
	
	public abstract void invokeJavaScriptInterface(String jsInterfaceName);
	
	public abstract void loadUrl(String url);
	
	public abstract void goBack();
}
