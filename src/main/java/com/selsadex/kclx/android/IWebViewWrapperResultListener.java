/*
 * Handles an activity result; returning true stops NativeWebViewWrapper passing it further.
 */
package com.selsadex.kclx.android;

import android.content.Intent;

public interface IWebViewWrapperResultListener
{
	abstract boolean onActivityResult(
			IWebViewWrapper  webViewWrapper,
			int              requestCode,
			int              resultCode,
			Intent           data);
}
