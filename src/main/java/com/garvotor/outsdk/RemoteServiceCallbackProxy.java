/*
 * Acts as the client-side binder proxy for the remote service callback: startActivity packs its
 * arguments into a Parcel and sends them in one blocking transaction.
 */
package com.garvotor.outsdk;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IRemoteServiceCallback;

/** Marshals the callback call to a remote binder under RemoteServiceCallbackStub's code 1. */
final class RemoteServiceCallbackProxy implements IRemoteServiceCallback {
    private final IBinder remote;

    RemoteServiceCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token lets the receiving stub check the interface descriptor before it reads the
            // arguments.
            data.writeInterfaceToken("com.alipay.android.app.IRemoteServiceCallback");
            data.writeString(packageName);
            data.writeString(className);
            data.writeInt(callingPid);
            // A 1 or 0 flag comes before the bundle so the other side knows whether to read one;
            // null is sent as the 0 alone.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Flags 0 makes the call wait for the reply; readException then rethrows on this side
            // any exception the remote side wrote into it.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels come from the pool and go back to it even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }
}
