/*
 * Builds the top block of the payment page. A framed box holds the payment amount in yuan, a
 * tappable explanation link, and the product and user names. Below it come a hint line for the pay
 * type and a row for picking a card denomination. The texts come from intent extras read once in
 * the constructor. setPayType must run before the hint and denomination row are right and before
 * requestPayment, which also needs a listener from setPayTplOperationChanges. requestPayment looks
 * up explanation text for the pay type, reports cancel and then completion to that listener, and
 * starts a PayGuideTask; getSelectedValue and setSelectedValue read and write the chosen
 * denomination.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.PayEventListener;
import com.garvotor.outsdk.PayExplainDao;
import com.garvotor.outsdk.PayGuideTask;
import com.garvotor.outsdk.PayHints;
import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TitleDenominationClickListener;
import com.garvotor.outsdk.TitleGuideCallback;
import com.garvotor.outsdk.TitleLinkSpan;

/**
 * 支付页顶部信息：支付金额、商品名称、用户名及面额选择
 */
public class ZhifuTitleView extends LinearLayout {

	/**
	 * 当前选择的面额
	 */
	private TextView denominationText;

	private PayType payType;

	/**
	 * Public and null at first; setPayTplOperationChanges ignores null, so once set it can be
	 * replaced but not cleared.
	 */
	public PayEventListener payTplOperationListener;
	private Activity activity;
	private LinearLayout denominationLayout;
	private TextView amountText;
	private String amount;
	private TextView payTypeText;

	private TextView productNameText;
	private TextView userNameText;
	private ResourceLoader drawableLoader;
	/**
	 * Read from the insdk_version extra and passed as the resource tag to every ResourceLoader
	 * call in this view.
	 */
	private String insdkVersion;
	private Intent intent;
	private Handler handler;

	public ZhifuTitleView(final Activity activity, final Handler handler,
			final Intent intent) {
		super(activity);
		denominationText = null;
		payTplOperationListener = null;
		this.activity = activity;
		this.handler = handler;
		this.intent = intent;
		insdkVersion = this.intent
				.getStringExtra("insdk_version");
		this.drawableLoader = ResourceLoader
				.getInstance(this.activity);


		// 支付金额
		amount = this.intent.getStringExtra("amount");
		// The amount is in hundredths. Integer.parseInt throws NumberFormatException on null or
		// non-numeric text.
		int payAmount = Integer.parseInt(this.intent.getStringExtra("amount"));
		// Shown in yuan without trailing zeros. For example, "1999" shows as 19.99 and "2000" as 20.
		String payM = CommonUtils.fenToYuan(payAmount);

		String productName = this.intent.getStringExtra("product_name");

		String app_user_name = this.intent.getStringExtra("app_user_name");

		// 总控件位置
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);

		setOrientation(VERTICAL);

		LayoutParams lp3 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// mContext is this view's context, set by super(activity), so these dp sizes use the
		// activity's display density.
		lp3.setMargins(0, CommonUtils.dpToPx(mContext, 5), CommonUtils.dpToPx(mContext, 8), 0);

		LinearLayout linearlayoutzhifu = new LinearLayout(this.activity);
		linearlayoutzhifu.setLayoutParams(lp3);
		drawableLoader.setBackground(linearlayoutzhifu, "qihoo_zhifu_bg.9.png",
				insdkVersion);
		// 1 is LinearLayout.VERTICAL, so the amount row sits above the names row inside the box.
		linearlayoutzhifu.setOrientation(1);
		this.addView(linearlayoutzhifu);

		LayoutParams linearParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		linearParams.setMargins(CommonUtils.dpToPx(mContext, 5),
				CommonUtils.dpToPx(mContext, 5), CommonUtils.dpToPx(mContext, 5), 0);
		RelativeLayout relativeLayout = new RelativeLayout(this.activity);
		relativeLayout.setLayoutParams(linearParams);

		linearlayoutzhifu.addView(relativeLayout);

		LayoutParams  textParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// 支付金额
		amountText = new TextView(this.activity);
		amountText.setLayoutParams(textParams );
		amountText.setText(String.format(PayMessages.getMessage(TextKey.payment_amount_with_money),payM));
		amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		amountText.setTextColor(0xFFEF420D);
		relativeLayout.addView(amountText);

		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		relativeLayoutParams.rightMargin = CommonUtils.dpToPx(mContext,10);

