/*
 * Starts an order payment through a bound payment service. pay() marks the payer as busy, binds
 * the service if no interface is held yet, and hands the order string and Handler to a background
 * ServiceBindRunnable. onServiceConnected wraps the binder as alixPay and notifies the lock
 * monitor. A disconnect clears alixPay.
 */
package com.garvotor.outsdk.alipay;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.garvotor.outsdk.AlixPayStub;
import com.garvotor.outsdk.AlipayLaunchCallback;
import com.garvotor.outsdk.ServiceBindRunnable;

public class GarvoTorMobileSecurePayer implements ServiceConnection {
	static String tag = "MobileSecurePayer";
	public Integer lock = 0;
	public IAlixPay alixPay = null;
	public boolean bound = false;
	public Activity activity = null;

	public final boolean pay(final String strOrderInfo, final Handler callback,
			Activity act) {
		// While bound is true, a later call returns false and starts no second payment.
		if (bound) {
			return false;
		}

		bound = true;
		activity = act;

		// The service is bound only when no interface is held, but the runnable is started in both
		// cases.
		if (alixPay == null) {
			activity.getApplicationContext().bindService(
					new Intent(IAlixPay.class.getName()).setPackage("com.alipay.android.app"), this,
					Service.BIND_AUTO_CREATE);
		}

		new Thread(new ServiceBindRunnable(this, strOrderInfo, callback)).start();
		return true;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// alixPay is set and notify() is called under the same monitor, so a thread waiting on
		// lock sees the new interface once it wakes.
		synchronized (lock) {
			alixPay = AlixPayStub.asInterface(service);
			lock.notify();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		alixPay = null;
	}

	public IRemoteServiceCallback remoteCallback = new AlipayLaunchCallback(this);
	
}
