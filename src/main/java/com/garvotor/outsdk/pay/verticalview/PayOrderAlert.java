/*
 * Builds its whole view tree in the constructor: a translucent black full-screen layer that
 * centres a skinned dialog holding the tip text above a single button. Clicks on the button go to
 * a PayOrderAlertClickListener given this alert, and the three getters expose the order flag, the
 * activity and the parent view to other classes.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PayOrderAlertClickListener;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.TextKey;

/**
 * Dimmed full-screen alert with one tip and one button. With an app_order_id in the intent the
 * button reads back-to-game and closes the activity; without one it reads confirm and hides the
 * alert.
 */
public class PayOrderAlert extends LinearLayout {

	private Activity activity;
	private boolean hasOrderId;

	public PayOrderAlert(Activity activity, Intent intent, String tipMsg) {
		super(activity);
		this.activity = activity;
		// Decided once, at construction; a null and an empty app_order_id both count as no order.
		hasOrderId = !TextUtils.isEmpty(intent.getStringExtra("app_order_id"));
		String version = intent.getStringExtra("insdk_version");
		ResourceLoader skinHelper = ResourceLoader.getInstance(activity);
		setLayoutParams(new LayoutParams(-1, -1));
		setOrientation(LinearLayout.VERTICAL);
		// 0xa0000000 is black with alpha 0xa0, 160 of 255, so the screen behind shows through
		// dimmed.
		setBackgroundColor(0xa0000000);
		setGravity(Gravity.CENTER);

		LinearLayout dialog = new LinearLayout(activity);
		dialog.setOrientation(LinearLayout.VERTICAL);
		skinHelper.setBackground(dialog, "qihoo_pay_dialog_bg.9.png", version);
		LayoutParams dialogParams = new LayoutParams(-1, -2);
		// Margins of 20 dp on both sides keep the full-width dialog off the screen edges.
		dialogParams.leftMargin = dialogParams.rightMargin = CommonUtils.dpToPx(activity, 20);
		addView(dialog, dialogParams);

		TextView tipText = new TextView(activity);
		tipText.setGravity(Gravity.CENTER);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 16 is scaled by screen density like the dp
		// margins.
		tipText.setTextSize(1, 16);
		tipText.setTextColor(Color.BLACK);
		tipText.setText(tipMsg);
		LayoutParams tipParams = new LayoutParams(-1, -2);
		// The tip gets 30 dp above and 15 dp below, with 10 dp at each side.
		tipParams.setMargins(CommonUtils.dpToPx(activity, 10), CommonUtils.dpToPx(activity, 30),
				CommonUtils.dpToPx(activity, 10), CommonUtils.dpToPx(activity, 15));
		dialog.addView(tipText, tipParams);

		Button confirmButton = new Button(activity);
		confirmButton.setTextSize(1, 18);
		confirmButton.setText(PayMessages.getMessage(hasOrderId ? TextKey.back_to_game : TextKey.confirm));
		// The pressed image serves both the pressed state and the third state.
		skinHelper.setStateBackground(confirmButton, "qihoo_gray_button_normal.9.png",
				"qihoo_gray_button_press.9.png", "qihoo_gray_button_press.9.png", version);
		confirmButton.setOnClickListener(new PayOrderAlertClickListener(this, (byte) 0));
		// The button is a fixed 160 dp wide and centred, rather than filling the dialog.
		LayoutParams confirmParams = new LayoutParams(CommonUtils.dpToPx(activity, 160), -2);
		confirmParams.gravity = Gravity.CENTER;
		confirmParams.bottomMargin = CommonUtils.dpToPx(activity, 15);
		dialog.addView(confirmButton, confirmParams);
	}

	public final boolean isHasOrderId() {
		return hasOrderId;
	}

	public final Activity getActivity() {
		return activity;
	}

	public final ViewParent getParentView() {
		return getParent();
	}
}
