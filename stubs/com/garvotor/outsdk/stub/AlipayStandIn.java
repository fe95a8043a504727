/*
 * Stand-in of the Alipay app (package com.alipay.android.app), which can't be had here: the binder
 * its IAlixPay pay service hands out. It answers an order with the app's result string for that
 * order: the user left the payment (status 6001, success "false") unless userPays() was called,
 * then paid (9000, success "true"). TestHost.installAlipay makes the app installed and bindable.
 */
package com.garvotor.outsdk.stub;

import android.os.IBinder;

import com.alipay.android.app.IRemoteServiceCallback;
import com.garvotor.outsdk.AlixPayStub;

public final class AlipayStandIn extends AlixPayStub {
    private boolean pays;

    public void userPays() {
        pays = true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public String sendRequest(String orderInfo) {
        return "resultStatus={" + (pays ? "9000" : "6001") + "};memo={};result={" + orderInfo + "&success=\"" + pays + "\"}";
    }

    @Override
    public String test() {
        return "stand-in";
    }

    /** The app would open its pay screen through the callback; the stand-in has none. */
    @Override
    public void registerCallback(IRemoteServiceCallback callback) {
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback callback) {
    }
}
