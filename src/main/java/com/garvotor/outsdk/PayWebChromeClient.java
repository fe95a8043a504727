/*
 * Chrome client for the pay WebView: it passes load progress to the activity's progress bar, and
 * returning false leaves JavaScript prompts to the WebView's default handling.
 */
package com.garvotor.outsdk;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garvotor.outsdk.modules.PayWeb;

final class PayWebChromeClient extends WebChromeClient
{
	final PayWebActivityControl webControl;

	PayWebChromeClient(PayWebActivityControl payWebActivityControl)
	{
		webControl = payWebActivityControl;
	}

	public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult)
	{
		return false;
	}

	public final void onProgressChanged(WebView webView, int newProgress)
	{
		// WebView progress runs from 0 to 100, while Activity.setProgress takes 0 to 10000, so 50
		// becomes 5000.
		PayWeb.getActivity(webControl.payWeb).setProgress(newProgress * 100);
	}
}
