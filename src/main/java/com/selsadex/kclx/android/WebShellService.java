package com.selsadex.kclx.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WebShellService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
