package com.garvotor.outsdk.modules;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.garvotor.outsdk.DebugLog;

public class PayWeb$JavaScriptInterface {
    final PayWeb payWeb;
    Context mContext;
    /** Instantiate the interface and set the context */
    public PayWeb$JavaScriptInterface(PayWeb payWeb, Context c) {
        this.payWeb = payWeb;
        mContext = c;
    }

    @JavascriptInterface
    public void backToPayUI() {
        DebugLog.info();
        payWeb.finishWithResult();
    }


    @JavascriptInterface
    public void paySucceed() {
        DebugLog.info();
        payWeb.paySucceed = true;
        payWeb.finishWithResult();
    }

    @JavascriptInterface
    public void repeatOrderError() {
        DebugLog.info();
        payWeb.repeatOrder = true;
        payWeb.finishWithResult();
    }
}
