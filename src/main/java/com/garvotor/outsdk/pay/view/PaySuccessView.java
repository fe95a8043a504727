/*
 * Shows the screen after a successful payment: a message with an icon, account, product and order
 * lines, the paid amount, and two buttons that share one PaySuccessClick listener. The constructor
 * only builds the views. setPaySuccessParam must supply the PayTplView before setChangeUi, because
 * setChangeUi reads its payType for the fallback rate and the saved bank code. setChangeUi fills
 * the texts from the intent and amount it receives, then stores the bank code and amount through
 * PrefsStore. Any exception there is caught and logged, so a failure part way leaves earlier texts
 * set and later ones unchanged.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.PrefsStore;
import com.garvotor.outsdk.PaySuccessClick;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.StateCounter;

public class PaySuccessView extends RelativeLayout{

	private Activity activity;

	/**
	 * Intent from construction; setChangeUi reads only its rate extra, while the display texts
	 * come from the intent passed to setChangeUi.
	 */
	private Intent payIntent;

	private LinearLayout contentLayout;

	private TextView successText, accountText, productText, orderNumText, paymentAmountText,amountText;

	private ResourceLoader imageLoader;

	private LinearLayout buttonBar;

	private Button backButton, continueButton;

	private StateCounter config;

	/**
	 * Null until setPaySuccessParam is called; setChangeUi dereferences it.
	 */
	private PayTplView payTplView;

	/**
	 * Both buttons get this one listener instance; getBackButton and getContinueButton expose each
	 * button.
	 */
	private PaySuccessClick clickListener = new PaySuccessClick(this, (byte) 0);

	private String version;

	public PaySuccessView(Activity activity, Intent intent, String version) {
		super(activity);
		this.activity = activity;
		this.payIntent = intent;
		this.version = version;
		this.imageLoader = ResourceLoader.getInstance(this.activity);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		// 主体内容
		this.contentLayout = new LinearLayout(this.activity);
		// Reuses the root's MATCH_PARENT params, so the content fills this view; the button bar,
		// added later, draws over its bottom.
		this.contentLayout.setLayoutParams(layoutParams);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(this.contentLayout);
		// 信息块，包含图片和文字说明
		LinearLayout infoBlock = new LinearLayout(this.activity);
		android.widget.LinearLayout.LayoutParams infoBlockLayoutParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoBlock.setLayoutParams(infoBlockLayoutParams);
		infoBlock.setGravity(Gravity.CENTER_VERTICAL);
		this.contentLayout.addView(infoBlock);
		// 充值成功提示信息
		LinearLayout.LayoutParams successTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		successTextLayoutParams.topMargin = CommonUtils
				.dpToPx(this.activity, 26);
		successTextLayoutParams.bottomMargin = CommonUtils.dpToPx(
				this.activity, 12);
		successTextLayoutParams.leftMargin = CommonUtils.dpToPx(
				this.activity, 18);
		this.successText = new TextView(this.activity);
		this.successText.setLayoutParams(successTextLayoutParams);
		this.successText.setTextColor(-12997325);
		this.successText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				16.7F);
		// Each line gets 3.4 pixels added to 1.2 times its normal height.
		this.successText.setLineSpacing(3.4F, 1.2F);
		// The last argument here is the theme passed to the drawable loader, taken from the
		// version constructor parameter.
		this.imageLoader.setCompoundDrawables(this.successText,
				"qihoo_pay_sucess.png", null, null, version);
		this.successText.setCompoundDrawablePadding(CommonUtils.dpToPx(
				this.activity, 8));
		infoBlock.addView(this.successText);
		// 帐号
		LinearLayout.LayoutParams accountTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountTextLayoutParams.topMargin = CommonUtils.dpToPx(
				this.activity, 8);
		accountTextLayoutParams.leftMargin = CommonUtils.dpToPx(
				this.activity, 56);
		this.accountText = new TextView(this.activity);
		this.accountText.setLayoutParams(accountTextLayoutParams);
		this.accountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				13.3F);
		this.accountText.setTextColor(-11842745);
		this.contentLayout.addView(this.accountText);
		// 充值产品
		this.productText = new TextView(this.activity);
		this.productText.setLayoutParams(accountTextLayoutParams);
		this.productText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				13.3F);
		this.productText.setTextColor(-11842745);
		// setChangeUi fills this text but never makes it visible.
		this.productText.setVisibility(View.GONE);
		this.contentLayout.addView(this.productText);
		// 订单号
		this.orderNumText = new TextView(this.activity);
		this.orderNumText.setLayoutParams(accountTextLayoutParams);
		this.orderNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				13.3F);
		this.orderNumText.setTextColor(-11842745);
		this.contentLayout.addView(this.orderNumText);
		// 充值金额
		LinearLayout rechargeAmountLayout = new LinearLayout(this.activity);
		rechargeAmountLayout.setLayoutParams(accountTextLayoutParams);
		this.contentLayout.addView(rechargeAmountLayout);
		// 支付金额
		this.paymentAmountText = new TextView(this.activity);
		this.paymentAmountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13.3F);
				
		this.paymentAmountText.setTextColor(-11842745);
		rechargeAmountLayout.addView(this.paymentAmountText);
		// 金额
		this.amountText = new TextView(this.activity);
		this.amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13.3F);
		this.amountText.setTextColor(-1021184);
		rechargeAmountLayout.addView(this.amountText);
		TextView currencyText = new TextView(this.activity);
		currencyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13.3F);
		currencyText.setTextColor(-11842745);
		currencyText.setText("\u5143");
		rechargeAmountLayout.addView(currencyText);
		// 操作按钮层
		LayoutParams buttonBarLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(
						this.activity, 40));
		buttonBarLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
		buttonBarLayoutParams.addRule(CENTER_IN_PARENT);
		buttonBarLayoutParams.bottomMargin = CommonUtils.dpToPx(
				this.activity, 20);
		this.buttonBar = new LinearLayout(this.activity);
		this.buttonBar.setLayoutParams(buttonBarLayoutParams);
		addView(this.buttonBar);
		// 两个按钮
		LinearLayout buttonPanel = new LinearLayout(this.activity);
		android.widget.LinearLayout.LayoutParams buttonPanelLayoutParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 lets the button panel take the bar's full width.
		buttonPanelLayoutParams.weight = 1;
		buttonPanel.setLayoutParams(buttonPanelLayoutParams);
		this.buttonBar.addView(buttonPanel);
		android.widget.LinearLayout.LayoutParams buttonLayoutParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		buttonLayoutParams.rightMargin = CommonUtils.dpToPx(this.activity, 20);
		buttonLayoutParams.leftMargin = CommonUtils.dpToPx(this.activity, 20);
		// Both buttons have weight 1 and split the panel's width evenly; when the continue button
		// is GONE, the back button takes the whole width.
		buttonLayoutParams.weight = 1;
		this.backButton = new Button(this.activity);
		this.backButton.setLayoutParams(buttonLayoutParams);
		this.backButton.setText(PayMessages
				.getMessage(TextKey.back_to_game));
		this.backButton.setTextColor(-1);
		this.imageLoader.setStateBackground(this.backButton,
				"qihoo_button_yellow_normal.9.png",
				"qihoo_button_yellow_pressed.9.png",
				"qihoo_button_yellow_pressed.9.png", version);
		this.backButton.setOnClickListener(this.clickListener);
		buttonPanel.addView(this.backButton);
		this.continueButton = new Button(this.activity);
		android.widget.LinearLayout.LayoutParams continueButtonLayoutParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		continueButtonLayoutParams.leftMargin = CommonUtils.dpToPx(this.activity, 20);
		continueButtonLayoutParams.rightMargin = CommonUtils.dpToPx(this.activity, 20);
		continueButtonLayoutParams.weight = 1;
		this.continueButton.setLayoutParams(continueButtonLayoutParams);
		this.continueButton.setText(PayMessages.getMessage(TextKey.continue_recharge));
		this.continueButton.setTextColor(-1);
		this.imageLoader.setStateBackground(this.continueButton,
				"qihoo_button_orange_normal.9.png",
				"qihoo_button_orange_pressed.9.png",
				"qihoo_button_orange_pressed.9.png", version);
		this.continueButton.setOnClickListener(this.clickListener);
		buttonPanel.addView(this.continueButton);
		this.config = StateCounter.getInstance();
	}
	
	/*
	 * 以下仅供外部类访问private字段的辅助方法
	 */
	/**
	 * 
	 * 描述：获取返回按钮
	 *
	 * @param paysuccessview
	 * @return
	 */
	public static Button getBackButton(PaySuccessView paysuccessview){
		return paysuccessview.backButton;
	}
	
	/**
	 * 
	 * 描述：获取交易信息视图
	 *
	 * @param paysuccessview
	 * @return
	 */
	public static PayTplView getPayTplView(PaySuccessView paysuccessview){
		return paysuccessview.payTplView;
	}
	
	/**
	 * 
	 * 描述：获取StateCounter实例
	 *
	 * @param paysuccessview
	 * @return
	 */
	public static StateCounter getConfig(PaySuccessView paysuccessview){
		return paysuccessview.config;
	}
	
	/**
	 * 
	 * 描述：获取主体Activity
	 *
	 * @param paysuccessview
	 * @return
	 */
	public static Activity getActivity(PaySuccessView paysuccessview){
		return paysuccessview.activity;
	}
	
	/**
	 * 
	 * 描述：获取继续充值按钮
	 *
	 * @param paysuccessview
	 * @return
	 */
	public static Button getContinueButton(PaySuccessView paysuccessview){
		return paysuccessview.continueButton;
	}
	
	
	public final void setContinueVisible(boolean visible) {
		// GONE rather than INVISIBLE, so the back button widens into the freed space.
		this.continueButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 
	 * 描述：设置充值成功页面内容，如充值道具，金额等
	 *
	 * @param intent
	 * @param amount
	 * @param orderNo
	 */
	public void setChangeUi(Intent intent,String amount,String orderNo){
		try {
			float rate = 0.0F;
			int convertAmount = 0;
			// getStringExtra is called before the null check on the next line, so a null payIntent
			// throws here and goes to the catch block.
			String convertRate = this.payIntent.getStringExtra("rate");
			if ((this.payIntent != null) && (convertRate != null)) {
				rate = Float.parseFloat(convertRate.trim());
			}
			// The amount is parsed as an int after CommonUtils.digitsOnly; text that still fails
			// to parse throws and lands in the catch block.
			convertAmount = Integer.parseInt(CommonUtils.digitsOnly(amount));
			int convert = 0;
			// A missing rate or one of 0 or below uses the payment type's rate instead.
			if (rate > 0.0F) {//Intent中传入的兑换比例
				// The rate is applied before the division, so cents count: 1050 with rate 10
				// gives 10500/100=105.
				convert = (int)(convertAmount * rate / 100);
				String value = "rate=" + convert + "inputRate=" + rate + "amount=" + convertAmount;
				DebugLog.log();
			}else {//使用支付方式中的兑换比例
				// The fallback path needs setPaySuccessParam first; a null payTplView throws and
				// is only logged.
				convert = (int)(convertAmount * this.payTplView.payType.rate / 100);
				String value = "rate=" + convert + "getRate=" + 
			               this.payTplView.payType.rate + "amount=" + convertAmount;
				DebugLog.log();
			}
			// The int cast truncates: 1050 at rate 1.5 gives 1575/100 = 15.75, shown as 15.
			String realAmount = convert + "";
			// Shown amount is in yuan without trailing zeros, e.g. 1050 becomes 10.5 and 1000 10.
			String shownAmount = CommonUtils.fenToYuan(convertAmount);
			this.successText.setText(PayMessages.getMessage(TextKey.you_has_exchanged) + 
					realAmount + intent.getStringExtra("product_name"));
			this.accountText.setText(PayMessages.getMessage(TextKey.account) + 
					intent.getStringExtra("app_user_name"));
			this.productText.setText(PayMessages.getMessage(TextKey.product_entry) + 
					intent.getStringExtra("product_name"));
			// The literal "none" as the order number hides the order line; any other value shows
			// it with the label.
			if ("none".equals(orderNo)) {
				this.orderNumText.setVisibility(View.GONE);
			}else {
				this.orderNumText.setVisibility(View.VISIBLE);
				this.orderNumText.setText(PayMessages.getMessage(TextKey.order_num) + orderNo);
			}
			this.paymentAmountText.setText(PayMessages.getMessage(TextKey.payment_amount));
			this.amountText.setText(shownAmount);
			// Bank code and amount are saved only after every text is set, so an earlier failure
			// skips saving. The raw amount string is stored, not the converted value.
			PrefsStore.saveBankCode(activity, payTplView.payType.bankCode);
			PrefsStore.saveAmount(activity, amount);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.error();
		}
	}
	
	/**
	 * 
	 * 描述：设置交易信息
	 *
	 * @param tplView
	 */
	public void setPaySuccessParam(PayTplView tplView) {
		this.payTplView = tplView;
	}

}
