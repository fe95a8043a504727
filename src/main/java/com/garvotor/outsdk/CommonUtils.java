package com.garvotor.outsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

/**
 * Screen, network, toast and request-parameter helpers shared by the views and tasks.
 */
public final class CommonUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to nearest before the cast truncates: 3dp at density 1.5 is 4.5,
        // giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True on medium-density (or lower) screens, which load the res/Mdpi images. */
    public static boolean isMdpi(Context context) {
        // DENSITY_MEDIUM is 160 dpi; low-density screens match as well.
        return context.getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_MEDIUM;
    }

    /** Trims a number typed or received as text and turns full-width digits into ASCII ones. */
    public static String digitsOnly(String number) {
        if (number == null)
            return null;
        StringBuilder digits = new StringBuilder();
        for (char c : number.trim().toCharArray())
            digits.append(c >= '\uff10' && c <= '\uff19' ? (char) (c - '\uff10' + '0') : c);
        return digits.toString();
    }

    /** An amount in fen as yuan without trailing zeros: 1050 gives "10.5", 1000 gives "10". */
    public static String fenToYuan(int fen) {
        // For 1000, stripTrailingZeros yields 1E+1; toPlainString turns that back into "10".
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftInput(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        View focus = ((Activity) context).getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from.
        if (focus != null)
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static boolean isIntentAvailable(Context context, String action) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents, the ones
        // startActivity can reach.
        return !context.getPackageManager()
                .queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** The account cookie that the host stores, "Q=..;T=..", or null. */
    public static String getCookie(Context context) {
        return PrefsStore.prefs(context).getString(ConfigConstants.accountCookieKey, null);
    }

    /** Client description sent as the request source and web user agent. */
    public static String deviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height are pixels in the current orientation, so they swap on rotation.
        return "Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ";"
                + metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** Appends key=value, joined to the earlier parameters by '&'. */
    public static void appendParam(StringBuffer buf, String key, String value) {
        if (buf.length() > 0)
            buf.append('&');
        // A null value still sends the key, as "key=".
        buf.append(key).append('=').append(value == null ? "" : value);
    }

    /** The same parameters with each value URL-encoded. */
    public static StringBuffer toBuffer(String params) {
        StringBuffer buf = new StringBuffer();
        // Keys are kept as they are; only values are encoded.
        for (String[] pair : split(params))
            appendParam(buf, pair[0], SignEncoder.encode(pair[1]));
        return buf;
    }

    /**
     * MD5 sign of the non-empty values ordered by key, joined by '#' and followed by the private
     * key; null when there is no private key.
     */
    public static String signParams(String params, String privateKey) {
        // Without a key there is no sign at all, rather than a hash of the values alone.
        if (privateKey == null || privateKey.length() == 0)
            return null;
        // TreeMap orders keys by String.compareTo; a repeated key keeps its last value.
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (String[] pair : split(params))
            sorted.put(pair[0], pair[1]);
        StringBuilder text = new StringBuilder();
        // Empty values are skipped, so "a=&b=2" and "b=2" sign alike. With key k, "b=2&a=1" hashes
        // "1#2#k".
        for (String value : sorted.values())
            if (value.length() > 0)
                text.append(value).append('#');
        try {
            // hashHex is upper case; the sign is sent lower case.
            return hashHex(text.append(privateKey).toString()).toLowerCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String[][] split(String params) {
        // "".split("&") would give one empty piece with no '=', which would throw below.
        String[] pairs = params.length() == 0 ? new String[0] : params.split("&");
        String[][] result = new String[pairs.length][];
        for (int i = 0; i < pairs.length; i++) {
            // Each pair needs an '=', or substring(0, -1) throws; only the first '=' splits, so a
            // value may contain '='.
            int eq = pairs[i].indexOf('=');
            result[i] = new String[] { pairs[i].substring(0, eq), pairs[i].substring(eq + 1) };
        }
        return result;
    }

    /** Hex MD5 of the UTF-8 bytes. */
    public static String hashHex(String text) throws UnsupportedEncodingException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
                hex.append(String.format("%02X", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
