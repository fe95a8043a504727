/*
 * Builds the full-screen order-submitted page, with a titled header, an order-number row, an
 * instruction and four info lines stacked vertically, and the continue and back buttons pinned
 * near the bottom. setChangeUi fills those lines from an intent, an amount in fen and an order id.
 * It converts the amount into game coins with either the rate in the constructor's intent or the
 * pay type's default rate, then stores the bank code and amount through PrefsStore. Both buttons
 * share one click listener built with this view, and static accessors expose the buttons,
 * activity, pay template and StateCounter. Call setPayTplParam before setChangeUi, because the
 * saved bank code, and the rate when none is passed, come from the pay template.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PrefsStore;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.SubmitedOrderClickListener;
import com.garvotor.outsdk.TextKey;

/**
 * 订单已提交页面
 * 
 */
public class SubmitedOrderView extends RelativeLayout {

	/**
	 * Skin tag passed to every ResourceLoader lookup on this page.
	 */
	private String resourceTag = null;
	private LinearLayout rootLayout = null;
	private LinearLayout buttonLayout = null;
	private TextView orderNumText = null;
	private TextView productText = null;
	private TextView accountText = null;
	private Button backButton = null;
	private Button continueButton = null;
	/**
	 * Intent given at construction. setChangeUi reads only its "rate" extra; names come from the
	 * intent passed to setChangeUi instead.
	 */
	private Intent intent = null;
	private TextView exchangeText = null;
	private TextView paymentAmountText = null;
	private ResourceLoader skinHelper = null;
	/**
	 * One listener instance is set on both the continue and back buttons. It is created during
	 * field initialization, so it receives this view before the constructor body has built any
	 * child view.
	 */
	private SubmitedOrderClickListener clickListener = new SubmitedOrderClickListener(this, (byte) 0);
	private StateCounter configManager = null;
	private PayTplView payTplView = null;
	private Activity activity = null;

