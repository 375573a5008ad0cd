/*
 * A base activity that adds itself on create to one static ActivityHolder shared by all instances,
 * and removes itself on destroy. It also has helpers to hide the title bar or status bar and to
 * set a background on a view found by walking the decor view.
 */
package com.selsadex.kclx.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ManagedActivity extends Activity
{
	private static final ActivityHolder activityHolder = new ActivityHolder();
	
	public static ActivityHolder getActivityHolder()
	{
		return activityHolder;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activityHolder.addActivity(this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		activityHolder.removeActivity(this);
	}
	
	protected void hideTitleBar()
	{
		// A window feature can only be requested before content is added, so call this before
		// setContentView or addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@SuppressWarnings("deprecation")
	protected void hideSystemBar()
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	protected void setBackgroundImage(final int id)
	{
		// Expects decor FrameLayout, then a LinearLayout at child 0, then a FrameLayout at child
		// 1. Other layouts throw a cast or null error, and a decor view that is not a FrameLayout
		// is left unchanged.
		View view = getWindow().getDecorView();
		if(view instanceof FrameLayout) {
			FrameLayout frameLayout = (FrameLayout)view;
			LinearLayout linearLayout = (LinearLayout)frameLayout.getChildAt(0);
			FrameLayout frameLayout2 = (FrameLayout)linearLayout.getChildAt(1);
			View relativeLayout = frameLayout2.getChildAt(0);
			relativeLayout.setBackgroundResource(id);
		}    	
	}
	
}
