package com.garvotor.outsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.garvotor.outsdk.register.view.RegisterMainLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * What the register pages and the title bar ask of the register screen: registering on the login
 * server, handing a new account back to the caller, the agreement view and going back.
 */
public final class RegisterEventHandler {
	/**
	 * The server method name is appended, as in UserIntf.register.
	 */
	static final String URL = "http://login.paysdk.example/intf.php?method=";
	/** Where the phone sends the SMS that verifies its number, and the SMS text. */
	private static final String SMS_NUMBER = "10690000";
	private static final String SMS_TEXT = "REG";
	private final Activity activity;
	private final RegisterMainLayout layout;
	private final HttpSender sender;

	public RegisterEventHandler(Activity activity, Intent intent, RegisterMainLayout layout) {
		this.activity = activity;
		this.layout = layout;
		sender = HttpSenderFactory.create(activity, intent.getStringExtra("insdk_version"));
	}

	/**
	 * By name, with the captcha code and its token; with name null, by this phone's number, which
	 * an SMS from the phone verifies. The password goes encoded, as the login sends it.
	 */
	public void createAccount(String name, String password, String captcha, String token, final ResultCallback callback) {
		final List pairs = new ArrayList();
		// Name registration sends the captcha and its token. Phone registration sends the SMS and
		// the line number instead.
		if (name != null) {
			pairs.add(new BasicNameValuePair("username", name));
			pairs.add(new BasicNameValuePair("sc", token));
			pairs.add(new BasicNameValuePair("captcha", captcha));
		} else {
			// No sent or delivery intents are passed, so nothing here learns whether the SMS went
			// out.
			SmsManager.getDefault().sendTextMessage(SMS_NUMBER, null, SMS_TEXT, null, null);
			// getLine1Number can return null or an empty string, and it is sent as it comes.
			pairs.add(new BasicNameValuePair("phone", ((TelephonyManager) activity.getSystemService("phone")).getLine1Number()));
		}
		pairs.add(new BasicNameValuePair("password", PasswordEncoder.encode(password)));
		// The post runs off the UI thread. The callback runs on the UI thread with whatever the
		// sender returned.
		new AsyncTask() {
			@Override
			protected Object doInBackground(Object[] params) {
				return sender.post(pairs, URL + "UserIntf.register");
			}

			@Override
			protected void onPostExecute(Object result) {
				callback.onResult((Map) result);
			}
		}.execute();
	}

	/** "to_start_game": the new account (name, password, login type) goes back as the result; "to_name_register": the name page. */
	public void onEvent(String event, List params) {
		// params must hold the name, password and login type as Strings at indexes 0, 1 and 2.
		if ("to_start_game".equals(event)) {
			Intent data = new Intent();
			data.putExtra("login_name", (String) params.get(0));
			data.putExtra("login_pwd", (String) params.get(1));
			data.putExtra("login_type", (String) params.get(2));
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else if ("to_name_register".equals(event)) {
			layout.showNamePage();
		}
	}

	/** "to_view_protocal" opens the agreement; "to_back_by_titlebar" closes it, or else the screen. */
	public void onAction(String action, String arg) {
		if ("to_view_protocal".equals(action)) {
			layout.showProtocol();
		} else if ("to_back_by_titlebar".equals(action) && !layout.handleBack()) {
			activity.finish();
		}
	}
}
