/*
 * Relays a dialog button press to the page by evaluating the callback with a number.
 */
package com.selsadex.kclx.android;

import android.content.DialogInterface;

/**
 * listener for web view shell js interface alert dialog
 * 
 */
class WebShellJSInterfaceAlertDialogListener implements DialogInterface.OnClickListener {
	private final String callback;
	private final IWebViewWrapper wrapper;

	public WebShellJSInterfaceAlertDialogListener(String callback, IWebViewWrapper wrapper) {
		this.callback = callback;
		this.wrapper = wrapper;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int index) {
		// BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, so a callback named "onDone" gets
		// onDone(1) or onDone(0).
		this.wrapper.invokeJavaScriptInterface(this.callback + "(" + (index + 2) + ")");
	}
}
