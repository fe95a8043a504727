package com.garvotor.outsdk;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.Pay2SuccessView;

/**
 * Continue hides this view and resumes payment; back closes the activity and reports it to the pay
 * manager.
 */
public final class Pay2SuccessViewClickListener implements View.OnClickListener
{
	private final Pay2SuccessView pay2SuccessView;

	private Pay2SuccessViewClickListener(Pay2SuccessView pay2SuccessView)
	{
		this.pay2SuccessView = pay2SuccessView;
	}

	public Pay2SuccessViewClickListener(Pay2SuccessView pay2SuccessView, byte unused)
	{
		this(pay2SuccessView);
	}

	@Override
	public final void onClick(View view)
	{
		if (view == pay2SuccessView.getContinueButton())
		{
			pay2SuccessView.setVisibility(View.GONE);

			pay2SuccessView.getPayManager().countTertiary(pay2SuccessView.getPayType());
		}
		else if (view == pay2SuccessView.getBackButton())
		{
			// finish() does not stop this method, so backPay still runs after it.
			pay2SuccessView.getActivity().finish();

			pay2SuccessView.getPayManager().countSecondary(pay2SuccessView.getPayType());
		}
	}
}
