/*
 * Notifications for page start, page finish and loading errors, each with its URL.
 */
package com.selsadex.kclx.android;

public interface IWebViewEventListener
{
	abstract void onWebShellPageFinished(String url);

	abstract void onWebShellPageStarted(String url);

	abstract void onWebShellLoadingError(String url);
}
