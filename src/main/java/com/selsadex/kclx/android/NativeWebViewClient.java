package com.selsadex.kclx.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NativeWebViewClient extends WebViewClient
{
	private final IWebViewEventListener webviewEventListener;
	
	public NativeWebViewClient(Activity activity, IWebViewEventListener webviewEventListener)
	{
		this.webviewEventListener = webviewEventListener;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		webviewEventListener.onWebShellPageStarted(url);
	}
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		webviewEventListener.onWebShellPageFinished(url);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		webviewEventListener.onWebShellLoadingError(failingUrl);
	}
}
