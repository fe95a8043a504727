/*
 * Runs the registration screen's lifecycle on a shared RegisterController. On create it paints the
 * window white, shows a full-size RegisterMainLayout and counts "108-". On destroy it flushes the
 * counts after the base teardown. Back presses go to the layout first.
 */
package com.garvotor.outsdk;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.garvotor.outsdk.register.view.RegisterMainLayout;
import com.garvotor.sdk.protocols.ActivityControlInterface;

final class RegisterActivityControl extends BaseActivityControl
{
	final RegisterController registerControl;

	public RegisterActivityControl(RegisterController registerController, ActivityControlInterface controlInterface)
	{
		super(controlInterface);
		registerControl = registerController;
	}

	public final void onBackPressedControl()
	{
		// When handleBack returns true the press is consumed; only a false result lets the base
		// back behaviour run.
		if (!registerControl.layout.handleBack())
		{
			super.onBackPressedControl();
		}
	}

	public final void onCreateControl(Bundle bundle)
	{
		super.onCreateControl(bundle);
		// -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
		registerControl.activity.getWindow().getDecorView().setBackgroundColor(-1);
		registerControl.layout = new RegisterMainLayout(registerControl.activity, registerControl.intent);
		// Both layout sizes are -1 (MATCH_PARENT), so the layout fills the window.
		registerControl.activity.setContentView(registerControl.layout, new FrameLayout.LayoutParams(-1, -1));
		registerControl.statistics = StateCounter.getInstance();
		registerControl.statistics.countCodeRange("108-");
	}

	public final void onDestroyControl()
	{
		super.onDestroyControl();
		registerControl.statistics.flushStates(registerControl.activity);
	}
}
