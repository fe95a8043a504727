/*
 * Saves a guide text from the server as the stored explanation for the title view's current pay
 * type, keeping that type's bank code and name.
 */
package com.garvotor.outsdk;

import android.text.TextUtils;

import com.garvotor.outsdk.pay.view.ZhifuTitleView;

import java.util.Map;

/**
 * A non-empty "guide" is stored as the explanation for the landscape title view's pay type.
 */
public final class TitleGuideCallback implements ResultCallback {

	final ZhifuTitleView zhifuTitleView;

	public TitleGuideCallback(final ZhifuTitleView zhifuTitleView) {
		this.zhifuTitleView = zhifuTitleView;
	}

	@Override
	public final void onResult(final Map result) {
		// A missing or empty guide is skipped; a non-string guide or a failure while storing is
		// printed and otherwise ignored.
		try {
			final String guide = (String) result.get("guide");
			if (!TextUtils.isEmpty(guide)) {
				final PayType payType = new PayType(ZhifuTitleView.getPayType(zhifuTitleView).bankCode,
								ZhifuTitleView.getPayType(zhifuTitleView).payTypeName, guide);
				PayExplainDao.insertExplain(ZhifuTitleView.getActivity(zhifuTitleView), payType);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
