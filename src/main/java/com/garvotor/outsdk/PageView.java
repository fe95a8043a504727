package com.garvotor.outsdk;

import android.view.View;

/** A page of the register tabs: init resets it when left, release focuses it when shown. */
public interface PageView {
	/**
	 * Called when the tab is left; the page returns to its empty state.
	 */
	void init();

	void release();

	View getContentView();
}
