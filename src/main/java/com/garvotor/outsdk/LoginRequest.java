package com.garvotor.outsdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Login on the login server: prepare() takes the fields set before it as the parameters username,
 * password, sc, captcha and login_type; send posts them, request gets them in the query.
 */
public final class LoginRequest {
    private static final String URL = "http://login.paysdk.example/intf.php?method=UserIntf.login";
    /**
     * Static, so a type once set applies to every later request until it is changed.
     */
    private static String loginType;
    HttpSender sender;
    private String userName, password, captchaKey, captchaCode;
    /**
     * send posts params as they stand; after changing any field, call prepare before send.
     */
    private ArrayList params = new ArrayList();

    public LoginRequest(Activity activity, Intent intent) {
        sender = HttpSenderFactory.create(activity, intent.getStringExtra("insdk_version"));
    }

    /** "2" typed, "3" saved account, "1" and "4" just registered by name or phone. */
    public static void setLoginType(String type) {
        loginType = type;
    }

    public void setUserName(String name) {
        userName = name;
    }

    public void setPassword(String encodedPassword) {
        password = encodedPassword;
    }

    public void setCaptchaKey(String key) {
        captchaKey = key;
    }

    public void setCaptchaCode(String code) {
        captchaCode = code;
    }

    public void prepare() {
        params = new ArrayList();
        params.add(new BasicNameValuePair("username", userName));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("sc", captchaKey));
        params.add(new BasicNameValuePair("captcha", captchaCode));
        // A null field goes out as an empty value, since encode writes "name=" for it.
        params.add(new BasicNameValuePair("login_type", loginType));
    }

    public void send(ResponseCallback callback) {
        new AuthorizationRequestTask(this).execute(URL, params, callback);
    }

    public void request(ResponseCallback callback) {
        // request always prepares first; send does not.
        prepare();
        // URL already carries "?method=", so the parameters join with '&'.
        new LoginQueryTask(this).execute(URL + "&" + HttpSender.encode(params), callback);
    }
}
