package com.alipay.android.app;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The client's callback that the Alipay service calls to open its own screens; Stub
 * RemoteServiceCallbackStub, Proxy RemoteServiceCallbackProxy.
 */
public interface IRemoteServiceCallback extends IInterface {
    /**
     * The Alipay service calls this from its own process, so it arrives on a binder thread, not
     * the main thread.
     */
    void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;
}
