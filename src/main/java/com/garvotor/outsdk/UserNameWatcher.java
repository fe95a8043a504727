/*
 * Toggles the register name field's clear icon as the text changes; the other two callbacks do
 * nothing.
 */
package com.garvotor.outsdk;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.garvotor.outsdk.register.view.RegisterName;

/**
 * Shows the name's clear icon only while the name has text.
 */
public final class UserNameWatcher implements TextWatcher {
	final RegisterName registerName;
	final ImageView clearIcon;

	public UserNameWatcher(RegisterName registerName, ImageView imageView) {
        this.registerName = registerName;
        this.clearIcon = imageView;
    }

    @Override
	public final void afterTextChanged(Editable editable) {
    }

    @Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 8 is View.GONE and 0 is View.VISIBLE, so an empty field leaves the icon no space.
        this.clearIcon.setVisibility(TextUtils.isEmpty(s) ? 8 : 0);
    }
}
