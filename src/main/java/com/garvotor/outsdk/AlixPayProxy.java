/*
 * Client side of the IAlixPay binder interface. All four calls go through transact, which writes
 * the interface token and the call's one argument and sends the transaction. It then rethrows any
 * exception the service reported, and reads a String reply only for codes 1 and 2.
 */
package com.garvotor.outsdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/** Marshals IAlixPay calls to a remote binder under AlixPayStub's transaction codes 1 to 4. */
final class AlixPayProxy implements IAlixPay {
    private final IBinder remote;

    AlixPayProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String sendRequest(String orderInfo) throws RemoteException {
        return transact(1, orderInfo, null);
    }

    @Override
    public String test() throws RemoteException {
        return transact(2, null, null);
    }

    @Override
    public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
        transact(3, null, callback);
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
        transact(4, null, callback);
    }

    /** Codes 1 and 2 answer a String; 1 sends the text, 3 and 4 the callback's binder. */
    private String transact(int code, String text, IRemoteServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alipay.android.app.IAlixPay");
            if (code == 1)
                data.writeString(text);
            else if (code > 2)
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
            // Flags 0 make this a blocking call that returns only once the service has written its
            // reply.
            remote.transact(code, data, reply, 0);
            // readException rethrows, on this side, an exception the service wrote into the reply;
            // it must come before the reply string is read.
            reply.readException();
            // Codes 3 and 4 are void calls, so null comes back and their callers drop it.
            return code > 2 ? null : reply.readString();
        } finally {
            // The finally block returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
