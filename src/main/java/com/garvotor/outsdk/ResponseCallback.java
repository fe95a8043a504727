package com.garvotor.outsdk;

import java.util.Map;

/** Answer of a login request: "http_error_code" (Integer) and the server's JSON under "date". */
public interface ResponseCallback {
    void onResponse(Map map);
}
