/*
 * Implements IWebViewWrapper with the platform WebView. initialize creates the view, its two
 * clients, the result-listener list and the settings, and every other method works on those
 * fields. Activity results go to the registered listeners in order until one claims them. If none
 * does, the result finishes a pending file-chooser upload held by the chrome client.
 */
package com.selsadex.kclx.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

class NativeWebViewWrapper implements IWebViewWrapper
{
	private List<IWebViewWrapperResultListener> resultListeners;
		
	private WebView webView;
	
	private NativeWebViewChromeClient webViewChromeClient;
	private NativeWebViewClient webViewClient;
		
	private boolean isInit;
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public boolean initialize(
			Activity activity,
			IWebViewEventListener webviewEventListener)
	{
		boolean init = false;
		
		if(!isInit)
		{
			webView = new WebView(activity);
			webViewClient = new NativeWebViewClient(activity, webviewEventListener);
			webViewChromeClient = new NativeWebViewChromeClient(activity);
			resultListeners = new ArrayList<IWebViewWrapperResultListener>();
			
			// Renders the web view into a hardware layer.
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(webViewChromeClient);

			WebSettings webSettings = webView.getSettings();

			// Images load automatically only on API 19 and later; on older devices they are not
			// fetched.
			webSettings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= 19);
			// File URLs may be loaded, but their scripts cannot read content from other origins.
			webSettings.setAllowFileAccess(true);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
			webSettings.setSupportZoom(false);
			webSettings.setBuiltInZoomControls(false);
			// Wide viewport and overview mode together apply the page's viewport tag and zoom out
			// to fit the screen width.
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			// JavaScript must be on for objects added through addJavaScriptInterface to be
			// reachable from pages.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			
			init = true;
		}
		
		return init;
	}

	@Override
	public void registerResultListener(IWebViewWrapperResultListener resultListener)
	{
		resultListeners.add(resultListener);
	}

	@Override
	public void addJavaScriptInterface(String jsVariableName, Object object)
	{
		// Each object is wrapped in a new NativeWebViewJSBridge, so page script sees the bridge's
		// invokeNativeAppInterface under the given name, not the object's own methods.
		webView.addJavascriptInterface(new NativeWebViewJSBridge(object),
				                       jsVariableName);
	}

	@Override
	public void invokeJavaScriptInterface(String jsInterfaceName)
	{
		// Runs the text as script in the current page; for example "goBack()" loads the URL
		// javascript:goBack().
		webView.loadUrl("javascript:" + jsInterfaceName);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		// Listeners are asked in registration order; the first that returns true consumes the
		// result, and the file-chooser handling below is skipped.
		for(IWebViewWrapperResultListener resultListener : resultListeners)
		{
			if(resultListener.onActivityResult(this, requestCode, resultCode, data)) {
				return;
			}
		}
		
		// Two request codes tell the single-Uri chooser callback apart from the Uri-array one.
		if(requestCode == WebViewConstant.FILECHOOSER_RESULTCODE) {
			ValueCallback<Uri> uploadMessage = webViewChromeClient.getUploadMessage();
			if(null != uploadMessage) {
				// A cancelled result or missing data still answers the callback, with null.
				Uri result = data == null || resultCode != Activity.RESULT_OK ? null
						: data.getData();
				uploadMessage.onReceiveValue(result);
			}
		} else if(requestCode == WebViewConstant.FILECHOOSER_RESULTCODE5) {
			ValueCallback<Uri[]> uploadMessage = webViewChromeClient.getUploadMessage5();
			if(null != uploadMessage) {
				Uri result = data == null || resultCode != Activity.RESULT_OK ? null
						: data.getData();
				// The array callback gets an empty array rather than null when nothing was picked;
				// for example RESULT_CANCELED sends new Uri[0].
				if(result != null)
					uploadMessage.onReceiveValue(new Uri[] {result});
				else
					uploadMessage.onReceiveValue(new Uri[0]);
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent)
	{
	}

	@Override
	public ViewGroup getWebView()
	{
		return webView;
	}

	@Override
	public void loadUrl(String url)
	{
		// Loads with no extra HTTP headers.
		webView.loadUrl(url, null);
	}
	
	@Override
	public void goBack()
	{
		// Does nothing when there is no history to go back to.
		if(webView.canGoBack()) {
			webView.goBack();
		}
	}
	
	@Override
	public void onPause()
	{
		// pauseTimers applies to the whole process, pausing JavaScript timers for every WebView,
		// not just this one.
		webView.pauseTimers();
		webView.onPause();
	}

	@Override
	public void onResume()
	{
		// Resumes the process-wide timers paused in onPause, then this view.
		webView.resumeTimers();
		webView.onResume();
	}

	@Override
	public void onDestroy()
	{
		// After destroy the WebView must not be used again, so no other wrapper method may follow.
		webView.destroy();
	}
}
