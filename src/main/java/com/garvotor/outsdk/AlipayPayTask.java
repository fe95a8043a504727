/*
 * Runs AlipayClient.requestOrderString for one URL on a worker thread and hands the resulting Map
 * to the MapCallback on the main thread.
 */
package com.garvotor.outsdk;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.Map;

/** Gets the Alipay order string for the pay URL from the server, off the main thread. */
final class AlipayPayTask extends AsyncTask {
    private final String url;
    private final AlipayClient client;
    private final MapCallback callback;

    AlipayPayTask(Activity activity, String url, AlipayClient client, MapCallback callback) {
        this.url = url;
        this.client = client;
        this.callback = callback;
    }

    final void start(PayEventListener listener) {
        // The listener hears a null message before the request begins; execute can run only once
        // per AsyncTask, so call start once per task.
        listener.onMessage(null);
        execute();
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return client.requestOrderString(url);
    }

    @Override
    protected final void onPostExecute(Object result) {
        callback.onMapResult((Map) result);
    }
}
