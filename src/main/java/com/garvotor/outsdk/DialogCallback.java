package com.garvotor.outsdk;

/** A ConfirmDialog button's action, run after the dialog closes. */
public interface DialogCallback {
	/**
	 * Runs on the main thread from ConfirmDialog.onClick, after the dialog is dismissed.
	 */
	void onConfirm();
}
