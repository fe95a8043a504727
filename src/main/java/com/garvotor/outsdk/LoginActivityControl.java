/*
 * Runs the login screen's lifecycle by filling in fields of a shared LoginController. On create it
 * builds the view tree, the row of two buttons, the request object and the statistics counter.
 * When an activity result arrives with request code 102, it fills the form from the returned
 * intent and starts a login. On destroy it flushes the counted states. onCreateControl must run
 * before any result arrives, because the result path uses the loginView, loginRequest and
 * statistics fields that onCreateControl assigns.
 */
package com.garvotor.outsdk;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garvotor.outsdk.login.view.LoginView;
import com.garvotor.sdk.protocols.ActivityControlInterface;

final class LoginActivityControl extends BaseActivityControl
{
	/**
	 * Shared state holder: this class writes its view, button, request and counter fields and
	 * reads its activity, intent, version and click listener.
	 */
	final LoginController loginController;

	public LoginActivityControl(LoginController loginController2, ActivityControlInterface controlInterface)
	{
		super(controlInterface);
		loginController = loginController2;
	}

	@Override
	public final void onActivityResultControl(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResultControl(requestCode, resultCode, intent);
		// Only request code 102 is handled; any other code returns after the base call with no
		// further effect.
		switch (requestCode)
		{
			case 102:
			{
				// With no intent there is nothing to fill in, so the form is left as it was and no
				// login starts.
				if (intent != null)
				{
					// The loading indicator is shown before either login path begins, so both
					// paths start with it visible.
					loginController.loginView.showLoading();
					String userName = intent.getStringExtra("login_name");
					String password = intent.getStringExtra("login_pwd");
					String loginType = intent.getStringExtra("login_type");
					loginController.loginView.setUserName(userName);
					loginController.loginView.setPassword(password);
					LoginRequest.setLoginType(loginType);
					// Type "1" counts the "103-" code range and sends the request through
					// loginRequest with a LoginResponseCallback that holds the name and password;
					// any other type goes straight to LoginController.login with null for its last
					// two arguments.
					if (loginType.equals("1"))
					{
						LoginController loginController2 = loginController;
						loginController2.statistics.countCodeRange("103-");
						loginController2.loginRequest.request(new LoginResponseCallback(loginController2, userName, password));
					}
					else
					{
						LoginController.login(loginController, userName, password, null, null);
					}
					String nameMessage = "login name = " + userName;
					DebugLog.log();
					String passwordMessage = "login password = " + password;
					DebugLog.log();
				}
				return;
			}
		}
	}

	@Override
	public final void onCreateControl(Bundle bundle)
	{
		super.onCreateControl(bundle);
		// The root fills its parent (-1 is MATCH_PARENT) and centres its child with gravity 17,
		// which is CENTER_VERTICAL (16) plus CENTER_HORIZONTAL (1).
		loginController.container = new LinearLayout(loginController.activity);
		loginController.container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		loginController.container.setGravity(17);
		loginController.activity.setContentView(loginController.container);
		// The login view is a fixed 320 dp wide, converted to pixels for this screen's density,
		// and wraps its height (-2 is WRAP_CONTENT).
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(loginController.activity, 320.0F), -2);
		loginController.loginView = new LoginView(loginController.activity, loginController.insdkVersion, loginController.intent);
		loginController.loginView.setLayoutParams(params);
		// The form sits in a ScrollView so it can still be scrolled into reach when the window is
		// resized for the keyboard.
		ScrollView scrollView = new ScrollView(loginController.activity);
		scrollView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
		scrollView.addView(loginController.loginView);
		loginController.container.addView(scrollView);
		LoginView loginView = loginController.loginView;
		LoginController loginController2 = loginController;
		// Button row: both buttons get weight 1 in a full-width row, so they split its width
		// evenly.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -2);
		params2.weight = 1.0F;
		LinearLayout layout = new LinearLayout(loginController2.activity);
		layout.setLayoutParams(params2);
		// Both buttons are 47 dp tall. The 4 dp inner margin on each button leaves an 8 dp gap
		// between them, and each has a bottom margin of twice 8 dp, which is 16 dp.
		int buttonHeight = CommonUtils.dpToPx(loginController2.activity, 47.0F);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(-1, buttonHeight);
		params3.weight = 1.0F;
		params3.rightMargin = CommonUtils.dpToPx(loginController2.activity, 4.0F);
		params3.bottomMargin = CommonUtils.dpToPx(loginController2.activity, 8.0F) * 2;
		loginController2.switchButton = new Button(loginController2.activity);
		loginController2.switchButton.setLayoutParams(params3);
		loginController2.switchButton.setText(PayMessages.getMessage(TextKey.pay_qr_register_txt));
		loginController2.switchButton.setOnClickListener(loginController2.clickListener);
		loginController2.switchButton.setTextColor(-1);
		// Mdpi screens take the background images from the Mdpi/ folder; in both cases the second
		// and third images are the same press image.
		if (CommonUtils.isMdpi(loginController2.activity))
		{
			loginController2.resourceLoader.setStateBackground(loginController2.switchButton, "Mdpi/zc_btn_normal.9.png", "Mdpi/zc_btn_press.9.png", "Mdpi/zc_btn_press.9.png", loginController2.insdkVersion);
		}
		else
		{
			loginController2.resourceLoader.setStateBackground(loginController2.switchButton, "zc_btn_normal.9.png", "zc_btn_press.9.png", "zc_btn_press.9.png", loginController2.insdkVersion);
		}
		layout.addView(loginController2.switchButton);
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(-1, buttonHeight);
		params4.weight = 1.0F;
		params4.leftMargin = CommonUtils.dpToPx(loginController2.activity, 4.0F);
		params4.bottomMargin = CommonUtils.dpToPx(loginController2.activity, 8.0F) * 2;
		loginController2.loginButton = new Button(loginController2.activity);
		loginController2.loginButton.setLayoutParams(params4);
		loginController2.loginButton.setText(PayMessages.getMessage(TextKey.pay_login_txt));
		loginController2.loginButton.setOnClickListener(loginController2.clickListener);
		loginController2.loginButton.setTextColor(-1);
		if (CommonUtils.isMdpi(loginController2.activity))
		{
			loginController2.resourceLoader.setStateBackground(loginController2.loginButton, "Mdpi/dr_btn_normal.9.png", "Mdpi/dr_btn_press.9.png", "Mdpi/dr_btn_press.9.png", loginController2.insdkVersion);
		}
		else
		{
			loginController2.resourceLoader.setStateBackground(loginController2.loginButton, "dr_btn_normal.9.png", "dr_btn_press.9.png", "dr_btn_press.9.png", loginController2.insdkVersion);
		}
		layout.addView(loginController2.loginButton);
		// The finished row is handed to the login view, which places it.
		loginView.setRegisterAndLoginView(layout);
		// The request object is built from the same activity and launch intent as the view;
		// statistics uses the shared StateCounter instance.
		loginController.loginRequest = new LoginRequest(loginController.activity, loginController.intent);
		loginController.statistics = StateCounter.getInstance();
		// 18 is SOFT_INPUT_STATE_HIDDEN (2) plus SOFT_INPUT_ADJUST_RESIZE (16): the keyboard
		// starts hidden and the window resizes when the keyboard opens.
		loginController.activity.getWindow().setSoftInputMode(18);
	}

	@Override
	public final void onDestroyControl()
	{
		super.onDestroyControl();
		// Counted states are flushed after the base teardown, using the activity that the
		// controller still holds.
		loginController.statistics.flushStates(loginController.activity);
	}
}
