/*
 * Declares one callback that hands an activity control, a request code and the returned intent to
 * a receiver.
 */
package com.garvotor.outsdk;

import android.content.Intent;

import com.garvotor.sdk.protocols.ActivityControlInterface;

public interface ActivityResultCallback
{
	void run(ActivityControlInterface activityControlInterface, int requestCode, Intent intent);
}
