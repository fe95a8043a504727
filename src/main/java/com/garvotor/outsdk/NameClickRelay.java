/*
 * Click listener that forwards to RegisterName.submit, so every view given this listener triggers
 * the same submission.
 */
package com.garvotor.outsdk;

import android.view.View;

import com.garvotor.outsdk.register.view.RegisterName;

/**
 * Passes the click on to RegisterName.submit.
 */
public final class NameClickRelay implements View.OnClickListener {
	final RegisterName registerName;

	public NameClickRelay(RegisterName registerName) {
        this.registerName = registerName;
    }

    @Override
	public final void onClick(View view) {
        RegisterName.submit(this.registerName);
    }
}
