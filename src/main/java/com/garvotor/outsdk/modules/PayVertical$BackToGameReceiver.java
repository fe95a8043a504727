package com.garvotor.outsdk.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TextKey;

public class PayVertical$BackToGameReceiver extends BroadcastReceiver {
	final PayVertical payVertical;


	public PayVertical$BackToGameReceiver(PayVertical payVertical) {
		super();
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
			payVertical.mainLayout.hideProgress();
		} catch (Exception e) {
			e.toString();
			DebugLog.error();
		}

	}

}
