/*
 * Runs the horizontal pay screen's lifecycle against a shared Pay object, through Pay's static
 * accessors. On create it builds the PayMainLayout and sets it as content. It then takes the
 * StateCounter instance and counts "09-", wires the pay-type listener and the template listener,
 * and finally registers with the activity. On destroy it unregisters and flushes the counts before
 * the base teardown. The back key is consumed while Pay reports that it is ready, finished or
 * cancelled.
 */
package com.garvotor.outsdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.garvotor.outsdk.modules.Pay;
import com.garvotor.outsdk.pay.view.PayMainLayout;
import com.garvotor.sdk.protocols.ActivityControlInterface;

public final class PayActivityControl extends BaseActivityControl
{
	final Pay pay;

	public PayActivityControl(Pay pay2, ActivityControlInterface controlInterface)
	{
		super(controlInterface);
		pay = pay2;
	}

	public final void onActivityResultControl(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResultControl(requestCode, resultCode, intent);
		DebugLog.log();
	}

	public final void onCreateControl(Bundle bundle)
	{
		super.onCreateControl(bundle);
		PayMainLayout mainLayout = new PayMainLayout(Pay.getActivity(pay), Pay.getIntent(pay), pay.handler);
		Pay.setMainLayout(pay, mainLayout);
		Pay.getActivity(pay).setContentView(Pay.getMainLayout(pay));
		DebugLog.log();
		Pay.getHelper(pay);
		Pay.getIntent(pay);
		Pay.getActivity(pay);
		Pay.setHelper(pay, StateCounter.getInstance());
		Pay.getHelper(pay).incrementState("09-");
		// The byte argument only selects PayTypeListener's package-visible constructor.
		Pay.setCallback(pay, new PayTypeListener(pay, (byte) 0));
		Pay.getMainLayout(pay).setPayType(Pay.getActivity(pay), Pay.getCallback(pay));
		Pay.getMainLayout(pay).setPayTplOperationChanges(Pay.getListener(pay));
		pay.register(Pay.getActivity(pay));
	}

	public final void onDestroyControl()
	{
		// Teardown runs create in reverse: unregister, flush the counts, then the base teardown.
		pay.unregister(Pay.getActivity(pay));
		Pay.getHelper(pay).flushStates(Pay.getActivity(pay));
		super.onDestroyControl();
	}

	public final boolean onKeyDownControl(int keyCode, KeyEvent event)
	{
		// Key code 4 is KEYCODE_BACK. While any of the three pay states holds, back hides the card
		// chooser, progress and explanation overlays and is consumed (true) instead of leaving the
		// screen.
		if (4 == keyCode && (pay.isReady() || pay.isFinished() || pay.isCancelled()))
		{
			Pay.getMainLayout(pay).hideChoiceCard();
			Pay.getMainLayout(pay).hideProgress();
			Pay.getMainLayout(pay).hideExplain();
			DebugLog.log();
			return true;
		}
		DebugLog.log();
		return super.onKeyDownControl(keyCode, event);
	}
}
