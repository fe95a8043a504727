/*
 * Builds the header of a payment page from the launching intent: a framed box with the amount in
 * yuan, a "充值说明" link, and the product and user names, followed by a hint text and a face-value
 * row. setPayType records the chosen pay type, shows the face-value row only for two card bank
 * codes and sets the hint from PayHints. requestPayExplain looks up the explanation for that pay
 * type, reports it through the operation listener and starts a PayGuideTask for its bank code. The
 * pay type, the listener and the pay template are each set by separate calls. They must be in
 * place before requestPayExplain runs or touches arrive, since those paths use them without
 * checks.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.PayEventListener;
import com.garvotor.outsdk.PayExplainDao;
import com.garvotor.outsdk.PayGuideTask;
import com.garvotor.outsdk.PayHints;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.ZhifuGuideCallback;
import com.garvotor.outsdk.ZhifuTitleClickListener;
import com.garvotor.outsdk.ZhifuTitleLinkSpan;

/**
 * Payment title view
 * 
 */
public class ZhifuTitleView extends LinearLayout {

	private TextView amountText = null;
	private PayTplView payTplView = null;
	private TextView paymentAmountText = null;
	private TextView productNameText = null;
	private TextView userNameText = null;
	private TextView explainText = null;
	private LinearLayout payTypeLayout = null;
	private String amount = null;// 充值金额(以分为单位)
	private Activity activity = null;
	/**
	 * Tag from the "insdk_version" extra, passed to every ResourceLoader lookup here.
	 */
	private String insdkVersion = null;
	private ResourceLoader skinHelper = null;
	private Intent intent = null;
	private Handler handler = null;
	/**
	 * Public field, set through setPayTplOperationChanges and called by requestPayExplain.
	 */
	public PayEventListener operationListener = null; // 动作改变

