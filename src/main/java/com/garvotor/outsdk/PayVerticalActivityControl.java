/*
 * Runs the vertical pay screen's lifecycle by writing fields of a shared PayVertical object. On
 * create it paints the window background, then builds and shows the vertical PayMainLayout. It
 * counts "09-" on the StateCounter instance, wires the type and template listeners, and registers
 * a BackToGameReceiver for the "back_to_broadcast" action. On destroy it unregisters and flushes
 * the counts before the base teardown. The back key closes whichever of the progress, explanation
 * or card-amount overlays is showing.
 */
package com.garvotor.outsdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.garvotor.outsdk.modules.PayVertical;
import com.garvotor.outsdk.pay.verticalview.PayMainLayout;
import com.garvotor.sdk.protocols.ActivityControlInterface;

public final class PayVerticalActivityControl extends BaseActivityControl
{
	final PayVertical payVertical;

	public PayVerticalActivityControl(PayVertical payVertical2, ActivityControlInterface controlInterface)
	{
		super(controlInterface);
		payVertical = payVertical2;
	}

	public final void onActivityResultControl(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResultControl(requestCode, resultCode, intent);
		DebugLog.log();
	}

	public final void onCreateControl(Bundle bundle)
	{
		super.onCreateControl(bundle);
		payVertical.activity.getWindow().getDecorView().setBackgroundColor(-527379);
		payVertical.mainLayout = new PayMainLayout(payVertical.activity, payVertical.intent, payVertical.handler);
		payVertical.activity.setContentView(payVertical.mainLayout);
		DebugLog.log();
		payVertical.helper = StateCounter.getInstance();
		payVertical.helper.incrementState("09-");
		// The byte argument only selects PayVerticalTypeListener's package-visible constructor.
		payVertical.callback = new PayVerticalTypeListener(payVertical, (byte) 0);
		payVertical.mainLayout.setPayType(payVertical.activity, payVertical.callback);
		payVertical.mainLayout.setPayTplOperationChanges(payVertical.listener);
		PayVertical payVertical4 = payVertical;
		Context pcontext = payVertical.activity;
		// An existing receiver is unregistered first, so a repeated create does not leave the old
		// receiver registered alongside the new one.
		if (payVertical4.receiver != null)
		{
			payVertical4.unregister(pcontext);
		}
		payVertical4.receiver = new PayVertical.BackToGameReceiver(payVertical4);
		payVertical4.filter = new IntentFilter();
		payVertical4.filter.addAction("back_to_broadcast");
		pcontext.registerReceiver(payVertical4.receiver, payVertical4.filter);
	}

	public final void onDestroyControl()
	{
		// The receiver is unregistered and the counts flushed before the base teardown runs.
		payVertical.unregister(payVertical.activity);
		payVertical.helper.flushStates(payVertical.activity);
		super.onDestroyControl();
	}

	public final boolean onKeyDownControl(int keyCode, KeyEvent event)
	{
		// 4 is KEYCODE_BACK and 0 is View.VISIBLE. If any of the three overlays is visible, all
		// three are hidden and back is consumed; otherwise the base handler decides.
		if (4 == keyCode && (payVertical.mainLayout.getProgressVisibility() == 0 || payVertical.mainLayout.getExplainVisibility() == 0 || payVertical.mainLayout.getCardMoneyVisibility() == 0))
		{
			payVertical.mainLayout.hideCardMoney();
			payVertical.mainLayout.hideProgress();
			payVertical.mainLayout.hideExplain();
			DebugLog.log();
			return true;
		}
		DebugLog.log();
		return super.onKeyDownControl(keyCode, event);
	}
}
