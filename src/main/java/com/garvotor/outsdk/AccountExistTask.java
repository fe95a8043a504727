/*
 * Checks whether a name is free without blocking the UI. The constructor reads the activity's
 * insdk_version extra and takes the name input's text at that moment, so typing after the task is
 * built does not change what is checked. doInBackground posts that text as the account parameter,
 * and onPostExecute parses the reply on the main thread.
 */
package com.garvotor.outsdk;

import android.app.Activity;
import android.os.AsyncTask;

import com.garvotor.outsdk.register.view.RegisterName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Asks the login server whether the typed name is taken (UserIntf.checkAccount); a taken name
 * (errno 213) gets its tip on the name row.
 */
public final class AccountExistTask extends AsyncTask {
	final RegisterName registerName;
	private final HttpSender sender;
	private final String account;

	public AccountExistTask(RegisterName registerName) {
		this.registerName = registerName;
		Activity activity = RegisterName.getActivity(registerName);
		sender = HttpSenderFactory.create(activity, activity.getIntent().getStringExtra("insdk_version"));
		account = RegisterName.getNameInput(registerName).getText().toString();
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		List pairs = new ArrayList();
		pairs.add(new BasicNameValuePair("account", account));
		// post gives back a Map whose "date" entry holds the reply text, plus an "http_error_code"
		// entry.
		return sender.post(pairs, RegisterEventHandler.URL + "UserIntf.checkAccount");
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			// A failed request leaves no "date" entry, and a reply that is not JSON also throws;
			// both end in the catch below with no tip shown.
			if (new JSONObject((String) ((Map) result).get("date")).getInt("errno") == 213) {
				RegisterName.showTipOf(registerName, PayMessages.getMessage(TextKey.reg_name_used),
						RegisterName.getNameRow(registerName));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