	public SubmitedOrderView(Activity inContext, Intent inIntent,
			String inResourceTag) {
		super(inContext);

		activity = inContext;
		intent = inIntent;
		resourceTag = inResourceTag;
		skinHelper = ResourceLoader.getInstance(activity);

		// The same params object is reused for rootLayout, so both fill the parent. The button
		// block added later is drawn over the root.
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setLayoutParams(rootLayoutParams);

		rootLayout = new LinearLayout(activity);
		rootLayout.setLayoutParams(rootLayoutParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		addView(rootLayout);

		LinearLayout titleLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.topMargin = CommonUtils.dpToPx(activity, 30);
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		rootLayout.addView(titleLayout);

		LinearLayout.LayoutParams txtInitParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView title = new TextView(activity);
		title.setLayoutParams(txtInitParams);
		title.setText(PayMessages.getMessage(TextKey.order_submitted));
		title.setTextColor(Color.BLACK);
		title.setTextSize(1, 16);
		skinHelper.setCompoundDrawables(title, "qihoo_info.png", null, null,
				resourceTag);
		title.setCompoundDrawablePadding(CommonUtils.dpToPx(activity, 8));
		titleLayout.addView(title);

		LinearLayout.LayoutParams infoTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoTextLayoutParams.topMargin = CommonUtils.dpToPx(activity, 12);
		// lineLayout keeps LinearLayout's default horizontal orientation, so the order-number
		// label and value sit on one row.
		LinearLayout lineLayout = new LinearLayout(activity);
		lineLayout.setLayoutParams(infoTextLayoutParams);
		rootLayout.addView(lineLayout);

		LinearLayout.LayoutParams infoTextTipParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoTextTipParams.topMargin = CommonUtils.dpToPx(activity, 12);
		infoTextTipParams.leftMargin = CommonUtils.dpToPx(activity, 35);
		TextView orderNumberTip = new TextView(activity);
		orderNumberTip.setLayoutParams(infoTextTipParams);
		orderNumberTip.setTextSize(1, 14);
		orderNumberTip.setTextColor(0xFF4B4B47);
		orderNumberTip.setText(PayMessages.getMessage(TextKey.order_num));
		lineLayout.addView(orderNumberTip);
		orderNumText = new TextView(activity);
		// Reusing infoTextLayoutParams gives the value the same 12 dp top margin inside the row
		// that the row itself has on the page.
		orderNumText.setLayoutParams(infoTextLayoutParams);
		orderNumText.setTextSize(1, 14);
		orderNumText.setTextColor(0xFFFF6600);
		lineLayout.addView(orderNumText);

		LinearLayout.LayoutParams infoTextTipParams1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoTextTipParams1.topMargin = CommonUtils.dpToPx(activity, 30);

		TextView instruction = new TextView(activity);
		instruction.setLayoutParams(infoTextTipParams1);
		instruction.setTextSize(1, 14);
		instruction.setTextColor(0xFF4B4B47);
		instruction.setText(PayMessages.getMessage(TextKey.order_submitted_tip));
		// Adds 3.4 px of extra spacing and scales the line height by 1.2 between instruction
		// lines.
		instruction.setLineSpacing(3.4f, 1.2f);
		rootLayout.addView(instruction);

		// Info labels filled by setChangeUi, below the instruction.
		exchangeText = new TextView(activity);
		accountText = new TextView(activity);
		productText = new TextView(activity);
		paymentAmountText = new TextView(activity);
		// These views are added without layout params, so they take the vertical LinearLayout
		// defaults (full width, wrapped height). They appear in this array's order: exchanged
		// coins, account, product, payment amount.
		for (TextView infoText : new TextView[] { exchangeText, accountText, productText, paymentAmountText }) {
			infoText.setTextSize(1, 14);
			infoText.setTextColor(0xFF4B4B47);
			rootLayout.addView(infoText);
		}

		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Bottom-aligned and centered, the button block stays at the foot of the page. Its bottom
		// margin is 40 dp on mdpi screens and 140 dp otherwise.
		buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);

		buttonLayoutParams.bottomMargin = CommonUtils.isMdpi(activity) ? CommonUtils
				.dpToPx(activity, 40) : CommonUtils.dpToPx(activity, 140);

		buttonLayout = new LinearLayout(activity);
		buttonLayout.setLayoutParams(buttonLayoutParams);
		addView(buttonLayout);

		LinearLayout btnLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayout.setOrientation(LinearLayout.VERTICAL);
		buttonLayout.addView(btnLayout);

		continueButton = new Button(activity);
		LinearLayout.LayoutParams continueButtonLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				CommonUtils.dpToPx(activity, 46));
		// The 25 dp margin separates the continue button from the back button stacked below it.
		continueButtonLP.bottomMargin = CommonUtils.dpToPx(activity, 25);
		continueButton.setLayoutParams(continueButtonLP);
		continueButton.setText(PayMessages
				.getMessage(TextKey.continue_recharge));
		continueButton.setTextColor(Color.WHITE);
		skinHelper.setStateBackground(continueButton,
				"qihoo_btn_red_normal.9.png", "qihoo_btn_red_pressed.9.png",
				"qihoo_btn_red_pressed.9.png", resourceTag);
		continueButton.setOnClickListener(clickListener);
		btnLayout.addView(continueButton);

