package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.PayEventListener;
import com.garvotor.outsdk.PayMainLayoutRecordsCallback;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PayTypeSyncTask;
import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.PayTypeDao;
import com.garvotor.outsdk.PayTypesCallback;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.pay.view.PayRecordView;

/**
 * Portrait payment screen: the title bar above either the pay-type column beside the form (type
 * layout) or, in record mode, the record list in its place; progress, explanation, card-value
 * chooser and bubble lie in an overlay layer above.
 */
public class PayMainLayout extends FrameLayout {

	private Activity activity;
	private Intent intent;
	private LinearLayout typeLayout;
	private PayTypeView payTypeView;
	private PayTplView payTplView;
	private PayRecordView payRecordView;
	private ProgressView progressView;
	private PayExplainOrErrorView explainView;
	private ChoiceCardMoney cardMoneyView;

	/**
	 * There are two layers in one FrameLayout: the content column is added first and the overlay
	 * second, so overlay views draw on top of it.
	 */
	public PayMainLayout(Activity activity, Intent intent, Handler handler) {
		super(activity);
		this.activity = activity;
		this.intent = intent;
		String insdkVersion = intent.getStringExtra("insdk_version");

		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		addView(rootLayout, new LayoutParams(-1, -1));
		rootLayout.addView(new PayTitleBarView(activity, this, insdkVersion));
		typeLayout = new LinearLayout(activity);
		rootLayout.addView(typeLayout, new LinearLayout.LayoutParams(-1, -1));
		payTypeView = new PayTypeView(intent, activity, insdkVersion);
		// The pay-type column has a fixed width of 90dp, and the form fills the rest of the row.
		typeLayout.addView(payTypeView, new LinearLayout.LayoutParams(CommonUtils.dpToPx(activity, 90), -1));
		payTplView = new PayTplView(activity, intent, handler);
		typeLayout.addView(payTplView, new LinearLayout.LayoutParams(-1, -1));
		payRecordView = new PayRecordView(activity, intent, insdkVersion, handler);
		// The record list starts hidden; showRecordMode swaps it with typeLayout.
		payRecordView.setVisibility(View.GONE);
		rootLayout.addView(payRecordView, new LinearLayout.LayoutParams(-1, -1));

		// Drawn above the content; the bubble's margins need a LinearLayout parent.
		LinearLayout overlayLayout = new LinearLayout(activity);
		addView(overlayLayout, new LayoutParams(-1, -1));
		progressView = new ProgressView(activity, insdkVersion);
		progressView.setVisibility(View.GONE);
		overlayLayout.addView(progressView, new LinearLayout.LayoutParams(-1, -1));
		explainView = new PayExplainOrErrorView(activity, intent, insdkVersion);
		explainView.setVisibility(View.GONE);
		overlayLayout.addView(explainView, new LinearLayout.LayoutParams(-1, -1));
		cardMoneyView = new ChoiceCardMoney(activity, handler, intent);
		cardMoneyView.setPayTplView(payTplView);
		cardMoneyView.setVisibility(View.GONE);
		overlayLayout.addView(cardMoneyView, new LinearLayout.LayoutParams(-1, -1));
		BubbleView bubbleView = new BubbleView(activity, handler, intent);
		payTplView.setBubbleView(bubbleView);
		// INVISIBLE rather than GONE, so the bubble still takes part in layout while hidden.
		bubbleView.setVisibility(View.INVISIBLE);
		overlayLayout.addView(bubbleView, new LinearLayout.LayoutParams(-2, -2));
	}

	public final PayTypeView getPayTypeView() {
		return payTypeView;
	}

	/**
	 * Lists the stored pay types, then syncs them with the server; new ones replace the list.
	 */
	public void setPayType(Context context, PayTypesCallback payTypesCallback) {
		payTypeView.setPayTypeItemChangesCallBack(payTypesCallback);
		payTypeView.setPayTypes(PayTypeDao.queryPayTypes(context));
		// The stored list shows at once. The sync task calls back only when the server sent a
		// changed, non-empty list.
		new PayTypeSyncTask(activity, intent).start(new PayMainLayoutRecordsCallback(this, (byte) 0));
	}

