package com.garvotor.outsdk;

import android.view.View;

import com.garvotor.outsdk.register.view.RegisterName;

/**
 * Empties the name field of the RegisterName view when clicked.
 */
public final class ClearTextListener implements View.OnClickListener {
	final RegisterName registerName;

	public ClearTextListener(RegisterName registerName) {
        this.registerName = registerName;
    }

    @Override
	public final void onClick(View v) {
        // Setting empty text fires the field's TextWatchers like a typed edit.
        RegisterName.getNameInput(this.registerName).setText("");
    }
}
