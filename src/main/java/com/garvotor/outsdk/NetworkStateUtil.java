/*
 * Static wrappers over Settings.Global, WifiManager and TelephonyManager. Each call looks the
 * service up again from the given context, and nothing is kept between calls.
 */
package com.garvotor.outsdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Reads and switches the device's Wi-Fi, mobile data and airplane mode.
 */
public final class NetworkStateUtil {

    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting reads as 0, meaning airplane mode is off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isWifiEnabled(Context context) {
        return wifi(context).isWifiEnabled();
    }

    public static boolean setWifiEnabled(Context context, boolean enabled) {
        // The result says whether the system accepted the request, not whether Wi-Fi is already
        // on.
        return wifi(context).setWifiEnabled(enabled);
    }

    public static boolean isMobileEnabled(Context context) {
        return telephony(context).isDataEnabled();
    }

    /** False when the system refuses the switch to this app. */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        try {
            // setDataEnabled needs a permission that the system grants only to privileged or
            // carrier apps. Without it, the SecurityException is caught below and false comes
            // back.
            telephony(context).setDataEnabled(enabled);
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static WifiManager wifi(Context context) {
        // The Wi-Fi service is taken from the application context, so the manager does not keep a
        // reference to an activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
