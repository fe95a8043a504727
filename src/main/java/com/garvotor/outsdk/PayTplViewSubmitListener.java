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
		// Counts the tap first. The early toasts and a card form with no input end without the
		// closing count below.
		PayTplView.getConfig(payTplView).countChannel(payTplView.payType, true);

		CenterToast toast = new CenterToast(PayTplView.getActivity(payTplView));

		if (!CommonUtils.isNetworkConnected(PayTplView.getActivity(payTplView)))
		{
			toast.show(PayMessages.getMessage(TextKey.network_not_connected), Toast.LENGTH_SHORT);
		}
		else if (!PayTplView.isUseZhifuTitle(payTplView) && PayTplView.getDefineMoneyView(payTplView).isCustomInput())
		{
			toast.show(PayMessages.getMessage(TextKey.wrong_custom_amount), Toast.LENGTH_SHORT);
		}
		else
		{
			String bankCode = payTplView.payType.bankCode;

			String logText = "bank code = " + bankCode;

			DebugLog.log();

			PayTplView.getPayIntent(payTplView).putExtra("bank_code", bankCode);

			if (!PayTplView.isUseZhifuTitle(payTplView))
			{
				// A custom amount is rejected above, so reserved holds the preset amount here.
				PayTplView.getPayIntent(payTplView).putExtra("amount", String.valueOf(payTplView.payType.reserved));
			}
			else
			{
				PayTplView.getPayIntent(payTplView).putExtra("amount", PayTplView.getZhifuTitleView(payTplView).getAmount());
			}

			if ("zfb".equals(bankCode))
			{
				PayTplView.payByAlipay(payTplView);
			}
			else if ("360bi".equals(bankCode))
			{
				PayTplView.openMobilePayWeb(payTplView);
			}
			else
			{
				String tpl = payTplView.payType.tpl;

				// Only card templates need number and password; other codes fall through to the
				// closing count.
				if ("CARD".equals(tpl) || "JCARD".equals(tpl))
				{
					if (PayTplView.getInputCardView(payTplView).checkInput())
					{
						String number = PayTplView.getInputCardView(payTplView).getCardNumber();
						String password = PayTplView.getInputCardView(payTplView).getPassword();

						// One non-empty field is enough to start the request; with neither, it
						// returns before the closing count.
						boolean hasInput = ((number != null && number.length() != 0) || (password != null && password.length() != 0));

						if (hasInput)
						{
							PayTplView.startPayRequest(payTplView, number, password);
						}

						if (!hasInput)
						{
							return;
						}
					}
				}
			}

			PayTplView.getConfig(payTplView).countChannel(payTplView.payType, false);
		}
	}
}
