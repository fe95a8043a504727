package com.garvotor.outsdk;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Map;

final class AuthorizationRequestTask extends AsyncTask {
    final LoginRequest owner;
    private ResponseCallback listener;

    AuthorizationRequestTask(LoginRequest loginrequest) {
        owner = loginrequest;
    }

    @Override
    protected final Object doInBackground(Object args[]) {
        String s = (String) args[0];
        ArrayList arraylist = (ArrayList) args[1];
        ResponseCallback responsecallback = (ResponseCallback) args[2];
        listener = responsecallback;
        DebugLog.log();
        return owner.sender.fetch(arraylist, s, 2);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Map map = (Map) obj;
        String s = (new StringBuilder("--> MODEL_AUTHORIZATIONCODE = ")).append(map.toString()).toString();
        DebugLog.log();
        if (listener != null)
            listener.onResponse(map);
    }
}
