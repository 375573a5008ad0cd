/*
 * String constants for a generic intent action and the ZXing capture activity name.
 */
package com.selsadex.kclx.android;

public class IntentConstant
{
	public static final String NORMAL_INTENT = "com.selsadex.kclx.android.IntentConstant.NORMAL";
	
	public static final String ZXING_CAPTURE_ACTIVITY = "com.google.zxing.activity.CaptureActivity";
}
