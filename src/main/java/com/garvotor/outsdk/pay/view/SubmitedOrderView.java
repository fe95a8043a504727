/*
 * Builds the order-submitted screen: a vertical column with a title, an order-number row, a fixed
 * tip and four info lines, plus a bottom bar with a back button and a continue button that share
 * one click listener. The constructor only lays out the views and leaves the info texts empty.
 * setPayTplParam must supply the pay template before setChangeUi runs. setChangeUi fills the
 * texts, converting the paid amount with a rate from the constructor's intent or, failing that,
 * from the pay type, and then stores the bank code and amount through PrefsStore. Static accessors
 * let outside code reach the private buttons, activity, pay template and state counter.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.PrefsStore;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.SubmitedOrderClick;

/**
 * 支付-下单页面
 */
public class SubmitedOrderView extends RelativeLayout {

	/**
	 * Built during field initialization, before the constructor body runs, with this view as its
	 * argument; both buttons register this same listener instance.
	 */
	private SubmitedOrderClick clickListener = new SubmitedOrderClick(this, (byte) 0);

	/**
	 * Kept from construction; setChangeUi reads the rate extra from this intent, while the names
	 * it shows come from the intent passed to it.
	 */
	private Intent intent;

	private Activity activity;

	private ResourceLoader drawableLoader;

	/**
	 * Passed as the tag to every ResourceLoader call for the title icon and button backgrounds.
	 */
	private String resourceTag;

	private LinearLayout contentLayout;

	private LinearLayout buttonBar;

	/**
	 * 兑换提示文件
	 */
	private TextView exchangeText;

	/**
	 * 订单号
	 */
	private TextView orderNumText;

	/**
	 * 用户名
	 */
	private TextView accountText;

	/**
	 * 商品名称
	 */
	private TextView productText;

	/**
	 * 充值面额
	 */
	private TextView paymentAmountText;

	/**
	 * 返回游戏
	 */

	private Button backButton;

	/**
	 * 继续充值
	 */
	private Button continueButton;

	/**
	 * Null until setPayTplParam; setChangeUi reads its payType for the fallback rate and for the
	 * bank code it saves.
	 */
	private PayTplView payTplView;

	private StateCounter configManager;

