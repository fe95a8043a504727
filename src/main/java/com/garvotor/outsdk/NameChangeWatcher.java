/*
 * TextWatcher that removes the RegisterName tip after each edit of whatever field it is attached
 * to; the other two callbacks do nothing.
 */
package com.garvotor.outsdk;

import android.text.Editable;
import android.text.TextWatcher;

import com.garvotor.outsdk.register.view.RegisterName;

/**
 * Clears the shown tip as soon as the captcha code is edited.
 */
public final class NameChangeWatcher implements TextWatcher {
	final RegisterName registerName;

	public NameChangeWatcher(RegisterName registerName) {
        this.registerName = registerName;
    }

    @Override
	public final void afterTextChanged(Editable editable) {
        // This also runs for changes made in code with setText, so clearing the field clears the
        // tip too.
        RegisterName.clearTip(this.registerName);
    }

    @Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
