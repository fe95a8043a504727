package com.garvotor.outsdk;

import com.garvotor.outsdk.register.view.RegisterName;

/**
 * On dialog confirm, closes the register screen with no result.
 */
public final class FinishActivityCallback implements DialogCallback {
	final RegisterName registerName;

	public FinishActivityCallback(RegisterName registerName) {
        this.registerName = registerName;
    }

    @Override
	public final void onConfirm() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        RegisterName.getActivity(this.registerName).finish();
    }
}
