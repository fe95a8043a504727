package com.garvotor.outsdk;

import android.view.View;

import com.garvotor.outsdk.register.view.CustomCheckBox;

/**
 * Flips the box first, then runs the listener set from outside, which so sees the new state.
 */
public final class CheckBoxClickChainListener implements View.OnClickListener {
	final CustomCheckBox checkBox;
	final View.OnClickListener listener;

	public CheckBoxClickChainListener(CustomCheckBox customCheckBox, View.OnClickListener listener) {
        this.checkBox = customCheckBox;
        this.listener = listener;
    }

    @Override
	public final void onClick(View v) {
        // The box toggles first; swapping these two calls would show the outside listener the old
        // checked state.
        CustomCheckBox.getClickListenerOf(this.checkBox).onClick(v);
        this.listener.onClick(v);
    }
}
