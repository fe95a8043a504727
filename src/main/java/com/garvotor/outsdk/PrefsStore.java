/*
 * Wraps one private SharedPreferences file with a getter and a setter per setting. Each write
 * opens its own editor and commits synchronously, so the value is on disk when the setter returns,
 * and a caller on the main thread waits for the write. Getters supply their own default when a key
 * was never written. CommonUtils.getCookie reads this same file through prefs, using a key from
 * ConfigConstants.
 */
package com.garvotor.outsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plug-in's saved settings: accounts, the remember-password flag, the last pay type and
 * amount, the pay-type list's modification time and the pending event counts.
 */
public final class PrefsStore {
    /**
     * All keys below live in this one file; renaming the file or a key makes values already saved
     * unreachable.
     */
    private static final String NAME = "outsdk_prefs";
    private static final String REMEMBER_PASSWORD = "remember_password";
    private static final String USER_NAMES = "user_names";
    private static final String PASSWORDS = "passwords";
    private static final String BANK_CODE = "last_bank_code";
    private static final String AMOUNT = "last_amount";
    private static final String LAST_MODIFIED = "last_modified";
    private static final String STATE_INFO = "state_info";

    /**
     * Package-private so that other classes of the package read and write the same file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // commit writes synchronously, and its boolean success result is dropped here.
        prefs(context).edit().putString(key, value).commit();
    }

    public static boolean isRememberPassword(Context context) {
        // Defaults to true, so passwords are remembered until false is saved.
        return prefs(context).getBoolean(REMEMBER_PASSWORD, true);
    }

    public static void saveRememberPassword(Context context, boolean remember) {
        prefs(context).edit().putBoolean(REMEMBER_PASSWORD, remember).commit();
    }

    public static String getUserNames(Context context) {
        // Gives null when nothing was saved; the layout of the stored string is left to the
        // callers.
        return prefs(context).getString(USER_NAMES, null);
    }

    public static void saveUserNames(Context context, String names) {
        put(context, USER_NAMES, names);
    }

    public static String getPasswords(Context context) {
        return prefs(context).getString(PASSWORDS, null);
    }

    public static void savePasswords(Context context, String passwords) {
        put(context, PASSWORDS, passwords);
    }

    public static String getLastBankCode(Context context) {
        // Gives an empty string, not null, when no pay type was saved, so callers can compare the
        // value without a null check.
        return prefs(context).getString(BANK_CODE, "");
    }

    public static void saveBankCode(Context context, String bankCode) {
        put(context, BANK_CODE, bankCode);
    }

    public static String getLastMoney(Context context) {
        return prefs(context).getString(AMOUNT, "");
    }

    public static void saveAmount(Context context, String amount) {
        put(context, AMOUNT, amount);
    }

    public static long getLastModified(Context context) {
        // 0 means no modification time has been stored yet.
        return prefs(context).getLong(LAST_MODIFIED, 0);
    }

    public static void setLastModified(Context context, long lastModified) {
        prefs(context).edit().putLong(LAST_MODIFIED, lastModified).commit();
    }

    public static String getStateInfo(Context context) {
        // Gives null until a state string has been saved.
        return prefs(context).getString(STATE_INFO, null);
    }

    public static void saveStateInfo(Context context, String stateInfo) {
        put(context, STATE_INFO, stateInfo);
    }
}
