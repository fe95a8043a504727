/*
 * Handler for a PayVertical object: for message code 0 it turns the message object into text and
 * logs; any other code is ignored. Unlike the Pay handler, it does not read the activity.
 */
package com.garvotor.outsdk;

import android.os.Handler;
import android.os.Message;

import com.garvotor.outsdk.modules.PayVertical;

public final class PayVerticalHandler extends Handler
{
	final PayVertical payVertical;

	public PayVerticalHandler(PayVertical payVertical2)
	{
		payVertical = payVertical2;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 0:
				message.obj.toString();
				DebugLog.log();
				return;
		}
	}
}
