/*
 * Links a NotOpenView to a connectivity receiver. onNetChanged asks the view to redraw its network
 * state, and unregister detaches the receiver from the activity. The public activity, receiver and
 * filter fields are set from outside, and activity must be set whenever receiver is.
 */
package com.garvotor.outsdk;

import android.app.Activity;
import android.content.IntentFilter;

import com.garvotor.outsdk.pay.view.NotOpenView;
import com.garvotor.outsdk.webcontrol.NetApnChangeReceiver;

/**
 * Keeps the not-open view's Wi-Fi and mobile-data icons in step with connectivity changes.
 */
public final class NetChangeCallback {
    private final NotOpenView notOpenView;
    public Activity activity;
    public NetApnChangeReceiver receiver;
    public IntentFilter filter;

    public NetChangeCallback(NotOpenView notOpenView) {
        this.notOpenView = notOpenView;
    }

    public final void onNetChanged() {
        notOpenView.updateNetworkState();
    }

    public final void unregister() {
        // The null check makes a second unregister a no-op; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
            filter = null;
        }
    }
}
