/*
 * Notifies a callback when connectivity changes. The constructor caches the ConnectivityManager
 * taken from the activity. On each connectivity broadcast, onReceive fires the callback if the
 * active network is mobile or Wi-Fi, or if no usable network remains.
 */
package com.garvotor.outsdk.webcontrol;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.NetChangeCallback;

public class NetApnChangeReceiver extends BroadcastReceiver {

	public NetChangeCallback listener;
	public Activity activity;
	/**
	 * Stays null only if the service lookup fails; onReceive then retries the lookup.
	 */
	private ConnectivityManager connectivityManager = null;

	public NetApnChangeReceiver(Activity activity, NetChangeCallback listener) {

		this.listener = listener;
		this.activity = activity;
		connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			return;
		}

		DebugLog.log();

		if (connectivityManager != null) {
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			// A missing or unavailable network also counts as a change, so a disconnect triggers
			// the callback too.
			if (null != netInfo && netInfo.isAvailable()) {
				int type = netInfo.getType();
				if (type == ConnectivityManager.TYPE_MOBILE
						|| type == ConnectivityManager.TYPE_WIFI) {
					if (listener != null) {
						listener.onNetChanged();
					}
				}

			} else {
				DebugLog.log();
				if (listener != null) {
					listener.onNetChanged();
				}
			}
		} else {
			// The current broadcast then gets no callback; only later broadcasts can use the new
			// manager.
			connectivityManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			DebugLog.log();
		}
	}
}
