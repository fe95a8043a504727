/*
 * Stand-in for the host SDK's dispatcher interface, which the host program loads the plug-in
 * through; no registry serves it.
 */
package com.garvotor.sdk.protocols;

import android.content.Intent;

public interface OutDispatcherInterface {
    void startOutSDK(ActivityControlInterface activity, int requestCode, int function, Intent intent);
}