	public ZhifuTitleView(Activity inContext, Handler inHandler, Intent inIntent) {
		super(inContext);
		activity = inContext;
		handler = inHandler;
		intent = inIntent;

		insdkVersion = intent.getStringExtra("insdk_version");
		skinHelper = ResourceLoader.getInstance(activity);

		// Kept as the raw fen string for getAmount; only the displayed copy below is converted.
		amount = intent.getStringExtra("amount");
		// The amount is in fen and shown in yuan: "1050" gives "10.5", "1000" gives "10". A missing
		// or non-numeric amount throws out of the constructor.
		String inputAmount = CommonUtils.fenToYuan(Integer.parseInt(intent.getStringExtra("amount")));
		String productName = intent.getStringExtra("product_name");
		String appUserName = intent.getStringExtra("app_user_name");

		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		setLayoutParams(rootLayoutParams);
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams imageOrderLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// mContext is the View's own context field, which holds the same activity passed to super.
		imageOrderLayoutParams.setMargins(0, CommonUtils.dpToPx(mContext, 10),
				0, 0);

		LinearLayout imagePaymentLayout = new LinearLayout(activity);
		imagePaymentLayout.setLayoutParams(imageOrderLayoutParams);
		skinHelper.setBackground(imagePaymentLayout, "qihoo_zhifu_bg.9.png",
				insdkVersion);
		imagePaymentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(imagePaymentLayout);

		RelativeLayout.LayoutParams paymentAmountAndExplainLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paymentAmountAndExplainLayoutParams.setMargins(CommonUtils.dpToPx(
				mContext, 5), CommonUtils.dpToPx(mContext, 10), CommonUtils
				.dpToPx(mContext, 5), CommonUtils.dpToPx(mContext, 10));

		RelativeLayout paymentAmountAndExplainLayout = new RelativeLayout(
				activity);
		paymentAmountAndExplainLayout
				.setLayoutParams(paymentAmountAndExplainLayoutParams);
		imagePaymentLayout.addView(paymentAmountAndExplainLayout);

		RelativeLayout.LayoutParams paymentAmountTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paymentAmountTextParams.leftMargin = CommonUtils.dpToPx(mContext, 10);
		paymentAmountTextParams.topMargin = CommonUtils.dpToPx(mContext, 5);

		paymentAmountText = new TextView(activity);
		paymentAmountText.setLayoutParams(paymentAmountTextParams);
		// String.format puts the yuan text into the localized payment_amount_with_money pattern.
		paymentAmountText.setText(String.format(
				PayMessages.getMessage(TextKey.payment_amount_with_money),
				inputAmount));
		paymentAmountText.setTextSize(1, 16.7f);
		paymentAmountText.setTextColor(0xFFEF420D);
		paymentAmountText.setId(3000001);
		paymentAmountAndExplainLayout.addView(paymentAmountText);

		RelativeLayout.LayoutParams explainTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// ALIGN_PARENT_RIGHT pins the link to the right edge, so CENTER_IN_PARENT only centers it
		// vertically.
		explainTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		explainTextParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		explainTextParams.rightMargin = CommonUtils.dpToPx(mContext, 10);

		TextView explainContactsText = new TextView(activity);
		explainContactsText.setLayoutParams(explainTextParams);

		SpannableString paySpan = null;
		String chargeIntro = "充值说明";
		// The label is a non-empty literal, so the spans are always built. An empty label would
		// leave paySpan null and the text empty.
		if (!TextUtils.isEmpty(chargeIntro)) {
			paySpan = new SpannableString(chargeIntro);
			int len = chargeIntro.length();
			// Both spans cover the whole label, from 0 to its length, and the color span paints it
			// orange.
			paySpan.setSpan(new ZhifuTitleLinkSpan(this), 0, len,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			paySpan.setSpan(new ForegroundColorSpan(0xFFEE720E), 0, len,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		explainContactsText.setText(paySpan);

		explainContactsText.setTextSize(1, 13.3f);
		explainContactsText.setSingleLine();
		// LinkMovementMethod sends taps inside the text to its clickable spans. Without it, a
		// click span on the label would not react.
		explainContactsText.setMovementMethod(LinkMovementMethod.getInstance());
		paymentAmountAndExplainLayout.addView(explainContactsText);

		LinearLayout.LayoutParams orderProductAndAppUserLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		orderProductAndAppUserLayoutParams.setMargins(
				CommonUtils.dpToPx(mContext, 5), CommonUtils.dpToPx(mContext,
						5), CommonUtils.dpToPx(mContext, 5), CommonUtils
						.dpToPx(mContext, 5));

		LinearLayout orderProductAndAppUserLayout = new LinearLayout(activity);
		orderProductAndAppUserLayout
				.setLayoutParams(orderProductAndAppUserLayoutParams);
		orderProductAndAppUserLayout.setOrientation(LinearLayout.VERTICAL);
		imagePaymentLayout.addView(orderProductAndAppUserLayout);

		LinearLayout.LayoutParams orderProductTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		orderProductTextParams.leftMargin = CommonUtils.dpToPx(mContext, 5);
		orderProductTextParams
				.bottomMargin = CommonUtils.dpToPx(mContext, 5);

		productNameText = new TextView(activity);
		productNameText.setLayoutParams(orderProductTextParams);
		productNameText.setText(String.format(
				PayMessages.getMessage(TextKey.payment_product_name),
				productName));
		productNameText.setTextSize(1, 14);
		productNameText.setTextColor(0xFF92861A);
		orderProductAndAppUserLayout.addView(productNameText);

		LinearLayout.LayoutParams appUserTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		appUserTextParams.leftMargin = CommonUtils.dpToPx(mContext, 5);
		appUserTextParams
				.bottomMargin = CommonUtils.dpToPx(mContext, 16);

		userNameText = new TextView(activity);
		userNameText.setLayoutParams(appUserTextParams);
		userNameText.setText(String.format(
				PayMessages.getMessage(TextKey.payment_user_name), appUserName));
		userNameText.setTextSize(1, 14);
		userNameText.setTextColor(0xFF92861A);
		orderProductAndAppUserLayout.addView(userNameText);

		LinearLayout.LayoutParams explainTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		explainTextLayoutParams.gravity = Gravity.CENTER;
		explainTextLayoutParams.leftMargin = CommonUtils.dpToPx(mContext, 2);
		explainTextLayoutParams.topMargin = CommonUtils.dpToPx(mContext, 16);
		explainTextLayoutParams
				.bottomMargin = CommonUtils.dpToPx(mContext, 16);

		// setPayType fills this text with the hint for the chosen pay type; it stays empty until
		// then.
		explainText = new TextView(activity);
		explainText.setLayoutParams(explainTextLayoutParams);
		explainText.setTextSize(1, 13.3f);
		explainText.setTextColor(0xFF4B4B47);
		explainText.setLineSpacing(3.4f, 1.5f);
		addView(explainText);

		LinearLayout.LayoutParams payTypeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// Horizontal row with a fixed label on the left and the selectable value filling the rest.
		// setPayType shows or hides it.
		payTypeLayout = new LinearLayout(activity);
		payTypeLayout.setLayoutParams(payTypeLayoutParams);
		payTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(payTypeLayout);

		LinearLayout.LayoutParams modifyAmountRowlp1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		modifyAmountRowlp1.gravity = Gravity.CENTER;
		TextView modifyAmountRowText1 = new TextView(activity);
		modifyAmountRowText1.setLayoutParams(modifyAmountRowlp1);
		modifyAmountRowText1.setText("面        值：");
		modifyAmountRowText1.setTextSize(1, 13.3f);
		modifyAmountRowText1.setTextColor(0xFF4B4B47);
		payTypeLayout.addView(modifyAmountRowText1);

		LinearLayout.LayoutParams modifyAmountRowlp2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		modifyAmountRowlp2.gravity = Gravity.CENTER;

		amountText = new TextView(activity);
		amountText.setLayoutParams(modifyAmountRowlp2);
		// Starts as "10元"; getSelectedValue reads back the part before "元".
		amountText.setText("10元");
		amountText.setTextSize(1, 13.3f);
		amountText.setTextColor(0xFF4B4B47);

		// On mdpi screens the normal and pressed images come from the "Mdpi/" path.
		if (CommonUtils.isMdpi(activity)) {
			skinHelper.setStateBackground(amountText, "Mdpi/input_select_normal.9.png",
					"Mdpi/input_select_pressed.9.png",
					"Mdpi/input_select_pressed.9.png", insdkVersion);
		} else {
			skinHelper.setStateBackground(amountText, "input_select_normal.9.png",
					"input_select_pressed.9.png",
					"input_select_pressed.9.png", insdkVersion);
		}

		amountText.setPadding(CommonUtils.dpToPx(activity, 7), 0, 0, 0);
		amountText.setGravity(Gravity.CENTER_VERTICAL);
		// Taps on the value go to a ZhifuTitleClickListener built with this view.
		amountText.setOnClickListener(new ZhifuTitleClickListener(this));
		payTypeLayout.addView(amountText);

	}

	/**
	 * 获取支付页面说明
	 */
	public static void requestPayExplain(ZhifuTitleView view) {

		// Both payType and operationListener are used without null checks, so setPayType and
		// setPayTplOperationChanges must have run first. The listener gets onCancel, then
		// onComplete(true, pay type name, explanation) with whatever the lookup returned. Only
		// after that does the guide task start for the same bank code, reporting to a
		// ZhifuGuideCallback for this view.
		String explain = PayExplainDao.queryExplainContent(view.activity,
				view.payType);
		String logText = "getPayExplain explain=" + explain;
		DebugLog.info();
		view.operationListener.onCancel();
		view.operationListener.onComplete(true, view.payType.payTypeName,
				explain);
		PayGuideTask task = new PayGuideTask(view.activity, view.intent,
				view.payType.bankCode);

		task.start(new ZhifuGuideCallback(view));

	}

	// 获取用户选中的面值
	public final String getSelectedValue() {
		// "10元" splits to ["10"] and gives "10". Text without "元" is returned whole after
		// trimming, and "元" alone splits to an empty array, so the length check leaves "".
		String result = "";
		try {
			String[] valueArray = amountText.getText().toString().split("元");
			if (valueArray.length > 0) {
				result = valueArray[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String logText = "getSelectedValue =" + result.trim();
		DebugLog.info();
		return result.trim();
	}

	public final String getAmount() {
		// Returns the raw fen string from the intent, such as "1050", not the yuan text shown.
		return amount;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// payTplView must be set first, since a touch before setPayTplView throws here. Any touch
		// on the header hides an open bubble.
		if (payTplView.isBubbleVisible()) { // 隐藏气泡
			payTplView.hideBubble();
		}
		// Returning false leaves the touch unconsumed, so parents still handle it and this view
		// gets no later events of the same gesture.
		return false;
	}

	/**
	 * 此参数保存操作少量改变信息
	 */
	public void setPayTplOperationChanges(PayEventListener inListener) {
		// A null listener is ignored, and the previous one is kept.
		if (inListener != null) {
			operationListener = inListener;
		}
	}

	public void setPayTplView(PayTplView inPayTplView) {
		payTplView = inPayTplView;
	}

	public void setSelectedValue(String value) {
		// Replaces the whole text; getSelectedValue later splits this new text on "元".
		if (value != null && amountText != null) {
			amountText.setText(value);
		}
	}

	public void setPayType(PayType type) {
		payType = type;

		// A null type throws here, after the field has already been assigned.
		String bankCode = payType.bankCode;

		String logText = "bank code = " + bankCode;
		DebugLog.info();

		// The face-value row shows only for the bank codes "MOBILE_CARD" and "QIHUCARD". Any other
		// code sets it to GONE, so its space collapses.
		if ("MOBILE_CARD".equals(bankCode) || "QIHUCARD".equals(bankCode)) {
			payTypeLayout.setVisibility(View.VISIBLE);
		} else {
			payTypeLayout.setVisibility(View.GONE);
		}
		
		explainText.setText(PayHints.getHintText(payType));
	}
	
	/**
	 * Read by requestPayExplain and getPayType; null until setPayType runs.
	 */
	private PayType payType = null;

	/**
	 * These static accessors expose payType and the activity to other classes that hold the view.
	 */
	public static PayType getPayType(ZhifuTitleView view) {
		return view.payType;
	}

	public static Activity getActivity(ZhifuTitleView view) {
		return view.activity;
	}

}
