/*
 * Hosts a web payment page. run() fixes portrait orientation, reads "insdk_version", requests
 * window features and reflectively installs PayWebActivityControl. initViews stacks a progress
 * view, a hidden WebView and a hidden NotOpenView in one container, and switchView, showWebView
 * and showProgress toggle between them. syncCookies copies stored cookies into the WebView cookie
 * store for a URL. The JavaScriptInterface callbacks set result flags and call finishWithResult,
 * which broadcasts "back_to_broadcast" with those flags and closes the activity, the broadcast Pay
 * and PayVertical receive.
 */
package com.garvotor.outsdk.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garvotor.outsdk.ActivityResultCallback;
import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.NetChangeCallback;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PayWebActivityControl;
import com.garvotor.outsdk.PayWebRetryListener;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.pay.view.NotOpenView;
import com.garvotor.outsdk.pay.view.ProgressView;
import com.garvotor.sdk.protocols.ActivityControlInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PayWeb implements ActivityResultCallback {
    private Activity activity;
    private Intent intent;
    private WebView webView;
    private ProgressView progressView;

    /**
     * Both flags start false and are set only by the JavaScriptInterface callbacks.
     * finishWithResult carries them as extras.
     */
    boolean paySucceed = false;
    boolean repeatOrder = false;
    private NetChangeCallback callback;
    private String url;
    private String version;
    /**
     * Handed to NotOpenView in initViews.
     */
    public PayWebRetryListener retryListener = new PayWebRetryListener(this, (byte) 0);

    private FrameLayout container;
    private CookieManager cookieManager = null;
    private NotOpenView notOpenView;

    public static NetChangeCallback setCallback(PayWeb web, NetChangeCallback callback) {
        web.callback = callback;
        return callback;
    }

    public static String setUrl(PayWeb web, String url) {
        web.url = url;
        return url;
    }

    public static WebView getWebView(PayWeb web) {
        return web.webView;
    }

    public static String getUrl(PayWeb web) {
        return web.url;
    }

    public static FrameLayout getContainer(PayWeb web) {
        return web.container;
    }

    public static Activity getActivity(PayWeb web) {
        return web.activity;
    }

    public static String getVersion(PayWeb web) {
        return web.version;
    }

    public static Intent getIntent(PayWeb web) {
        return web.intent;
    }

    public static NotOpenView getNotOpenView(PayWeb web) {
        return web.notOpenView;
    }

    public static NetChangeCallback getCallback(PayWeb web) {
        return web.callback;
    }

    /**
     * 设置竖屏与窗口特性，并注入Activity控制。
     */
    @Override
    public void run(ActivityControlInterface activityControl, int versionCode, Intent intent) {
        String message = "Enter run: protocolVer=" + versionCode;
        DebugLog.info();
        activity = (Activity) activityControl;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.intent = intent;
        // A missing extra leaves version null; it is passed on to ProgressView and NotOpenView in
        // initViews.
        version = this.intent.getStringExtra("insdk_version");
        // Window features must be requested before the activity sets its content, so run() has to
        // come before any setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        try {
            // Reflection failures are only printed, leaving the activity without the
            // PayWebActivityControl.
            Method mSetActivityControl = this.activity.getClass().getDeclaredMethod(
                    "setActivityControl", ActivityControlInterface.class);

            mSetActivityControl.invoke(activity, new PayWebActivityControl(this, activityControl));
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.reflect.InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires run() first, because it uses activity and version. Children added later draw above
     * earlier ones, and the switch methods use bringToFront to change that order.
     */
    public static void initViews(PayWeb web) {
        web.container = new FrameLayout(web.activity);
        web.container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Opaque colour given as an ARGB int; it shows wherever no child view is visible.
        web.container.setBackgroundColor(-592138);

        web.progressView = new ProgressView(web.activity, web.version);
        web.progressView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        web.container.addView(web.progressView);

        web.webView = new WebView(web.activity);
        web.webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        web.webView.setVisibility(View.GONE);
        web.container.addView(web.webView);

        web.notOpenView = new NotOpenView(web.activity, web.version);
        web.notOpenView.bind(web.activity, web.retryListener);
        web.notOpenView.setVisibility(View.GONE);
        web.container.addView(web.notOpenView);
        DebugLog.info();
    }

    /**
     * 广播支付结果并关闭当前页面。
     */
    public final void finishWithResult() {
        Intent resultIntent = new Intent("back_to_broadcast");
        // setPackage limits delivery to receivers in the activity's own package.
        resultIntent.setPackage(activity.getPackageName());
        resultIntent.putExtra("success", paySucceed);
        resultIntent.putExtra("repeatOrder", repeatOrder);
        // The broadcast is sent before finish(), so the receiver can update the payment screen as
        // this page closes.
        activity.sendBroadcast(resultIntent);
        activity.finish();
    }

    public static void syncCookies(PayWeb web, Context context, String url) {
        String getCookieQT = CommonUtils.getCookie(context);
        String message = "getCookieQT " + getCookieQT;
        DebugLog.info();
        // Pairs are split on ';' and then at the first '='. Until a key "T" appears, pairs go to
        // the first group; from "T" on, every pair goes to the second because outCookie stays
        // false. Example: "a=1; T=2; b=3" gives "a=1;" and "T=2;b=3;".
        boolean outCookie = true;
        boolean noIncludeF = true;
        StringBuffer qStringBuffer = new StringBuffer();
        StringBuffer tStringBuffer = new StringBuffer();

        if ((getCookieQT != null) && (getCookieQT.length() != 0)) {
            String cookie_array[] = getCookieQT.split(";");
            for (String fields : cookie_array) {
                String keyValue[] = fields.split("=", 2);
                // Fragments without '=' are dropped, and the split limit of 2 keeps any '=' inside
                // the value.
                if (keyValue.length < 2) {
                    continue;
                }
                String key = keyValue[0].trim();
                String value = keyValue[1].trim();
                if (outCookie) {
                    noIncludeF = key.equals("T") ? false : true;
                }

                if (noIncludeF) {
                    qStringBuffer.append(key + "=" + value + ";");

                } else {
                    outCookie = false;
                    tStringBuffer.append(key + "=" + value + ";");
                }
            }
        }
        String[] cookies = new String[] { qStringBuffer.toString(), tStringBuffer.toString() };

        // The array always has two entries, so this block always runs. An empty group splits into
        // one empty string, which is also passed to setCookie.
        if (0 != cookies.length) {
            // createInstance must come before CookieSyncManager.getInstance(). The sync() at the
            // end pushes the new cookies to persistent storage.
            CookieSyncManager.createInstance(context);
            web.cookieManager = CookieManager.getInstance();
            web.cookieManager.setAcceptCookie(true);
            for (String group : cookies) {
                for (String cookie : group.split(";")) {
                    web.cookieManager.setCookie(url, cookie);
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    public static void switchView(PayWeb web, boolean webViewVisible) {
        // Before initViews both views are null, so the call does nothing.
        if ((web.webView != null) && (web.notOpenView != null)) {
            if (webViewVisible) {
                web.webView.setVisibility(View.VISIBLE);
                web.webView.bringToFront();
                web.notOpenView.setVisibility(View.GONE);
            } else {
                web.notOpenView.setVisibility(View.VISIBLE);
                web.notOpenView.bringToFront();
                web.webView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also hides the progress indicator, and takes focus so the page receives touch and key input.
     */
    public static void showWebView(PayWeb web) {
        web.webView.setVisibility(View.VISIBLE);
        web.webView.setFocusable(true);
        web.webView.setFocusableInTouchMode(true);
        web.webView.requestFocus();
        web.webView.requestFocusFromTouch();
        web.progressView.hideProgress();
    }

    public static void showProgress(PayWeb web) {
        web.progressView.showProgress(PayMessages.getMessage(TextKey.going_to_payment_center));
        web.progressView.bringToFront();
        // The WebView is GONE while the progress view is in front; showWebView makes it visible
        // again.
        web.webView.setVisibility(View.GONE);
    }

    public static class JavaScriptInterface {
        final PayWeb payWeb;
        Context mContext;
        /** Instantiate the interface and set the context */
        public JavaScriptInterface(PayWeb payWeb, Context context) {
            this.payWeb = payWeb;
            mContext = context;
        }

        @JavascriptInterface
        public void backToPayUI() {
            DebugLog.info();
            // Sends whatever flags are currently set, which are both false unless an earlier
            // callback set one.
            payWeb.finishWithResult();
        }


        @JavascriptInterface
        public void paySucceed() {
            DebugLog.info();
            // The flag is set before finishWithResult so the broadcast carries success=true.
            payWeb.paySucceed = true;
            payWeb.finishWithResult();
        }

        @JavascriptInterface
        public void repeatOrderError() {
            DebugLog.info();
            // Sends repeatOrder=true, which the payment screen receivers show as the repeat-order
            // error.
            payWeb.repeatOrder = true;
            payWeb.finishWithResult();
        }
    }
}
