package com.garvotor.outsdk;

import org.json.JSONObject;

public final class UrlParamParser {
    public static JSONObject parseParams(String s, String s1) {
        JSONObject jsonobject = new JSONObject();
        try {
            String as[] = s.split(s1);
            int i = 0;
            while (i < as.length) {
                String as1[] = as[i].split("=");
                jsonobject.put(as1[0], as[i].substring(Math.min(as1[0].length() + 1, as[i].length())));
                i++;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return jsonobject;
    }
}
