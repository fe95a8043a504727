package com.garvotor.outsdk;

import android.os.AsyncTask;

import java.util.Map;

final class LoginQueryTask extends AsyncTask {
    final LoginRequest owner;
    private ResponseCallback listener;

    LoginQueryTask(LoginRequest loginrequest) {
        owner = loginrequest;
    }

    @Override
    protected final Object doInBackground(Object args[]) {
        String s = (String) args[0];
        ResponseCallback responsecallback = (ResponseCallback) args[1];
        listener = responsecallback;
        return owner.sender.fetch(null, s, 1);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Map map = (Map) obj;
        if (listener != null)
            listener.onResponse(map);
    }
}
