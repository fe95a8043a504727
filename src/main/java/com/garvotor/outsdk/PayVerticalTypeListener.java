/*
 * Reacts to pay type selection in the vertical layout. An empty bank code enters record mode,
 * hides the keyboard and refreshes the template when needed. Any other type leaves record mode and
 * applies that type together with the launch intent.
 */
package com.garvotor.outsdk;

import android.view.inputmethod.InputMethodManager;

import com.garvotor.outsdk.modules.PayVertical;

public final class PayVerticalTypeListener implements PayTypesCallback
{
	final PayVertical payVertical;

	private PayVerticalTypeListener(PayVertical payVertical2)
	{
		payVertical = payVertical2;
	}

	/**
	 * The byte parameter only exposes the private constructor within the package.
	 */
	PayVerticalTypeListener(PayVertical payVertical2, byte b)
	{
		this(payVertical2);
	}

	public final void onPayTypes(PayType payType)
	{
		if ("".equals(payType.bankCode))
		{
			payVertical.mainLayout.showRecordMode(true);
			// Flag 2 is HIDE_NOT_ALWAYS. Any exception, such as a missing focused view, is
			// swallowed so that the refresh still runs.
			try
			{
				((InputMethodManager) payVertical.activity.getSystemService("input_method")).hideSoftInputFromWindow(payVertical.activity.getCurrentFocus().getWindowToken(), 2);
			}
			catch (Exception e)
			{
			}
			payVertical.mainLayout.refreshTplIfNeeded();
			return;
		}
		payVertical.mainLayout.showRecordMode(false);
		String message = "current pay type -> " + payType.toString();
		DebugLog.log();
		payVertical.mainLayout.applyPayType(payType, payVertical.intent);
	}
}
