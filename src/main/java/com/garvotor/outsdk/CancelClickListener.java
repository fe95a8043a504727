package com.garvotor.outsdk;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final AlipayClient helper;

    CancelClickListener(AlipayClient alipayclient) {
        helper = alipayclient;
    }

    @Override
	public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
