/*
 * WebView client that swaps the pay screen between progress and page. It shows progress when a
 * page starts, the page when it finishes, and the page plus switchView(false) on a load error. It
 * also intercepts every link navigation.
 */
package com.garvotor.outsdk;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvotor.outsdk.modules.PayWeb;

final class PayWebViewClient extends WebViewClient
{
	final PayWebActivityControl webControl;

	PayWebViewClient(PayWebActivityControl payWebActivityControl)
	{
		webControl = payWebActivityControl;
	}

	public final void onPageFinished(WebView webView, String str)
	{
		super.onPageFinished(webView, str);
		PayWeb.showWebView(webControl.payWeb);
	}

	public final void onPageStarted(WebView webView, String str, Bitmap bitmap)
	{
		super.onPageStarted(webView, str, bitmap);
		PayWeb.showProgress(webControl.payWeb);
	}

	public final void onReceivedError(WebView webView, int i, String str, String str2)
	{
		// On error the web view is shown and switchView gets false, the opposite of the true that
		// PayWebRetryListener passes when it reloads.
		PayWeb.showWebView(webControl.payWeb);
		PayWeb.switchView(webControl.payWeb, false);
	}

	@TargetApi(8)
	public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError)
	{
		DebugLog.log();
		// pages with certificate errors are not loaded
		sslErrorHandler.cancel();
	}

	public final void onTooManyRedirects(WebView webView, Message message, Message message2)
	{
		super.onTooManyRedirects(webView, message, message2);
	}

	public final boolean shouldOverrideUrlLoading(WebView webView, String str)
	{
		DebugLog.log();
		// only the pay page's own host is loaded here, with the page's bridge and the account cookies
		String host = Uri.parse(str).getHost();
		// Hosts are compared ignoring case, so "Pay.Example.com" matches "pay.example.com"; a URL
		// with no host, such as a mailto: address, is refused.
		if (host == null || !host.equalsIgnoreCase(Uri.parse(PayWeb.getUrl(webControl.payWeb)).getHost()))
			return true;
		PayWeb.syncCookies(webControl.payWeb, PayWeb.getActivity(webControl.payWeb), str);
		webView.loadUrl(str);
		// True again, because loadUrl above has already started the load and the WebView must not
		// start it a second time.
		return true;
	}
}
