package com.garvotor.outsdk;

import android.content.Intent;
import android.os.Bundle;

import com.garvotor.outsdk.alipay.GarvoTorMobileSecurePayer;

public final class AlipayLaunchCallback extends RemoteServiceCallbackStub {
    final GarvoTorMobileSecurePayer payer;

    public AlipayLaunchCallback(GarvoTorMobileSecurePayer qihoopaymobilesecurepayer) {
        payer = qihoopaymobilesecurepayer;
    }

    @Override
    public final void startActivity(String s, String s1, int i, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        Bundle bundle1;
        if (bundle == null)
            bundle1 = new Bundle();
        else
            bundle1 = bundle;
        try {
            bundle1.putInt("CallingPid", i);
            intent.putExtras(bundle1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        intent.setClassName(s, s1);
        payer.activity.startActivity(intent);
    }
}
