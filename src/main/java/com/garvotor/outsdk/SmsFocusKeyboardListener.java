package com.garvotor.outsdk;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.garvotor.outsdk.register.view.RegisterSMS;

/**
 * On focus, makes the window show the soft keyboard and explicitly requests it for the password
 * input.
 */
public final class SmsFocusKeyboardListener implements View.OnFocusChangeListener {
	final RegisterSMS registerSMS;

	public SmsFocusKeyboardListener(RegisterSMS registerSMS) {
        this.registerSMS = registerSMS;
    }

    @Override
	public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            RegisterSMS.getActivity(this.registerSMS).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager inputMethodManager = (InputMethodManager) RegisterSMS.getActivity(this.registerSMS).getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(RegisterSMS.getPasswordInput(this.registerSMS), InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