		// 充值说明
		TextView textView = new TextView(this.activity);
		textView.setLayoutParams(relativeLayoutParams);

		SpannableString spannableString = null;

		// A fixed non-empty literal, so the isEmpty check always passes and both spans are always
		// attached.
		String contactText = "充值说明";

		if (!TextUtils.isEmpty(contactText)) {
			spannableString = new SpannableString(contactText);
			int endPos = 0 + contactText.length();

			// Both spans cover the whole text, from 0 to its length; INCLUSIVE_EXCLUSIVE also
			// extends them over any text inserted at the start.
			spannableString.setSpan(new TitleLinkSpan(this), 0, endPos,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
			spannableString.setSpan(span, 0, endPos,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		textView.setText(spannableString);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// Needed for clickable spans in this text to receive taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		relativeLayout.addView(textView);

		LayoutParams linearParams4 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams4.setMargins(CommonUtils.dpToPx(mContext, 5),
				CommonUtils.dpToPx(mContext, 5), CommonUtils.dpToPx(mContext, 5),
				CommonUtils.dpToPx(mContext, 10));

		LinearLayout linearLayout2 = new LinearLayout(this.activity);
		linearLayout2.setLayoutParams(linearParams4);
		// 0 is LinearLayout.HORIZONTAL, so the product name and the user name sit side by side,
		// with the user name 30dp to the right.
		linearLayout2.setOrientation(0);
		linearlayoutzhifu.addView(linearLayout2);

		// product_name
		final LayoutParams textLP = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		productNameText = new TextView(this.activity);
		productNameText.setLayoutParams(textLP);
		// A missing product_name extra is formatted as the text null.
		productNameText.setText(String.format(PayMessages
				.getMessage(TextKey.payment_product_name), productName));
		productNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		productNameText.setTextColor(0xFF4B4B47);
		linearLayout2.addView(productNameText);

		final LayoutParams userNameParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		userNameParams.setMargins(CommonUtils.dpToPx(mContext, 30), 0, 0, 0);
		userNameText = new TextView(this.activity);
		userNameText.setLayoutParams(userNameParams);
		userNameText.setText(String.format(PayMessages
				.getMessage(TextKey.payment_user_name), app_user_name));
		userNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		userNameText.setTextColor(0xFF4B4B47);
		linearLayout2.addView(userNameText);

		LayoutParams linearParams3 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams3.setMargins(0, CommonUtils.dpToPx(mContext, 10),
				0, CommonUtils.dpToPx(mContext, 10));

		// Added to this view directly, below the framed box; stays empty until setPayType sets its
		// hint.
		payTypeText = new TextView(this.activity);
		payTypeText.setLayoutParams(linearParams3);
		payTypeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		payTypeText.setTextColor(0xFF4B4B47);
		addView(payTypeText);

		// Also outside the box; setPayType shows it only for two card bank codes.
		denominationLayout = new LinearLayout(this.activity);
		denominationLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		denominationLayout.setOrientation(0);
		addView(denominationLayout);

		LayoutParams textParams3 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		textParams3.gravity = Gravity.CENTER;

		TextView denominationTextView = new TextView(this.activity);
		denominationTextView.setLayoutParams(textParams3);
		denominationTextView.setText(PayMessages
				.getMessage(TextKey.denomination_tip));

		denominationTextView
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		denominationTextView.setTextColor(0xFF4B4B47);
		denominationLayout.addView(denominationTextView);

		LinearLayout.LayoutParams denomainationParams = new LinearLayout.LayoutParams(
				CommonUtils.dpToPx(this.activity, 200),
				LayoutParams.WRAP_CONTENT);

		denomainationParams.gravity = Gravity.CENTER;

		denominationText = new TextView(this.activity);
		denominationText.setLayoutParams(denomainationParams);
		// Default denomination before any choice; getSelectedValue turns it into "10".
		denominationText.setText("10元");
		denominationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		denominationText.setTextColor(0xFF4B4B47);
		denominationText.setGravity(Gravity.CENTER_VERTICAL);
		// When CommonUtils.isMdpi returns true, the background images come from the Mdpi/ folder;
		// both branches set the same three states.
		if (CommonUtils.isMdpi(this.activity)) {
			drawableLoader.setStateBackground(denominationText,
					"Mdpi/input_select_horizon_normal.9.png",
					"Mdpi/input_select_horizon_pressed.9.png",
					"Mdpi/input_select_horizon_pressed.9.png", insdkVersion);

		} else {
			drawableLoader.setStateBackground(denominationText,
					"input_select_horizon_normal.9.png",
					"input_select_horizon_pressed.9.png",
					"input_select_horizon_pressed.9.png", insdkVersion);
		}

		denominationText
				.setOnClickListener(new TitleDenominationClickListener(this));
		denominationLayout.addView(denominationText);
	}

	/**
	 * 显示充值说明并启动支付引导任务
	 */
	public static void requestPayment(ZhifuTitleView zhifuTitleView) {
		// Requires setPayType and setPayTplOperationChanges to have run first: payType and the
		// listener are dereferenced without null checks, so either one missing throws a
		// NullPointerException.
		String explain = PayExplainDao.queryExplainContent(
				zhifuTitleView.activity, zhifuTitleView.payType);

		String logMessage = "getPayExplain explain=" + explain;
		DebugLog.log();

		// 取消事件
		zhifuTitleView.payTplOperationListener.onCancel();

		// Follows onCancel, passing true, the pay type's name and the explanation text looked up
		// above.
		zhifuTitleView.payTplOperationListener.onComplete(true,
				zhifuTitleView.payType.payTypeName, explain);

		// The guide task gets the stored intent and the bank code; TitleGuideCallback is given
		// this view.
		PayGuideTask payTask = new PayGuideTask(zhifuTitleView.activity, zhifuTitleView.intent, zhifuTitleView.payType.bankCode);
		payTask.start(new TitleGuideCallback(zhifuTitleView));
	}

	public static PayType getPayType(ZhifuTitleView zhifuTitleView) {
		return zhifuTitleView.payType;
	}

	public static Activity getActivity(ZhifuTitleView zhifuTitleView) {
		return zhifuTitleView.activity;
	}

	/**
	 * 获取当前选择的面额
	 */
	public final String getSelectedValue() {
		// Stays "" if reading or splitting fails. For example, "10元" gives "10", "50 元" gives
		// "50", and text with no 元 is returned whole, trimmed.
		String value = "";
		try {
			String[] valueArray = denominationText.getText().toString()
					.split("元");

			// A text made only of 元 splits to an empty array, and this check then leaves the value
			// as "".
			if (valueArray.length > 0) {
				value = valueArray[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String logMessage = "getSelectedValue =" + value.trim();
		DebugLog.log();
		return value.trim();
	}

	/**
	 * The raw amount extra, still in hundredths and unparsed, e.g. "1999" rather than 19.99.
	 */
	public final String getAmount() {
		return amount;
	}

	public void setPayTplOperationChanges(final PayEventListener listener) {

		// A null listener is ignored, and the previous one is kept.
		if (listener != null) {
			payTplOperationListener = listener;
		}
	}

	/**
	 * @param payType
	 *            the payType to set
	 */
	public void setPayType(final PayType payType) {
		this.payType = payType;

		// payType must not be null; this dereference throws after the field has already been set.
		String bankCode = payType.bankCode;

		String logMessage = "bank code = " + bankCode;
		DebugLog.log();

		// Only these two card bank codes show the denomination row; GONE hides the row and its
		// space for every other code.
		if ("MOBILE_CARD".equals(bankCode)
				|| "QIHUCARD".equals(bankCode)) {
			denominationLayout.setVisibility(VISIBLE);
		} else {
			denominationLayout.setVisibility(GONE);
		}

		payTypeText.setText(PayHints.getHintText(payType));
	}

	/**
	 * 设置当前选择的面额
	 * 
	 * @param value
	 */
	public void setSelectedValue(final String value) {
		// Null values are ignored. The text is stored as given, so getSelectedValue later drops
		// everything from the first 元 on.
		if (value != null && denominationText != null) {

			denominationText.setText(value);
		}
	}
}