		LinearLayout.LayoutParams returnButtonLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				CommonUtils.dpToPx(activity, 46));
		returnButtonLP.weight = 1;
		backButton = new Button(activity);
		backButton.setLayoutParams(returnButtonLP);
		backButton.setText(PayMessages.getMessage(TextKey.back_to_game));
		skinHelper.setStateBackground(backButton,
				"qihoo_button_normal.9.png", "qihoo_button_pressed.9.png",
				"qihoo_button_pressed.9.png", resourceTag);
		backButton.setOnClickListener(clickListener);
		btnLayout.addView(backButton);

		configManager = StateCounter.getInstance();
	}

	/**
	 * GONE, unlike INVISIBLE, removes the continue button and its 25 dp margin from layout, so the
	 * block shrinks to the back button alone.
	 */
	public final void setContinueButtonVisible(boolean visible) {
		int visibleInt = 0;
		if (visible) {
			visibleInt = View.VISIBLE;
		} else {
			visibleInt = View.GONE;
		}
		continueButton.setVisibility(visibleInt);
	}

	// 将变量信息设置到界面上
	public void setChangeUi(Intent inIntent, String inRequestAmount, String inOrderId) {
		try {

			// The rate comes from the constructor's intent, not inIntent. A missing extra leaves
			// the rate at 0, and a non-numeric one throws into the catch below.
			String inputRate = intent.getStringExtra("rate");
			float realInputedRate = 0f;
			if (intent != null && inputRate != null) {
				realInputedRate = Float.parseFloat(inputRate.trim());
			}
			int exchanged = 0;
			String amount = CommonUtils.digitsOnly(inRequestAmount);
			// Integer.parseInt throws on an empty or non-numeric string, and the catch then skips
			// every later step.
			int realAmount = Integer.parseInt(amount);
			// A positive rate scales the amount as yuan times rate, cast down to an int. Amount
			// 1050 with rate 10 gives 10.5 × 10 = 105 coins, and amount 5 with rate 10 gives 0.5,
			// truncated to 0. A rate of 0 or below falls through to the default.
			if (realInputedRate > 0) {
				// 渠道传入汇率时,采用渠道传入汇率
				exchanged = (int) (realAmount / 100f * realInputedRate);
				String logText = "rate=" + exchanged + "inputRate=" + realInputedRate
						+ "amount=" + realAmount;
				DebugLog.info();
			} else {
				// 渠道没有传入汇率时，使用sdk默认汇率
				exchanged = (int) (realAmount / 100f * payTplView.payType.rate);
				String logText = "rate=" + exchanged + "getRate="
						+ payTplView.payType.rate + "amount=" + realAmount;
				DebugLog.info();
			}
			String changeValue = "" + exchanged;
			// The displayed yuan amount keeps its fraction: 1050 gives 10.5, 1000 gives 10.
			String financialAmount = CommonUtils.fenToYuan(realAmount);
			// 兑换的游戏币
			exchangeText.setText(PayMessages
					.getMessage(TextKey.you_has_exchanged) + changeValue
					+ inIntent.getStringExtra("product_name"));

			accountText.setText(PayMessages.getMessage(TextKey.account)
					+ inIntent.getStringExtra("app_user_name"));
			productText.setText(PayMessages.getMessage(TextKey.product_entry)
					+ inIntent.getStringExtra("product_name"));
			// The literal order id "none" hides only the number text, and its label stays visible.
			// Any other id is shown after the order_num text.
			if ("none".equals(inOrderId)) {
				orderNumText.setVisibility(View.GONE);
			} else {
				orderNumText.setVisibility(View.VISIBLE);
				orderNumText.setText(PayMessages
						.getMessage(TextKey.order_num)
						+ inOrderId);
			}
			paymentAmountText.setText(PayMessages
					.getMessage(TextKey.payment_amount) + financialAmount);

			// Both values are saved only after every text is set. An exception earlier in the
			// method skips the saving and leaves the remaining texts as they were.
			PrefsStore.saveBankCode(activity, payTplView.payType.bankCode);

			PrefsStore.saveAmount(activity, inRequestAmount);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.error();

		}

	}

	/**
	 * Sets the raw id without the order_num prefix that setChangeUi adds, and leaves the text's
	 * visibility unchanged.
	 */
	public void setOrderId(String orderId) {
		orderNumText.setText(orderId);
	}

	public void setPayTplParam(PayTplView payTplView) {
		this.payTplView = payTplView;
	}

	/**
	 * These static accessors expose this view's private fields to other classes that hold the
	 * view.
	 */
	public static Button getBackButton(SubmitedOrderView view) {
		return view.backButton;
	}

	public static PayTplView getPayTplView(SubmitedOrderView view) {
		return view.payTplView;
	}

	public static StateCounter getConfigManager(SubmitedOrderView view) {
		return view.configManager;
	}

	public static Button getContinueButton(SubmitedOrderView view) {
		return view.continueButton;
	}

	public static Activity getActivity(SubmitedOrderView view) {
		return view.activity;
	}

}
