package com.alipay.android.app;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Alipay app's pay service, as aidl generates it; its Stub is AlixPayStub, its Proxy AlixPayProxy.
 */
public interface IAlixPay extends IInterface {
    /**
     * Sent as transaction code 1 by AlixPayProxy; the answer is the service's result string.
     */
    String sendRequest(String orderInfo) throws RemoteException;

    String test() throws RemoteException;

    /**
     * Codes 3 and 4 carry the callback's binder, so the service can call back across processes.
     */
    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;
}
