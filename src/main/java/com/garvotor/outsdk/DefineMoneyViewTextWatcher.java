package com.garvotor.outsdk;

import android.text.Editable;
import android.text.TextWatcher;

import com.garvotor.outsdk.pay.verticalview.DefineMoneyView;

/**
 * Validates custom amounts as they are typed; only onTextChanged does work.
 */
public final class DefineMoneyViewTextWatcher implements TextWatcher
{
	private final DefineMoneyView defineMoneyView;

	public DefineMoneyViewTextWatcher(DefineMoneyView defineMoneyView)
	{
		this.defineMoneyView = defineMoneyView;
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		try
		{
			// Non-digits are stripped first, so "12元" parses as 12. Empty or too long input throws
			// and is only logged.
			int money = Integer.parseInt(CommonUtils.digitsOnly(s.toString()));

			String logText = " s = " + s.toString() + " ,money = " + money + " ,start = " + start;

			DebugLog.log();

			if (money == 0)
			{
				// start + count == 0 means the field is now empty, so the preset default is
				// restored instead of warning.
				if (start + count == 0)
				{
					defineMoneyView.setCustomInputFlag(false);

					defineMoneyView.hideOptionsIfShown();

					defineMoneyView.setDefaultSelectedMoney();
				}
				else
				{
					// A typed zero shows the minimum-amount bubble but still reports 0 to
					// listeners.
					defineMoneyView.getPayTplView().showBubbleAt(defineMoneyView.getLocation(), PayMessages.getMessage(TextKey.min_amount) + "1" + defineMoneyView.getUnit());

					defineMoneyView.setCustomInputFlag(true);

					defineMoneyView.selectMoneyView(null);

					defineMoneyView.notifyMoneyListeners(money);
				}
			}
			else if (money > defineMoneyView.getMaxMoney())
			{
				// Above the maximum, the bubble shows and the custom flag stays set, but listeners
				// are not notified, so the last valid amount stands.
				defineMoneyView.getPayTplView().showBubbleAt(defineMoneyView.getLocation(), PayMessages.getMessage(TextKey.max_amount) + defineMoneyView.getMaxMoney() + defineMoneyView.getUnit());

				defineMoneyView.setCustomInputFlag(true);
			}
			else
			{
				// A valid amount deselects every preset so only the typed value applies.
				defineMoneyView.notifyMoneyListeners(money);

				defineMoneyView.hideOptionsIfShown();

				defineMoneyView.setCustomInputFlag(false);

				defineMoneyView.selectMoneyView(null);
			}
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
		}
	}
}
