/*
 * Builds the vertical result page shown after a payment. The page has a title bar, a success block
 * (account, item, and a price set between two labels), a waiting block with an order number, and a
 * block of two buttons. The constructor lays out every block once; callers then pick which
 * information block is visible through setPaySuccess or setWaitTip. Each of those methods hides
 * the other block and fills in its own texts. Both buttons share one click listener built with
 * this view, and static accessors expose the buttons, activity, pay type and StateCounter to code
 * outside the class.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.Pay2SuccessViewClickListener;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.StateCounter;

public class Pay2SuccessView extends LinearLayout {
	private TextView titleView;
	private LinearLayout successLayout;
	private TextView accountView;
	private TextView purchaseView;
	private TextView priceView;
	private LinearLayout waitLayout;
	private TextView orderNumView;
	private LinearLayout buttonLayout;
	private Button continueButton;
	private Button backButton;
	/**
	 * One listener instance serves both buttons, so it can tell them apart only through the View
	 * passed to onClick.
	 */
	private Pay2SuccessViewClickListener clickListener = new Pay2SuccessViewClickListener(this, (byte) 0);
	/**
	 * Null until setCurrentPaytype is called.
	 */
	private String payType;
	private StateCounter payManager;
	private Activity activity;
	private Intent intent;
	private String version;
	/**
	 * Left inset in pixels (30 dp), shared by most rows so their text lines up on the same edge.
	 */
	private int padding;
	private ResourceLoader imageLoader;

	public Pay2SuccessView(Context context, Intent intent) {
		super(context);
		// The cast requires an Activity context; any other Context type throws ClassCastException
		// here.
		this.activity = ((Activity) context);
		this.intent = intent;
		// Read from the intent's "insdk_version" extra. If the extra is missing, this is null, and
		// null is then passed to every image lookup below.
		this.version = this.intent.getStringExtra("insdk_version");
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(-1);
		this.padding = CommonUtils.dpToPx(context, 30);
		imageLoader = ResourceLoader.getInstance(context);

		this.titleView = new TextView(context);
		// The title bar has a fixed height of 52 dp, with white, centred 20 dp text drawn over a
		// toolbar background image.
		this.titleView.setLayoutParams(new LayoutParams(-1, CommonUtils.dpToPx(context, 52)));
		this.titleView.setTextSize(1, 20);
		this.titleView.setTextColor(-1);
		this.titleView.setGravity(17);
		this.imageLoader.setBackground(this.titleView, "qihoo_pay_toolbar_bg.png", this.version);
		this.titleView.setText(PayMessages.getMessage(TextKey.recharge_pay));
		addView(this.titleView);

		this.successLayout = new LinearLayout(context);
		this.successLayout.setLayoutParams(new LayoutParams(-1, -2));
		this.successLayout.setOrientation(LinearLayout.VERTICAL);
		addView(this.successLayout);

		// The header variable is reused as the current parent container: first successLayout,
		// later waitLayout, and finally buttonLayout.
		LinearLayout header = this.successLayout;
		TextView textView = new TextView(context);
		textView.setLayoutParams(new LayoutParams(-1, -2));
		imageLoader.setCompoundDrawables(textView, "qihoo_pay_sucess.png", null, null, this.version);
		textView.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 10));
		textView.setPadding(this.padding, CommonUtils.dpToPx(context, 30), 0,
				CommonUtils.dpToPx(context, 30));
		textView.setText(PayMessages.getMessage(TextKey.congratulate_pay_succeed));
		textView.setTextColor(-13330678);
		textView.setTextSize(1, 18);
		// 3 is Gravity.LEFT, which keeps the congratulation text at the start of the row beside
		// its icon.
		textView.setGravity(3);
		header.addView(textView);

		this.accountView = new TextView(context);
		this.accountView.setLayoutParams(new LayoutParams(-1, -2));
		// Single-line rows keep long account or item names from wrapping onto extra lines and
		// pushing the rest of the layout down.
		this.accountView.setSingleLine(true);
		this.accountView.setPadding(this.padding, 0, 0, 0);
		this.accountView.setTextColor(-10000537);
		this.accountView.setTextSize(1, 14);
		header.addView(this.accountView);

		this.purchaseView = new TextView(context);
		this.purchaseView.setLayoutParams(new LayoutParams(-1, -2));
		this.purchaseView.setSingleLine(true);
		this.purchaseView.setPadding(this.padding, CommonUtils.dpToPx(context, 10), 0, 0);
		this.purchaseView.setTextColor(-10000537);
		this.purchaseView.setTextSize(1, 14);
		header.addView(this.purchaseView);

		// This horizontal row holds a label, priceView and a unit label with no spacing between
		// them. For example, a price of "6" reads as the label, then 6, then the unit. Only the
		// first label carries the 30 dp left inset.
		LinearLayout priceLayout = new LinearLayout(context);
		priceLayout.setLayoutParams(new LayoutParams(-1, -2));
		priceLayout.setOrientation(LinearLayout.HORIZONTAL);
		header.addView(priceLayout);

		TextView labelView = new TextView(context);
		labelView.setLayoutParams(new LayoutParams(-2, -2));
		labelView.setSingleLine(true);
		labelView.setPadding(this.padding, CommonUtils.dpToPx(context, 10), 0, 0);
		labelView.setTextColor(-10000537);
		labelView.setText(PayMessages.getMessage(TextKey.price_in_yuan));
		labelView.setTextSize(1, 14);
		priceLayout.addView(labelView);

		this.priceView = new TextView(context);
		this.priceView.setLayoutParams(new LayoutParams(-2, -2));
		this.priceView.setSingleLine(true);
		this.priceView.setPadding(0, CommonUtils.dpToPx(context, 10), 0, 0);
		this.priceView.setTextColor(-23296);
		this.priceView.setTextSize(1, 14);
		priceLayout.addView(this.priceView);

		labelView = new TextView(context);
		labelView.setLayoutParams(new LayoutParams(-2, -2));
		labelView.setSingleLine(true);
		labelView.setPadding(0, CommonUtils.dpToPx(context, 10), 0, 0);
		labelView.setTextColor(-10000537);
		labelView.setText(PayMessages.getMessage(TextKey.yuan));
		labelView.setTextSize(1, 14);
		priceLayout.addView(labelView);

		// Both successLayout and waitLayout start visible. Until setPaySuccess or setWaitTip runs,
		// both blocks show at the same time.
		this.waitLayout = new LinearLayout(context);
		this.waitLayout.setLayoutParams(new LayoutParams(-1, -2));
		this.waitLayout.setOrientation(LinearLayout.VERTICAL);
		addView(this.waitLayout);

		header = this.waitLayout;
		labelView = new TextView(context);
		labelView.setLayoutParams(new LayoutParams(-1, -2));
		labelView.setText(PayMessages.getMessage(TextKey.order_submitted));
		labelView.setTextColor(-16711936);
		labelView.setTextSize(1, 20);
		labelView.setCompoundDrawables(imageLoader
				.getDrawable("qihoo_loadingmotion.png", this.version), null, null, null);
		labelView.setCompoundDrawablePadding(this.padding);
		header.addView(labelView);

		this.orderNumView = new TextView(context);
		this.orderNumView.setLayoutParams(new LayoutParams(-1, -2));
		// 30 dp padding on all four sides sets the order number apart from the lines above and
		// below it.
		this.orderNumView.setPadding(this.padding, this.padding, this.padding, this.padding);
		this.orderNumView.setTextColor(-16777216);
		header.addView(this.orderNumView);

		labelView = new TextView(context);
		labelView.setLayoutParams(new LayoutParams(-1, -2));
		labelView.setText(PayMessages.getMessage(TextKey.order_on_handling));
		labelView.setSingleLine(true);
		labelView.setPadding(this.padding, 0, 0, 0);
		labelView.setTextColor(-10000537);
		header.addView(labelView);

		this.buttonLayout = new LinearLayout(context);
		// MATCH_PARENT height makes the button block fill the rest of the page below whichever
		// information block is visible. The 60 dp top margin adds space above it.
		LayoutParams layoutParams = new LayoutParams(-1, -1);
		layoutParams.gravity = 17;
		layoutParams.topMargin = CommonUtils.dpToPx(this.activity, 60);
		this.buttonLayout.setLayoutParams(layoutParams);
		this.buttonLayout.setOrientation(LinearLayout.VERTICAL);
		header = this.buttonLayout;

		// A single params object is shared by both buttons: 40 dp tall, 40 dp side margins and 30
		// dp above each. Changing it later changes both buttons.
		layoutParams = new LayoutParams(-1, CommonUtils.dpToPx(this.activity, 40));
		layoutParams.gravity = 17;
		layoutParams.leftMargin = CommonUtils.dpToPx(this.activity, 40);
		layoutParams.rightMargin = CommonUtils.dpToPx(this.activity, 40);
		layoutParams.topMargin = CommonUtils.dpToPx(this.activity, 30);

		this.continueButton = new Button(context);
		this.continueButton.setLayoutParams(layoutParams);
		this.continueButton.setText(PayMessages.getMessage(TextKey.continue_buy));
		this.continueButton.setTextSize(1, 16);
		this.continueButton.setTextColor(-1);
		// The second and third image names are identical, so those two button states look the
		// same.
		imageLoader.setStateBackground(this.continueButton, "qihoo_button_green2_normal.9.png",
				"qihoo_button_green2_press.9.png", "qihoo_button_green2_press.9.png", this.version);
		this.continueButton.setOnClickListener(this.clickListener);
		header.addView(this.continueButton);

		this.backButton = new Button(context);
		this.backButton.setLayoutParams(layoutParams);
		this.backButton.setText(PayMessages.getMessage(TextKey.back_to_game));
		this.backButton.setTextSize(1, 16);
		imageLoader.setStateBackground(this.backButton, "qihoo_gray_button_normal.9.png",
				"qihoo_gray_button_press.9.png", "qihoo_gray_button_press.9.png", this.version);
		this.backButton.setOnClickListener(this.clickListener);
		header.addView(this.backButton);

		// The button block is attached to the root only after both buttons have been added to it.
		addView(this.buttonLayout);
		// StateCounter is fetched last; it is only used through getPayManager.
		this.payManager = StateCounter.getInstance();
	}

	public static Button getContinueButton(Pay2SuccessView p2sView) {
		return p2sView.continueButton;
	}

	public static String getPayType(Pay2SuccessView p2sView) {
		return p2sView.payType;
	}

	public static StateCounter getPayManager(Pay2SuccessView p2sView) {
		return p2sView.payManager;
	}

	public static Button getBackButton(Pay2SuccessView p2sView) {
		return p2sView.backButton;
	}

	public static Activity getActivity(Pay2SuccessView p2sView) {
		return p2sView.activity;
	}

	/**
	 * Only stores the value. Nothing in this class reacts to it, and getPayType returns it
	 * unchanged.
	 */
	public void setCurrentPaytype(String payType) {
		this.payType = payType;
	}

	/**
	 * Shows the success block and hides the waiting one. Each text is the localised label followed
	 * directly by the argument, so a null account shows as the label followed by "null". priceView
	 * gets the price alone, between its two fixed labels. orderId is not used by this method.
	 */
	public void setPaySuccess(String orderId, String account, String purchase,
                              String price) {
		this.successLayout.setVisibility(View.VISIBLE);
		this.waitLayout.setVisibility(View.GONE);
		this.accountView.setText(PayMessages.getMessage(TextKey.account) + account);
		this.purchaseView.setText(PayMessages.getMessage(TextKey.purchase) + purchase);
		this.priceView.setText(price);
	}

	/**
	 * The reverse of setPaySuccess: hides the success block, shows the waiting block, and sets the
	 * order line to the localised label followed directly by orderNum. Text from an earlier
	 * setPaySuccess call stays in the hidden views.
	 */
	public void setWaitTip(String orderNum) {
		this.successLayout.setVisibility(View.GONE);
		this.waitLayout.setVisibility(View.VISIBLE);
		this.orderNumView.setText(PayMessages.getMessage(TextKey.order_num) + orderNum);
	}
}
