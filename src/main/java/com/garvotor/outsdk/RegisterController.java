/*
 * Prepares the host activity for the register screen, then hands it a RegisterActivityControl
 * built from this controller and the control interface through a reflective setter call.
 */
package com.garvotor.outsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Window;

import com.garvotor.outsdk.register.view.RegisterMainLayout;
import com.garvotor.sdk.protocols.ActivityControlInterface;

/**
 * The register controller (function 6): sets up the host activity and injects
 * RegisterActivityControl, which shows the RegisterMainLayout.
 */
public final class RegisterController implements ActivityResultCallback {
	Activity activity;
	Intent intent;
	RegisterMainLayout layout;
	StateCounter statistics;

	@Override
	public final void run(ActivityControlInterface aci, int requestCode, Intent intent) {
		// The control interface has to be the activity itself; any other object makes this cast
		// throw ClassCastException.
		this.activity = (Activity) aci;
		this.intent = intent;
		// A missing extra counts as true, so landscape is the default.
		activity.setRequestedOrientation(intent.getBooleanExtra("screen_orientation", true)
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Android accepts window features only before content is set, so this has to run before
		// any layout is attached.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 通过反射注入界面控制接口
		try {
			// getDeclaredMethod finds only a method declared on the activity's own class, not an
			// inherited one; if none is found, the error is printed and no control is set.
			activity.getClass().getDeclaredMethod("setActivityControl", ActivityControlInterface.class)
					.invoke(activity, new RegisterActivityControl(this, aci));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
