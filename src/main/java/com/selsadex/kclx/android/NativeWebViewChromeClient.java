package com.selsadex.kclx.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Keeps a page's file input callback and opens a content chooser for it;
 * NativeWebViewWrapper.onActivityResult answers the callback.
 */
class NativeWebViewChromeClient extends WebChromeClient
{
	private final Activity activity;
	
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessage5;
	
	public NativeWebViewChromeClient(Activity activity)
	{
		this.activity = activity;
	}
	
	public ValueCallback<Uri> getUploadMessage()
	{
		return uploadMessage;
	}
	
	public ValueCallback<Uri[]> getUploadMessage5()
	{
		return uploadMessage5;
	}
	
	// file input before Android 5.0
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
	{
		uploadMessage = uploadMsg;
		startChooser(acceptType, WebViewConstant.FILECHOOSER_RESULTCODE);
	}
	
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams)
	{
		uploadMessage5 = filePathCallback;
		String[] acceptTypes = fileChooserParams.getAcceptTypes();
		startChooser(acceptTypes.length == 0 ? null : acceptTypes[0], WebViewConstant.FILECHOOSER_RESULTCODE5);
		return true;
	}
	
	private void startChooser(String acceptType, int requestCode)
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
		activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
	}
}
