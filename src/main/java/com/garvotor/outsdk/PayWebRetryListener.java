/*
 * Retry action for the web pay page: when a WebView exists it reloads the stored URL and calls
 * switchView with true; with no WebView it does nothing.
 */
package com.garvotor.outsdk;

import com.garvotor.outsdk.modules.PayWeb;

public final class PayWebRetryListener implements RetryCallback
{
	final PayWeb payWeb;

	private PayWebRetryListener(PayWeb payWeb2)
	{
		payWeb = payWeb2;
	}

	public PayWebRetryListener(PayWeb payWeb2, byte b)
	{
		this(payWeb2);
	}

	@Override
	public final void onRetry()
	{
		if (PayWeb.getWebView(payWeb) != null)
		{
			PayWeb.getWebView(payWeb).loadUrl(PayWeb.getUrl(payWeb));
			PayWeb.switchView(payWeb, true);
		}
	}
}
