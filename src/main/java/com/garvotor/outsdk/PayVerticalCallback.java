/*
 * Maps pay events onto the vertical PayVertical layout. Cancel hides progress, close shows the
 * card-amount view, and messages update the progress text. Errors and completion open the
 * explanation panel and fill it.
 */
package com.garvotor.outsdk;

import com.garvotor.outsdk.modules.PayVertical;

public final class PayVerticalCallback implements PayEventListener
{
	final PayVertical payVertical;

	public PayVerticalCallback(PayVertical payVertical2)
	{
		payVertical = payVertical2;
	}

	public final void onCancel()
	{
		payVertical.mainLayout.hideProgress();
	}

	public final void onError(int errorCode, String message)
	{
		payVertical.mainLayout.showExplainError();
		// 4009909 replaces the passed text with the repeat-order message and counts "47-" on the
		// helper that onCreateControl assigns; every other code shows the passed text.
		if (4009909 == errorCode)
		{
			payVertical.mainLayout.showExplain(false, PayMessages.getMessage(TextKey.pay_fail_repeate_order), null);
			payVertical.helper.incrementState("47-");
		}
		else
		{
			payVertical.mainLayout.showExplain(false, message, null);
		}
	}

	public final void onMessage(String message)
	{
		// A null message falls back to the waiting-for-recharge text.
		if (message == null)
		{
			payVertical.mainLayout.showProgressMessage(PayMessages.getMessage(TextKey.waiting_for_recharge));
		}
		else
		{
			payVertical.mainLayout.showProgressMessage(message);
		}
	}

	public final void onComplete(boolean success, String message, String orderNum)
	{
		// The panel is opened first and then filled with the success flag, text and order number.
		payVertical.mainLayout.showExplainError();
		payVertical.mainLayout.showExplain(success, message, orderNum);
	}

	public final void onClose()
	{
		payVertical.mainLayout.showCardMoney();
	}
}
