/*
 * Builds the page once in the constructor and gets its values later from setChangeUi, which needs
 * setPaySuccessParam called first because both the exchanged value and the saved bank code read
 * the form's pay type. addText stacks the five text rows in a vertical layout, while the two
 * buttons sit in a second layout aligned to the parent's bottom. A single
 * PaySuccessViewClickListener takes the clicks of both buttons, and the getters expose the
 * buttons, activity, form and result holder to other classes.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PaySuccessViewClickListener;
import com.garvotor.outsdk.PrefsStore;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.TextKey;

/**
 * Recharge-success page of the portrait form: what was exchanged, account, product, order number
 * and amount, with continue and back-to-game buttons pinned to the bottom.
 */
public class PaySuccessView extends RelativeLayout {

	private Activity activity;
	private Intent intent;
	/**
	 * Set only by setPaySuccessParam; until then setChangeUi fails on it, and the exception is
	 * caught there.
	 */
	private PayTplView tplView;
	/**
	 * The process-wide StateCounter instance, taken at the end of the constructor and only handed
	 * out through getResultHolder here.
	 */
	private StateCounter resultHolder;
	private TextView exchangeText, accountText, productText, orderNumText, paymentAmountText;
	private Button continueButton, backButton;

	public PaySuccessView(Activity activity, Intent intent, String version) {
		super(activity);
		this.activity = activity;
		this.intent = intent;
		ResourceLoader skinHelper = ResourceLoader.getInstance(activity);
		setLayoutParams(new LayoutParams(-1, -1));

		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		addView(rootLayout, new LayoutParams(-1, -1));
		// The headline row gets a 30 dp top margin and size 16; the four detail rows below use 12
		// dp margins and size 14.
		exchangeText = addText(rootLayout, 30, 16, Color.BLACK);
		skinHelper.setCompoundDrawables(exchangeText, "qihoo_pay_sucess.png", null, null, version);
		exchangeText.setCompoundDrawablePadding(CommonUtils.dpToPx(activity, 8));
		accountText = addText(rootLayout, 12, 14, 0xFF4B4B47);
		productText = addText(rootLayout, 12, 14, 0xFF4B4B47);
		orderNumText = addText(rootLayout, 12, 14, 0xFF4B4B47);
		// The amount row alone is orange; the other detail rows are grey.
		paymentAmountText = addText(rootLayout, 12, 14, 0xFFFF6600);

		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams buttonLayoutParams = new LayoutParams(-1, -2);
		buttonLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
		// Screens that CommonUtils.isMdpi reports get a 40 dp bottom margin, all others 140 dp.
		buttonLayoutParams.bottomMargin = CommonUtils.dpToPx(activity, CommonUtils.isMdpi(activity) ? 40 : 140);
		addView(buttonLayout, buttonLayoutParams);
		// The same listener instance goes to both buttons.
		PaySuccessViewClickListener clickListener = new PaySuccessViewClickListener(this, (byte) 0);
		continueButton = new Button(activity);
		continueButton.setText(PayMessages.getMessage(TextKey.continue_recharge));
		continueButton.setTextColor(Color.WHITE);
		skinHelper.setStateBackground(continueButton, "qihoo_btn_red_normal.9.png",
				"qihoo_btn_red_pressed.9.png", "qihoo_btn_red_pressed.9.png", version);
		continueButton.setOnClickListener(clickListener);
		LinearLayout.LayoutParams continueParams = new LinearLayout.LayoutParams(-1, CommonUtils.dpToPx(activity, 46));
		continueParams.bottomMargin = CommonUtils.dpToPx(activity, 25);
		buttonLayout.addView(continueButton, continueParams);
		backButton = new Button(activity);
		backButton.setText(PayMessages.getMessage(TextKey.back_to_game));
		skinHelper.setStateBackground(backButton, "qihoo_button_normal.9.png",
				"qihoo_button_pressed.9.png", "qihoo_button_pressed.9.png", version);
		backButton.setOnClickListener(clickListener);
		buttonLayout.addView(backButton, new LinearLayout.LayoutParams(-1, CommonUtils.dpToPx(activity, 46)));
		resultHolder = StateCounter.getInstance();
	}

	/**
	 * Adds a wrap-content TextView to parent with a top margin in dp, a size in unit 1 (dp) and a
	 * color, and returns it so its text can be filled later.
	 */
	private TextView addText(LinearLayout parent, int topMargin, int size, int color) {
		TextView text = new TextView(activity);
		text.setTextSize(1, size);
		text.setTextColor(color);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.topMargin = CommonUtils.dpToPx(activity, topMargin);
		parent.addView(text, params);
		return text;
	}

	/**
	 * amount is in fen and shown in yuan without trailing zeros; the exchanged value uses the intent's
	 * positive "rate", else the pay type's. orderNo "none" hides the order row. On success the pay
	 * type and amount are saved as the last choice.
	 */
	public void setChangeUi(Intent payIntent, String amount, String orderNo) {
		try {
			// The rate comes from the constructor's intent, while the product and user name come
			// from payIntent; the two intents may differ.
			String inputRate = intent.getStringExtra("rate");
			// A missing rate becomes 0; a rate that is not a number throws NumberFormatException,
			// which skips every row below and both saves.
			float rate = inputRate != null ? Float.parseFloat(inputRate.trim()) : 0f;
			// The amount passes through CommonUtils.digitsOnly before it is parsed as an int of
			// fen, and an unparsable result is caught below.
			int fen = Integer.parseInt(CommonUtils.digitsOnly(amount));
			String yuan = CommonUtils.fenToYuan(fen);
			// For 1000 fen at rate 10, 1000 * 10 / 100 gives 100; a rate of 0 or less falls back
			// to the pay type's rate, and the int cast drops any fraction.
			int exchanged = (int) (fen * (rate > 0 ? rate : tplView.payType.rate) / 100);
			exchangeText.setText(PayMessages.getMessage(TextKey.you_has_exchanged) + exchanged
					+ payIntent.getStringExtra("product_name"));
			accountText.setText(PayMessages.getMessage(TextKey.account) + payIntent.getStringExtra("app_user_name"));
			productText.setText(PayMessages.getMessage(TextKey.product_entry) + payIntent.getStringExtra("product_name"));
			// Only the literal string "none" hides the order row, and its text is set either way.
			orderNumText.setVisibility("none".equals(orderNo) ? View.GONE : View.VISIBLE);
			orderNumText.setText(PayMessages.getMessage(TextKey.order_num) + orderNo);
			paymentAmountText.setText(PayMessages.getMessage(TextKey.payment_amount) + yuan);
			// Reached only after every row is filled, so any exception above leaves the last
			// choice unsaved.
			PrefsStore.saveBankCode(activity, tplView.payType.bankCode);
			PrefsStore.saveAmount(activity, amount);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.error();
		}
	}

	/** Hidden continue gives its place to the back button. */
	public final void setContinueVisible(boolean visible) {
		continueButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setPaySuccessParam(PayTplView tplView) {
		this.tplView = tplView;
	}

	public final Button getBackButton() {
		return backButton;
	}

	public final Button getContinueButton() {
		return continueButton;
	}

	public final StateCounter getResultHolder() {
		return resultHolder;
	}

	public final Activity getActivity() {
		return activity;
	}

	public final PayTplView getTplView() {
		return tplView;
	}
}
