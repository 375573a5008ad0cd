package com.selsadex.kclx.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the live managed activities
 */
public class ActivityHolder
{
	private final List<Activity> activities = new ArrayList<Activity>();
	
	public synchronized void addActivity(Activity activity)
	{
		activities.add(activity);
	}
	
	public synchronized void removeActivity(Activity activity)
	{
		activities.remove(activity);
	}
	
	public synchronized void removeAndFinishAllActivities()
	{
		for(Activity activity : activities)
		{
			activity.finish();
		}
		activities.clear();
	}
}
