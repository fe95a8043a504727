package com.garvotor.outsdk;

import android.view.View;

import com.garvotor.outsdk.register.view.RegisterName;

/**
 * Loads a new captcha image when the image or its hint is clicked.
 */
public final class CaptchaRefreshListener implements View.OnClickListener {
	final RegisterName registerName;

	public CaptchaRefreshListener(RegisterName registerName) {
        this.registerName = registerName;
    }

    @Override
	public final void onClick(View v) {
        // The listener keeps only the view it was built for and acts through its static helper.
        RegisterName.refreshCaptchaOf(this.registerName);
    }
}