	public SubmitedOrderView(Activity activity, Intent intent,
			String resourceTag) {
		super(activity);
		this.activity = activity;
		this.intent = intent;
		this.resourceTag = resourceTag;
		this.drawableLoader = ResourceLoader.getInstance(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		this.setLayoutParams(layoutParams);

		this.contentLayout = new LinearLayout(activity);
		this.contentLayout.setLayoutParams(layoutParams);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(contentLayout);

		// 订单号行及提示文字共用的参数
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// 内容标题区域
		LinearLayout linearLayouttitle = new LinearLayout(activity);
		LinearLayout.LayoutParams llTitle = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		llTitle.topMargin = CommonUtils.dpToPx(activity, 12);

		linearLayouttitle.setLayoutParams(llTitle);
		linearLayouttitle.setGravity(Gravity.CENTER_VERTICAL);

		contentLayout.addView(linearLayouttitle);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView titleView = new TextView(activity);
		titleView.setLayoutParams(titleParams);
		titleView.setText(PayMessages.getMessage(TextKey.order_submitted));
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

		drawableLoader.setCompoundDrawables(titleView, "qihoo_info.png", null, null,
				resourceTag);
		titleView.setCompoundDrawablePadding(CommonUtils.dpToPx(activity, 10));
		linearLayouttitle.addView(titleView);

		// 订单号
		LinearLayout linearLayoutInfo = new LinearLayout(activity);
		// ll is one shared object, so this 12dp top margin applies to the order row and to every
		// view that reuses ll: the order number, the tip and the four info texts. Changing it here
		// changes all of them.
		ll.topMargin = CommonUtils.dpToPx(activity, 12);
		linearLayoutInfo.setLayoutParams(ll);
		contentLayout.addView(linearLayoutInfo);

		// 订单号标签
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The label gets its own params so that only it is indented 40dp; the number beside it
		// keeps the shared ll margins.
		linearParams.topMargin = CommonUtils.dpToPx(activity, 12);
		linearParams.leftMargin = CommonUtils.dpToPx(activity, 40);

		TextView orderNumLabel = new TextView(activity);
		orderNumLabel.setLayoutParams(linearParams);
		orderNumLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		orderNumLabel.setTextColor(0xFF4B4B47);
		orderNumLabel.setText(PayMessages.getMessage(TextKey.order_num));
		linearLayoutInfo.addView(orderNumLabel);

		// Stays empty until setChangeUi or setOrderId fills it.
		orderNumText = new TextView(activity);
		orderNumText.setLayoutParams(ll);
		orderNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		orderNumText.setTextColor(0xFFFF6600);
		linearLayoutInfo.addView(orderNumText);

		TextView exchangeTip = new TextView(activity);
		exchangeTip.setLayoutParams(ll);
		exchangeTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		exchangeTip.setTextColor(0xFF4B4B47);
		exchangeTip.setText(PayMessages
				.getMessage(TextKey.order_submitted_tip));
		contentLayout.addView(exchangeTip);

		// The texts that setChangeUi fills, below the tip in the same style.
		exchangeText = new TextView(activity);
		accountText = new TextView(activity);
		productText = new TextView(activity);
		paymentAmountText = new TextView(activity);
		// Added in this order, so the column reads exchange result, account, product, then payment
		// amount.
		for (TextView infoText : new TextView[] { exchangeText, accountText, productText, paymentAmountText }) {
			infoText.setLayoutParams(ll);
			infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			infoText.setTextColor(0xFF4B4B47);
			contentLayout.addView(infoText);
		}

		// 按钮布局
		RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				CommonUtils.dpToPx(activity, 40));
		// Pinned 20dp above the bottom edge at 40dp tall; because it is added after contentLayout,
		// which fills the whole view, it is drawn above it where they overlap.
		btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		btnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		btnLayoutParams.bottomMargin = CommonUtils.dpToPx(activity, 20);

		buttonBar = new LinearLayout(activity);
		buttonBar.setLayoutParams(btnLayoutParams);
		this.addView(buttonBar);

		LinearLayout leftButtonBar = new LinearLayout(activity);
		LinearLayout.LayoutParams llBtn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Weight 1 makes this inner bar take all of buttonBar's width.
		llBtn.weight = 1;

		leftButtonBar.setLayoutParams(llBtn);

		buttonBar.addView(leftButtonBar);

		// Each button gets weight 1 and 20dp side margins, so the two split the bar's width
		// equally.
		llBtn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		llBtn.rightMargin = CommonUtils.dpToPx(activity, 20);
		llBtn.leftMargin = CommonUtils.dpToPx(activity, 20);
		llBtn.weight = 1;

		backButton = new Button(activity);
		backButton.setLayoutParams(llBtn);
		backButton.setText(PayMessages.getMessage(TextKey.back_to_game));
		drawableLoader.setStateBackground(backButton,
				"qihoo_button_yellow_normal.9.png",
				"qihoo_button_yellow_pressed.9.png",
				"qihoo_button_yellow_pressed.9.png", resourceTag);

		backButton.setOnClickListener(clickListener);
		leftButtonBar.addView(backButton);

		continueButton = new Button(activity);

		llBtn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		llBtn.leftMargin = CommonUtils.dpToPx(activity, 20);
		llBtn.rightMargin = CommonUtils.dpToPx(activity, 20);
		llBtn.weight = 1;

		continueButton.setLayoutParams(llBtn);

		continueButton.setText(PayMessages.getMessage(TextKey.continue_recharge));
		drawableLoader.setStateBackground(continueButton,
				"qihoo_button_orange_normal.9.png",
				"qihoo_button_orange_pressed.9.png",
				"qihoo_button_orange_pressed.9.png", resourceTag);
		continueButton.setOnClickListener(clickListener);
		leftButtonBar.addView(continueButton);
		// Shared StateCounter instance, reachable from outside only through getStatistics.
		configManager = StateCounter.getInstance();

	}

	/**
	 * Static accessors expose private fields to code that holds only a reference to this view.
	 */
	public static Button getBackButton(SubmitedOrderView view) {
		return view.backButton;
	}

	public static PayTplView getPayTplView(SubmitedOrderView view) {
		return view.payTplView;
	}

