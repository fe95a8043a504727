package com.garvotor.outsdk.modules;

import android.content.Context;

import com.garvotor.outsdk.DebugLog;

public class PayWeb$JavaScriptInterface {
    final PayWeb payWeb;
    Context mContext;
    /** Instantiate the interface and set the context */
    public PayWeb$JavaScriptInterface(PayWeb payWeb, Context c) {
        this.payWeb = payWeb;
        mContext = c;
    }

    public void backToPayUI() {
        DebugLog.info();
        payWeb.finishWithResult();
    }


    public void paySucceed() {
        DebugLog.info();
        payWeb.paySucceed = true;
        payWeb.finishWithResult();
    }

    public void repeatOrderError() {
        DebugLog.info();
        payWeb.repeatOrder = true;
        payWeb.finishWithResult();
    }
}
