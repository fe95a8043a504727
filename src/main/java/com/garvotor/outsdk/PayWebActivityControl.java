/*
 * Runs the web pay screen's lifecycle around a shared PayWeb object. On create it builds the views
 * and configures the WebView: wide viewport, overlay scrollbars, a custom user agent, JavaScript
 * with a bridge named "Android", built-in zoom, and no saved passwords or form data. It then reads
 * the page address from the "web_url" extra, syncs cookies, attaches the two clients and loads the
 * page. Last, it registers a connectivity-change receiver. Destroy unregisters that receiver, and
 * the back key finishes with a result before the base handler runs.
 */
package com.garvotor.outsdk;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.garvotor.outsdk.modules.PayWeb;
import com.garvotor.outsdk.webcontrol.NetApnChangeReceiver;
import com.garvotor.sdk.protocols.ActivityControlInterface;

public final class PayWebActivityControl extends BaseActivityControl
{
	final PayWeb payWeb;

	public PayWebActivityControl(PayWeb payWeb2, ActivityControlInterface controlInterface)
	{
		super(controlInterface);
		payWeb = payWeb2;
	}

	public final void onCreateControl(Bundle bundle)
	{
		super.onCreateControl(bundle);
		PayWeb.initViews(payWeb);
		PayWeb.getActivity(payWeb).setContentView(PayWeb.getContainer(payWeb));
		PayWeb.getWebView(payWeb).getSettings().setUseWideViewPort(true);
		// 33554432 is View.SCROLLBARS_OUTSIDE_OVERLAY (0x02000000).
		PayWeb.getWebView(payWeb).setScrollBarStyle(33554432);
		// The user agent is "Qhopensdk-", then the version, a semicolon, then the device info
		// string.
		PayWeb.getWebView(payWeb).getSettings().setUserAgentString(new StringBuilder("Qhopensdk-").append(PayWeb.getVersion(payWeb)).append(";").append(CommonUtils.deviceInfo(PayWeb.getActivity(payWeb))).toString());
		PayWeb.getWebView(payWeb).getSettings().setJavaScriptEnabled(true);
		PayWeb.getWebView(payWeb).getSettings().setBuiltInZoomControls(true);
		PayWeb.getWebView(payWeb).addJavascriptInterface(new PayWeb.JavaScriptInterface(payWeb, PayWeb.getActivity(payWeb)), "Android");
		PayWeb.getWebView(payWeb).getSettings().setSavePassword(false);
		PayWeb.getWebView(payWeb).getSettings().setSaveFormData(false);
		PayWeb.setUrl(payWeb, PayWeb.getIntent(payWeb).getStringExtra("web_url"));
		String urlMessage = "urls = " + PayWeb.getUrl(payWeb);
		DebugLog.log();
		// Cookies for the start address are synced before the first load, so the first request can
		// carry them.
		PayWeb.syncCookies(payWeb, PayWeb.getActivity(payWeb), PayWeb.getUrl(payWeb));
		// Both clients keep this control and reach PayWeb through its payWeb field.
		PayWeb.getWebView(payWeb).setWebViewClient(new PayWebViewClient(this));
		PayWeb.getWebView(payWeb).setWebChromeClient(new PayWebChromeClient(this));
		PayWeb.getWebView(payWeb).loadUrl(PayWeb.getUrl(payWeb));
		PayWeb.setCallback(payWeb, new NetChangeCallback(PayWeb.getNotOpenView(payWeb)));
		NetChangeCallback callback = PayWeb.getCallback(payWeb);
		Activity activity = PayWeb.getActivity(payWeb);
		// Without an activity no receiver is registered. Otherwise any earlier receiver is
		// unregistered first, so that only one listens for CONNECTIVITY_CHANGE.
		if (activity != null)
		{
			callback.activity = activity;
			if (callback.receiver != null)
			{
				callback.unregister();
			}
			callback.receiver = new NetApnChangeReceiver(activity, callback);
			callback.filter = new IntentFilter();
			callback.filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			activity.registerReceiver(callback.receiver, callback.filter);
		}
	}

	public final void onDestroyControl()
	{
		// A null callback is skipped.
		if (PayWeb.getCallback(payWeb) != null)
		{
			PayWeb.getCallback(payWeb).unregister();
		}
		super.onDestroyControl();
	}

	public final boolean onKeyDownControl(int keyCode, KeyEvent event)
	{
		// KEYCODE_BACK (4) finishes with a result, but the key still goes on to the base handler.
		if (keyCode == 4)
		{
			payWeb.finishWithResult();
		}
		return super.onKeyDownControl(keyCode, event);
	}
}
