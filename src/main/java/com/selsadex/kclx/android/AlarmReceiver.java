/*
 * Each broadcast this receiver gets starts WebShellService through an explicit intent built from
 * the receiving context.
 */
package com.selsadex.kclx.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent service = new Intent(context, WebShellService.class);
        context.startService(service);
	}
}
