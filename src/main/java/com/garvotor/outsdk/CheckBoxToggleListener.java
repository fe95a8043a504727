package com.garvotor.outsdk;

import android.view.View;

import com.garvotor.outsdk.register.view.CustomCheckBox;

/**
 * The box's own click: flips its checked state and redraws it.
 */
public final class CheckBoxToggleListener implements View.OnClickListener {
	final CustomCheckBox checkBox;

	public CheckBoxToggleListener(CustomCheckBox customCheckBox) {
        this.checkBox = customCheckBox;
    }

    @Override
	public final void onClick(View v) {
        // The state is read before the flip, so each click inverts it exactly once.
        this.checkBox.setChecked(!CustomCheckBox.isCheckedBox(this.checkBox), false);
    }
}
