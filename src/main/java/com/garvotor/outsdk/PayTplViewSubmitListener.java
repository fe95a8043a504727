package com.garvotor.outsdk;

import android.view.View;
import android.widget.Toast;

import com.garvotor.outsdk.pay.verticalview.PayTplView;

/**
 * Checks network and amount, writes bank code and amount into the pay intent, then dispatches by
 * bank code or template.
 */
public final class PayTplViewSubmitListener implements View.OnClickListener
{
	private final PayTplView payTplView;

	private PayTplViewSubmitListener(PayTplView payTplView)
	{
		this.payTplView = payTplView;
	}

	public PayTplViewSubmitListener(PayTplView payTplView, byte unused)
	{
		this(payTplView);
	}

	@Override
	public final void onClick(View v)
	{
		// Loading goes on first. Early toasts leave it set, and so does the card path after a
		// request is sent or when there is no input.
		payTplView.getConfig().countChannel(payTplView.payType, true);

		CenterToast toast = new CenterToast(payTplView.getActivity());

		if (!CommonUtils.isNetworkConnected(payTplView.getActivity()))
		{
			toast.show(PayMessages.getMessage(TextKey.network_not_connected), Toast.LENGTH_SHORT);
		}
		else if (!payTplView.isUseZhifuTitle() && payTplView.getDefineMoneyView().isCustomInput())
		{
			toast.show(PayMessages.getMessage(TextKey.wrong_custom_amount), Toast.LENGTH_SHORT);
		}
		else
		{
			String bankCode = payTplView.payType.bankCode;

			String logText = "bank code = " + bankCode;

			DebugLog.log();

			payTplView.getPayIntent().putExtra("bank_code", bankCode);

			if (!payTplView.isUseZhifuTitle())
			{
				// A custom amount is rejected above, so reserved holds the preset amount here.
				payTplView.getPayIntent().putExtra("amount", String.valueOf(payTplView.payType.reserved));
			}
			else
			{
				payTplView.getPayIntent().putExtra("amount", payTplView.getZhifuTitleView().getAmount());
			}

			if ("zfb".equals(bankCode))
			{
				payTplView.payByAlipay();
			}
			else if ("360bi".equals(bankCode))
			{
				payTplView.openMobilePayWeb();
			}
			else
			{
				String tpl = payTplView.payType.tpl;

				// Only card templates need number and password; other codes fall through to
				// clearing the loading state.
				if ("CARD".equals(tpl) || "JCARD".equals(tpl))
				{
					if (payTplView.getInputCardView().checkInput())
					{
						String number = payTplView.getInputCardView().getCardNumber();
						String password = payTplView.getInputCardView().getPassword();

						// One non-empty field is enough to start the request; it returns with
						// loading still set.
						boolean hasInput = ((number != null && number.length() != 0) || (password != null && password.length() != 0));

						if (hasInput)
						{
							payTplView.startPayRequest(number, password);
						}

						if (!hasInput)
						{
							return;
						}
					}
				}
			}

			payTplView.getConfig().countChannel(payTplView.payType, false);
		}
	}
}
