package com.garvotor.outsdk;

import android.view.View;

import com.garvotor.outsdk.pay.view.ZhifuTitleView;

/**
 * Forwards clicks on the landscape title's face value to the operation listener.
 */
public final class TitleDenominationClickListener implements View.OnClickListener {

	final ZhifuTitleView zhifuTitleView;

	public TitleDenominationClickListener(final ZhifuTitleView zhifuTitleView) {
		this.zhifuTitleView = zhifuTitleView;
	}

	@Override
	public final void onClick(final View v) {
		// A face-value click goes to onClose, so the operation listener must be set before the
		// title can be clicked.
		zhifuTitleView.payTplOperationListener.onClose();
	}

}