	public static StateCounter getStatistics(SubmitedOrderView view) {
		return view.configManager;
	}

	public static Activity getActivity(SubmitedOrderView view) {
		return view.activity;
	}

	public static Button getContinueButton(SubmitedOrderView view) {
		return view.continueButton;
	}

	/**
	 * GONE frees the continue button's space, so the weighted back button then takes the whole bar
	 * width.
	 */
	public final void setContinueButtonVisible(boolean visible) {
		continueButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Intent 保存基础信息
	 * 
	 * @param amount
	 *            金额
	 * @param orderId
	 *            订单
	 */
	public void setChangeUi(Intent intent, String amount, String orderId) {
		// Any exception in the body is printed and logged, and the remaining texts and saved
		// values are skipped. This includes a NullPointerException when payTplView was never set
		// and a NumberFormatException from the rate or amount.
		try {

			// Zero means no rate in the intent. A parsed rate of zero or below also falls back to
			// the pay type's rate.
			float inputRate = 0;
			String rateString = this.intent.getStringExtra("rate");
			if (this.intent != null && rateString != null) {
				// Float.parseFloat throws on non-numeric text, which ends the method through the
				// catch before any text is set.
				inputRate = Float.parseFloat(rateString.trim());
			}
			// The amount, after CommonUtils.digitsOnly, is in hundredths; this one value feeds
			// both the exchanged count and the yuan display.
			int amountFen = Integer.parseInt(CommonUtils.digitsOnly(amount));

			int exchanged;
			if (inputRate > 0) {
				// The multiply comes before the division, so cents count. For example, amountFen=1050
				// and inputRate=10 gives 10500/100 = 105.
				exchanged = (int) (amountFen * inputRate / 100);

				String logMessage = "rate=" + exchanged + "inputRate=" + inputRate
						+ "amount=" + amountFen;
				DebugLog.log();
			} else {
				// Same as above, applied with the pay type's rate.
				exchanged = (int) (amountFen * payTplView.payType.rate / 100);

				String logMessage = "rate=" + exchanged + "getRate="
						+ payTplView.payType.rate + "amount=" + amountFen;
				DebugLog.log();
			}
			// Plain decimal text with no grouping, e.g. 105 becomes "105".
			StringBuilder sb = new StringBuilder();
			sb.append(exchanged);
			String realPrice = sb.toString();

			// Yuan without trailing zeros. For example, 1999 shows as 19.99 and 2000 as 20.
			String realAmount = CommonUtils.fenToYuan(amountFen);

			// Label, count and product name are joined with no separator, e.g. the label followed
			// by "105" and the product name.
			exchangeText.setText(PayMessages
					.getMessage(TextKey.you_has_exchanged)
					+ realPrice
					+ intent.getStringExtra("product_name"));

			accountText.setText(PayMessages.getMessage(TextKey.account)
					+ intent.getStringExtra("app_user_name"));

			productText.setText(PayMessages.getMessage(TextKey.product_entry)
					+ intent.getStringExtra("product_name"));
			/**
			 * 支持none参数，不显示订单号
			 */
			if ("none".equals(orderId)) {
				// GONE also removes the number's space in the order row. Any other id is shown
				// after the order-number label, and a null id shows as the text null.
				orderNumText.setVisibility(View.GONE);
			} else {
				orderNumText.setVisibility(View.VISIBLE);
				orderNumText.setText(PayMessages
						.getMessage(TextKey.order_num)
						+ orderId);
			}

			paymentAmountText.setText(PayMessages
					.getMessage(TextKey.payment_amount)
					+ realAmount);
			// 统计存入信息
			PrefsStore.saveBankCode(activity ,payTplView.payType.bankCode);
			PrefsStore.saveAmount(activity ,
					amount);

		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.error();
		}
	}

	/**
	 * Replaces the whole text with the id alone, without the label that setChangeUi adds, and
	 * leaves visibility unchanged.
	 */
	public void setOrderId(String orderId) {
		orderNumText.setText(orderId);
	}

	/**
	 * Must be called before setChangeUi, which reads payType from this template.
	 */
	public void setPayTplParam(PayTplView payTplView) {
		this.payTplView = payTplView;
	}
}
