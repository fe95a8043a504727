/*
 * Handler bound to a Pay object: for message code 0 it reads the activity and the message object
 * as text, then logs; any other code is ignored.
 */
package com.garvotor.outsdk;

import android.os.Handler;
import android.os.Message;

import com.garvotor.outsdk.modules.Pay;

public final class PayHandler extends Handler
{
	final Pay pay;

	public PayHandler(Pay pay2)
	{
		pay = pay2;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 0:
				Pay.getActivity(pay);
				message.obj.toString();
				DebugLog.log();
				return;
		}
	}
}