	public void setPayTplOperationChanges(PayEventListener payEventListener) {
		payTplView.setPayTplOperationChanges(payEventListener);
	}

	/**
	 * Shows the form for the pay type with the intent, closes chooser and progress, and preselects
	 * the type's card value.
	 */
	public final void applyPayType(PayType payType, Intent intent) {
		payRecordView.setPayInfo(intent);
		payTplView.setPayInfo(intent);
		payTplView.setPayTpl(payType);
		// Closing the chooser and the progress view leaves only the new form in view.
		hideCardMoney();
		progressView.hide();
		// The type's code, with the yuan suffix added, is preselected as the card value.
		payTplView.setSelectedValue(ChoiceCardMoney.addYuan(payType.getPayTypeCode()));
	}

	/** true puts the record list in the place of the pay types and form; false brings them back. */
	public final void showRecordMode(boolean recordMode) {
		payRecordView.setVisibility(recordMode ? View.VISIBLE : View.GONE);
		typeLayout.setVisibility(recordMode ? View.GONE : View.VISIBLE);
		// Only entering record mode clears the dropdown, the chooser and the progress view;
		// leaving it keeps the overlays as they are.
		if (recordMode) {
			payRecordView.loadIfEmpty();
			payRecordView.hideDropdown();
			hideCardMoney();
			progressView.hide();
		}
	}

	public final boolean isTypeLayoutVisible() {
		return typeLayout.getVisibility() == View.VISIBLE;
	}

	/** Selects the form's pay type again in the list, in place of the record entry. */
	public final void setCurrentPaytype() {
		payTypeView.setCurrentPayType(payTplView.payType);
	}

	public final void refreshTplIfNeeded() {
		if (payTplView.isBubbleVisible()) {
			payTplView.hideBubble();
		}
	}

	public final void setTplMessage(String msg) {
		payTplView.showResult(msg);
	}

	public final void showProgressMessage(String message) {
		progressView.show(message);
	}

	public final void hideProgress() {
		progressView.hide();
	}

	/**
	 * Returns a View visibility constant: VISIBLE, INVISIBLE or GONE.
	 */
	public final int getProgressVisibility() {
		return progressView.getVisibility();
	}

	/** An explanation gets the recharge-illustration title suffix and its content; an error only the text. */
	public final void showExplain(boolean explain, String title, String content) {
		explainView.setVisibility(View.VISIBLE);
		if (explain) {
			explainView.setExplain(true, title + PayMessages.getMessage(TextKey.recharge_illustration), content);
		} else {
			// The error form passes no content, so any content the caller passes is dropped.
			explainView.setExplain(false, title, null);
		}
	}

	public final void showExplainError() {
		explainView.setVisibility(View.VISIBLE);
	}

	/** The retry message depends on whether the caller passed an app_order_id. */
	public final void showRetryError() {
		// A missing or empty app_order_id selects the general retry text.
		showExplain(false, PayMessages.getMessage(TextUtils.isEmpty(intent.getStringExtra("app_order_id"))
				? TextKey.retry_for_recharge : TextKey.retry_for_recharge_order), null);
	}

	public final void hideExplain() {
		explainView.setVisibility(View.GONE);
	}

	public final int getExplainVisibility() {
		return explainView.getVisibility();
	}

	/** Rebuilds the card values for the form's pay type and shows them. */
	public final void showCardMoney() {
		// The options are rebuilt on every show, so they follow the form's current pay type.
		cardMoneyView.refreshMoneyOptions(payTplView.payType);
		cardMoneyView.setVisibility(View.VISIBLE);
	}

	public final void hideCardMoney() {
		cardMoneyView.setVisibility(View.GONE);
	}

	public final int getCardMoneyVisibility() {
		return cardMoneyView.getVisibility();
	}
}
