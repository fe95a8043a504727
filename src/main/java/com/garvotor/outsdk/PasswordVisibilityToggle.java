package com.garvotor.outsdk;

import android.text.InputType;
import android.view.View;

import com.garvotor.outsdk.register.view.CustomCheckBox;
import com.garvotor.outsdk.register.view.RegisterName;

/**
 * Switches the password field between visible and masked text based on the checkbox state.
 */
public final class PasswordVisibilityToggle implements View.OnClickListener {
	final RegisterName registerName;

	public PasswordVisibilityToggle(RegisterName registerName) {
        this.registerName = registerName;
    }

    @Override
	public final void onClick(View v) {
        CustomCheckBox customCheckBox = (CustomCheckBox) v;
        RegisterName.getLogTag();
        String message = "Show Password -> " + customCheckBox.isChecked();
        DebugLog.log();
        RegisterName.getPasswordInput(this.registerName).setInputType((customCheckBox.isChecked() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD) | InputType.TYPE_CLASS_TEXT);
        // Records the toggle as an event regardless of the new state.
        RegisterName.getReporter(this.registerName).countCodeRange("114-");
    }
}
