package com.garvotor.outsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes a request parameter value, the sign among them.
 */
public final class SignEncoder {
    /**
     * This is form encoding in UTF-8, so a space becomes + rather than %20.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime supports UTF-8, so this branch is not reached.
            throw new AssertionError(e);
        }
    }
}
