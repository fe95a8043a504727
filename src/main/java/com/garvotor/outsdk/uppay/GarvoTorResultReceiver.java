/*
 * Reacts to a payment-result broadcast. onReceive reads the PayResult extra and, for "success",
 * "fail" or "cancel", logs it and shows a localized dialog through showResultDialog. Any other
 * value, or no extra at all, gets no log and no dialog.
 */
package com.garvotor.outsdk.uppay;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garvotor.outsdk.DismissClickListener;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.ResultDialog;
import com.garvotor.outsdk.TextKey;

/**
 * 接受银联返回的消息
 */
public class GarvoTorResultReceiver extends BroadcastReceiver {

	/**
	 * Only the message varies between results; the title and confirm button text always come from
	 * PayMessages.
	 */
	private void showResultDialog(String message, Context context) {
		AlertDialog alert = new ResultDialog(this, context);
		alert.setTitle(PayMessages.getMessage(TextKey.pay_result));
		alert.setMessage(message);
		alert.setButton(AlertDialog.BUTTON_POSITIVE,
				PayMessages.getMessage(TextKey.confirm),
				new DismissClickListener(this));

		alert.show();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The literal is compared first, so a missing extra (null) falls through every branch
		// without throwing.
		String payResult = intent.getStringExtra("PayResult");
		if ("success".equals(payResult)) {
			Log.i("UPPayDemo", "支付成功");
			showResultDialog(PayMessages.getMessage(TextKey.pay_succeed),
					context);
		} else if ("fail".equals(payResult)) {
			Log.i("UPPayDemo", "支付失败");
			showResultDialog(PayMessages.getMessage(TextKey.pay_fail), context);
		} else if ("cancel".equals(payResult)) {
			Log.i("UPPayDemo", "支付取消");
			showResultDialog(PayMessages.getMessage(TextKey.pay_cancel),
					context);
		}
	}
}
