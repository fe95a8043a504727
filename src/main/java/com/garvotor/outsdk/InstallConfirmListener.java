/*
 * Click handler that opens the system installer on a local apk file, using ACTION_VIEW with the
 * package-archive MIME type.
 */
package com.garvotor.outsdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Confirm of the install prompt: hands the copied Alipay apk to the package installer. */
final class InstallConfirmListener implements DialogInterface.OnClickListener {
    final String apkPath;
    final Context context;

    InstallConfirmListener(AlipayClient client, String apkPath, Context context) {
        this.apkPath = apkPath;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work from a context that is not an Activity; without it such
        // a start fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
