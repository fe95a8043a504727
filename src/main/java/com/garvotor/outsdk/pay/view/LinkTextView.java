/*
 * A TextView whose touch handling turns a missing target app for a tapped link into a short toast,
 * instead of letting the exception escape.
 */
package com.garvotor.outsdk.pay.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.StateCounter;

public class LinkTextView extends TextView {

	private Context context;
	private Intent intent;
	private StateCounter resolver;

	public LinkTextView(final Intent intent, Context ctx) {
		super(ctx);
		this.context = ctx;
		this.intent = intent;
		resolver = StateCounter.getInstance();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		try {
			// If the superclass's handling starts an activity that no app can handle, the
			// ActivityNotFoundException is caught below.
			return super.onTouchEvent(event);
		} catch (ActivityNotFoundException e) {
			String exceptionMessage = e.getMessage();
			String logMsg = "Exception Message=" + exceptionMessage;
			DebugLog.error();
			// The toast is chosen by text in the exception message: a mailto intent, an http,
			// https or browsable intent, or a tel intent. A null or other message shows no toast.
			if (exceptionMessage != null)
				if (exceptionMessage.contains("dat=mailto:"))
					Toast.makeText(getContext(), "您还没有安装处理Email的应用！",
							Toast.LENGTH_SHORT).show();
				else if (exceptionMessage.contains("dat=http:")
						|| exceptionMessage.contains("dat=https:")
						|| exceptionMessage
								.contains("cat=[android.intent.category.BROWSABLE]"))
					Toast.makeText(getContext(), "您还没有安装浏览器！",
							Toast.LENGTH_SHORT).show();
				else if (exceptionMessage.contains("dat=tel:"))
					Toast.makeText(getContext(), "您还没有安装拨号器！",
							Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// After any caught exception, the event still counts as handled.
		return true;
	}
}
