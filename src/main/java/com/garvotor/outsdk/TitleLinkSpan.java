package com.garvotor.outsdk;

import android.text.style.ClickableSpan;
import android.view.View;

import com.garvotor.outsdk.pay.view.ZhifuTitleView;

/**
 * Clickable span that asks the landscape title view to show the pay explanation.
 */
public final class TitleLinkSpan extends ClickableSpan {

	final ZhifuTitleView zhifuTitleView;

	public TitleLinkSpan(final ZhifuTitleView zhifuTitleView) {
		this.zhifuTitleView = zhifuTitleView;
	}

	@Override
	public final void onClick(final View widget) {
		ZhifuTitleView.requestPayment(zhifuTitleView);
	}

}
