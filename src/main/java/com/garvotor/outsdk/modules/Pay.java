/*
 * Drives the payment screen whose orientation comes from the launching intent. run() stores the
 * activity and intent, sets orientation from "screen_orientation", and reflectively hands the
 * activity a PayActivityControl wrapping this object. register() installs a BackToGameReceiver for
 * "back_to_broadcast", the broadcast PayWeb.finishWithResult sends, and the receiver updates
 * mainLayout from its success and repeatOrder extras. isReady, isFinished and isCancelled read the
 * screen state from which parts of mainLayout are visible.
 */
package com.garvotor.outsdk.modules;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.garvotor.outsdk.ActivityResultCallback;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.PayActivityControl;
import com.garvotor.outsdk.PayCallback;
import com.garvotor.outsdk.PayHandler;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PayTypeListener;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.pay.view.PayMainLayout;
import com.garvotor.sdk.protocols.ActivityControlInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Pay implements ActivityResultCallback {

	private Activity			activity;
	private Intent				intent;

	private PayMainLayout mainLayout;
	private StateCounter helper;
	private BackToGameReceiver receiver;

	private PayTypeListener callback;
	private IntentFilter filter;

	/**
	 * handler and listener are built with this instance during construction, before run() has set
	 * activity or intent.
	 */
	public Handler handler = new PayHandler(this);

	private PayCallback listener = new PayCallback(this);

	/**
	 * The static getters and setters let collaborator classes reach private state. Each setter
	 * returns the value it stored.
	 */
	public static Activity getActivity(Pay pay) {
		return pay.activity;
	}

	public static PayTypeListener setCallback(Pay pay, PayTypeListener callback) {
		pay.callback = callback;
		return callback;
	}

	public static StateCounter setHelper(Pay pay, StateCounter helper) {
		pay.helper = helper;
		return helper;
	}

	public static PayMainLayout setMainLayout(Pay pay, PayMainLayout mainLayout) {
		pay.mainLayout = mainLayout;
		return mainLayout;
	}

	public static PayMainLayout getMainLayout(Pay pay) {
		return pay.mainLayout;
	}

	public static Intent getIntent(Pay pay) {
		return pay.intent;
	}

	public static StateCounter getHelper(Pay pay) {
		return pay.helper;
	}

	public static PayTypeListener getCallback(Pay pay) {
		return pay.callback;
	}

	public static PayCallback getListener(Pay pay) {
		return pay.listener;
	}

	public final void register(Context context) {
		// Any earlier receiver is unregistered first, so at most one receiver per Pay is
		// registered at a time.
		if (receiver != null) {
			unregister(context);
		}

		receiver = new BackToGameReceiver(this);
		filter = new IntentFilter();
		filter.addAction("back_to_broadcast");
		context.registerReceiver(receiver, filter);
	}

	public final boolean isReady() {
		// mainLayout must already be set through setMainLayout; these visibility checks
		// dereference it directly.
		return mainLayout.getProgressVisibility() == View.VISIBLE;
	}

	public final void unregister(Context context) {
		// With no receiver held this does nothing, so repeated calls never unregister the same
		// receiver twice.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
			filter = null;
		}
	}

	public final boolean isFinished() {
		return mainLayout.getExplainVisibility() == View.VISIBLE;
	}

	public final boolean isCancelled() {
		return mainLayout.getChoiceCardVisibility() == View.VISIBLE;
	}

	@Override
	public void run(ActivityControlInterface activityControl, int versionCode,
			Intent intent) {

		activity = (Activity) activityControl;
		this.intent = intent;

		// The intent must carry extras. A missing "screen_orientation" defaults to true, which
		// means landscape.
		boolean isLandscape = this.intent.getExtras().getBoolean(
				"screen_orientation", true);
		activity.setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		try {
			// getDeclaredMethod finds only a method declared on the activity's own class, not an
			// inherited one. Any reflection failure is printed and run() returns with no control
			// installed.
			Method mSetActivityControl = activity.getClass().getDeclaredMethod(
					"setActivityControl", ActivityControlInterface.class);

			mSetActivityControl.invoke(activity, new PayActivityControl(this,
					activityControl));
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

	public static class BackToGameReceiver extends BroadcastReceiver {
		final Pay pay;

		public BackToGameReceiver(Pay pay) {
			this.pay = pay;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			DebugLog.info();
			try {
				// Other actions skip the result handling but still reach hideProgress below.
				if (!TextUtils.isEmpty(action) && action.equals("back_to_broadcast")) {
					// Missing extras read as false. Example: success=true shows the "none"
					// template. success=false with repeatOrder=true shows the explain view and
					// counts state "47-". Both false shows the retry hint.
					boolean payResult = intent.getBooleanExtra("success", false);
					boolean repeatOrder = intent.getBooleanExtra("repeatOrder", false);
					if (payResult) {
						Pay.getMainLayout(pay).showTplMessage("none");
					} else {
						if (repeatOrder) {
							Pay.getMainLayout(pay).showExplainView();
							Pay.getMainLayout(pay).showExplain(false,
									PayMessages.getMessage(TextKey.pay_fail_repeate_order), null);
							Pay.getHelper(pay).incrementState("47-");
						} else {
							Pay.getMainLayout(pay).showRetryHint();
						}

					}
				}
				Pay.getMainLayout(pay).hideProgress();
			} catch (Exception e) {
				e.toString();
				DebugLog.error();
			}

		}

	}
}
