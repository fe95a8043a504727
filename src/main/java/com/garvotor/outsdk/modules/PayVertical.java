/*
 * Vertical-layout counterpart of Pay with public fields in place of static accessors. run() stores
 * the activity and intent, sets orientation from "screen_orientation", configures the soft
 * keyboard, and reflectively installs a PayVerticalActivityControl. BackToGameReceiver reacts to
 * "back_to_broadcast" by updating mainLayout from the success and repeatOrder extras. Callers
 * assign receiver themselves, and unregister() releases it.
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
import android.view.WindowManager;

import com.garvotor.outsdk.ActivityResultCallback;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PayVerticalActivityControl;
import com.garvotor.outsdk.PayVerticalCallback;
import com.garvotor.outsdk.PayVerticalHandler;
import com.garvotor.outsdk.PayVerticalTypeListener;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.pay.verticalview.PayMainLayout;
import com.garvotor.sdk.protocols.ActivityControlInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class PayVertical implements ActivityResultCallback {

	public Activity			activity;
	public Intent				intent;
	public PayMainLayout mainLayout;

	public StateCounter helper;
	public BackToGameReceiver receiver;
	public IntentFilter filter;
	public PayVerticalTypeListener callback;

	public Handler handler = new PayVerticalHandler(this);

	public PayVerticalCallback listener = new PayVerticalCallback(this);

	/**
	 * 注销广播接收器
	 */
	public final void unregister(Context context) {
		// Does nothing when no receiver is held, so calling it twice is harmless.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
			filter = null;
		}
	}

	/**
	 * 设置屏幕方向与输入法模式，并注入Activity控制
	 */
	@Override
	public final void run(ActivityControlInterface activityControl, int versionCode,
			Intent intent) {
		activity = (Activity) activityControl;
		this.intent = intent;

		// The intent must have extras; an absent flag defaults to landscape.
		boolean isLandscape = this.intent.getExtras().getBoolean(
				"screen_orientation", true);
		activity.setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// ADJUST_RESIZE shrinks the window above the keyboard, and STATE_ALWAYS_HIDDEN keeps the
		// keyboard closed when the screen opens.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		try {
			// The method must be declared on the activity's own class. Failures are only printed,
			// leaving the activity without this control.
			Method mSetActivityControl = activity.getClass().getDeclaredMethod(
					"setActivityControl", ActivityControlInterface.class);

			mSetActivityControl.invoke(activity, new PayVerticalActivityControl(this,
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
		final PayVertical payVertical;


		public BackToGameReceiver(PayVertical payVertical) {
			this.payVertical = payVertical;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			DebugLog.info();
			try {
				if (!TextUtils.isEmpty(action) && action.equals("back_to_broadcast")) {
					boolean payResult = intent.getBooleanExtra("success", false);
					boolean repeatOrder = intent.getBooleanExtra("repeatOrder", false);
					// success=true sets the "none" template. A failure with repeatOrder shows the
					// explain error and counts "47-". Any other failure shows the retry error.
					if (payResult) {
						payVertical.mainLayout.setTplMessage("none");
					} else {
						if (repeatOrder) {
							payVertical.mainLayout.showExplainError();
							payVertical.mainLayout.showExplain(false,
									PayMessages.getMessage(TextKey.pay_fail_repeate_order), null);
							payVertical.helper.incrementState("47-");
						} else {
							payVertical.mainLayout.showRetryError();
						}

					}
				}
				// Progress is hidden for every broadcast reaching here, including other actions,
				// unless an earlier step threw.
				payVertical.mainLayout.hideProgress();
			} catch (Exception e) {
				e.toString();
				DebugLog.error();
			}

		}

	}
}
