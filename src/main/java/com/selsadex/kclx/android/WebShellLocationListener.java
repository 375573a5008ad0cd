package com.selsadex.kclx.android;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the latest location it was told
 */
public class WebShellLocationListener implements LocationListener {
	private volatile Location location;

	public Location getLocation() {
		return location;
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
