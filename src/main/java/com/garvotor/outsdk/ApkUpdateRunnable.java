package com.garvotor.outsdk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

final class ApkUpdateRunnable implements Runnable {
    final AlipayClient helper;
    final String apkPath;

    ApkUpdateRunnable(AlipayClient alipayclient, String s) {
        helper = alipayclient;
        apkPath = s;
    }

    @Override
    public final void run() {
        PackageInfo packageinfo = helper.context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
        String s = helper.getUpdateUrl(packageinfo);
        if (s != null)
            helper.checkPayStatus(s, apkPath);
        Message message = new Message();
        message.what = 2;
        message.obj = apkPath;
        helper.installHandler.sendMessage(message);
    }
}
