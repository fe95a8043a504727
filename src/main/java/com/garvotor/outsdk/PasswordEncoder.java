package com.garvotor.outsdk;

import java.io.UnsupportedEncodingException;

/** Encodes a typed password as the login server takes it: the lower-case hex MD5. */
public final class PasswordEncoder {
    /** Marks a saved password that is already encoded. */
    public static final String PREFIX = "md5:";

    /**
     * Lower-casing makes the result match whatever letter case hashHex returns.
     */
    public static String encode(String password) {
        try {
            return CommonUtils.hashHex(password).toLowerCase();
        } catch (UnsupportedEncodingException e) {
            // The checked exception becomes an unchecked error, so callers need no catch.
            throw new AssertionError(e);
        }
    }
}
