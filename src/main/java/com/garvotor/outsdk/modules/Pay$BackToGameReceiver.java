package com.garvotor.outsdk.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TextKey;

public class Pay$BackToGameReceiver extends BroadcastReceiver {
	final Pay pay;

	public Pay$BackToGameReceiver(Pay pay) {
		super();
		this.pay = pay;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		DebugLog.info();
		try {
			if (!TextUtils.isEmpty(action) && action.equals("back_to_broadcast")) {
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
