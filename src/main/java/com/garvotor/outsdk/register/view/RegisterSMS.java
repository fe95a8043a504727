/*
 * Builds a scrolling registration form in code whose account is the device's phone number, so the
 * user enters only a password. The page validates that password and hands it to a
 * RegisterEventHandler. The constructor lays out a hint, a password row, show-password and
 * agreement check boxes, a register button and a fee notice. Separate listener classes are given
 * this page and reach its private state through the static accessors. submit checks the input, the
 * SIM state and the agreement in that order before calling createAccount with this page as the
 * callback, and onResult turns the reply into a dialog, an inline tip or a hand-off to the game.
 */
package com.garvotor.outsdk.register.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.ConfirmDialog;
import com.garvotor.outsdk.PageView;
import com.garvotor.outsdk.RegisterEventHandler;
import com.garvotor.outsdk.ResultCallback;
import com.garvotor.outsdk.SmsFocusKeyboardListener;
import com.garvotor.outsdk.SmsPhoneTakenNameRegisterCallback;
import com.garvotor.outsdk.SmsPhoneTakenBackToLoginCallback;
import com.garvotor.outsdk.SmsCheckFailedNameRegisterCallback;
import com.garvotor.outsdk.SmsFailedNameRegisterCallback;
import com.garvotor.outsdk.SmsClearTextListener;
import com.garvotor.outsdk.SmsPasswordTextWatcher;
import com.garvotor.outsdk.SmsPasswordVisibilityToggle;
import com.garvotor.outsdk.SmsProtocolClickListener;
import com.garvotor.outsdk.SmsSubmitClickListener;
import com.garvotor.outsdk.SmsPaddingRunnable;
import com.garvotor.outsdk.SmsNoSimNameRegisterCallback;
import com.garvotor.outsdk.SmsAgreementCancelCallback;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration page that uses the phone's own number as the account; the user only picks a
 * password. Implements PageView so the tab view can show, reset and focus it, and
 * ResultCallback to receive the server reply.
 */
public class RegisterSMS extends FrameLayout implements PageView, ResultCallback {
    private static final String TAG = RegisterSMS.class.getSimpleName();
    private FrameLayout contentLayout; //中间内容布局
    private EditText passwordInput; //密码输入框
    /**
     * Kept as a field so showTip can read its top edge when placing a tip; it is declared as View,
     * so the layout calls cast it back to LinearLayout.
     */
    private View passwordRow;
    private Activity activity;
    private ResourceLoader resourceLoader;

    private StateCounter statistics;
    private String sdkVersion;
    /**
     * Holds the password of the last sent request until a success reply copies it into the account
     * list; it is then reset to empty.
     */
    private String password = "";

    /**
     * Agreement box; it starts checked, and submit refuses to send while it is unchecked.
     */
    private CustomCheckBox agreementBox;

    /**
     * Overlay frame of the current error tip, or null when none is shown; showTip adds at most one
     * and removeTip clears it.
     */
    private View tipLayer;

    /**
     * Null until setOperationListener runs; while null, submit still validates but never sends,
     * and a success reply shows a dialog instead of starting the game.
     */
    private RegisterEventHandler operationListener;


    /**
     * The context must be an Activity, since it is cast here and later used to finish the screen
     * and read telephony state.
     */
    public RegisterSMS(Context context, String sdkVersion) {
        super(context);
        this.activity = ((Activity) context);
        this.sdkVersion = sdkVersion;
        this.resourceLoader = ResourceLoader.getInstance(this.activity);
        this.activity.getIntent();
        this.statistics = StateCounter.getInstance();

        // -1 is opaque white as an ARGB int.
        setBackgroundColor(-1);

        /*最外层可滚动布局*/
        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setFadingEdgeLength(0);
        scrollView.setVerticalScrollBarEnabled(false);
        addView(scrollView);

        /*中间内容布局*/
        this.contentLayout = new FrameLayout(this.activity);
        // The ScrollView holds this single FrameLayout, so the form and any tip overlay scroll
        // together.
        scrollView.addView(this.contentLayout);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; these params are shared by several
        // children, and their margins, like the paddings below, are raw pixels, not dp.
        LinearLayout.LayoutParams wrapLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        wrapLayoutParams.setMargins(0, 7, 0, 7);

        //纵向内容布局
        LinearLayout formLayout = new LinearLayout(this.activity);
        formLayout.setOrientation(LinearLayout.VERTICAL);
        formLayout.setPadding(35, 0, 35, 0);
        // formLayout and any tip frame are siblings in contentLayout, with the tip added later on
        // top of the form.
        this.contentLayout.addView(formLayout, new FrameLayout.LayoutParams(-1, -1));


        TextView scribeView = new TextView(this.activity);
        // -16777216 is opaque black.
        scribeView.setTextColor(-16777216);
        scribeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
        scribeView.setText("将使用当前手机号码作为您的360账号");
        scribeView.setPadding(0, 5, 0, 0);
        formLayout.addView(scribeView, wrapLayoutParams);

        // The row height is a fixed 47dp converted to pixels; the weighted and wrap params below
        // size the children inside the password row.
        LinearLayout.LayoutParams filleLayoutParams = new LinearLayout.LayoutParams(-1, CommonUtils.dpToPx(this.activity, 47.0F));
        filleLayoutParams.setMargins(0, 7, 0, 7);

        this.passwordRow = new LinearLayout(this.activity);
        LinearLayout.LayoutParams wrapWeightLayoutParams = new LinearLayout.LayoutParams(0, -2);
        wrapWeightLayoutParams.weight = 1.0F;
        LinearLayout.LayoutParams wrapContentParams = new LinearLayout.LayoutParams(-2, -2);

        ((LinearLayout) this.passwordRow).setOrientation(LinearLayout.HORIZONTAL);

        // Medium-density screens get the nine-patch from the Mdpi subfolder; all others use the
        // default one.
        if (CommonUtils.isMdpi(this.activity)) { //图片资源根据分辨率去找
            this.resourceLoader.setBackground(this.passwordRow, "Mdpi/input_box_.9.png", this.sdkVersion);
        } else {
            this.resourceLoader.setBackground(this.passwordRow, "input_box_.9.png", this.sdkVersion);
        }

        ((LinearLayout) this.passwordRow).setPadding(5, 0, 8, 0);
        ((LinearLayout) this.passwordRow).setGravity(16);

        formLayout.addView(this.passwordRow, filleLayoutParams);

        //密码行布局-textview-密码
        TextView passwordLabel = new TextView(this.activity);
        passwordLabel.setTextColor(-16777216);
        passwordLabel.setText("密　码:");
        passwordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
        ((LinearLayout) this.passwordRow).addView(passwordLabel, wrapContentParams);

        //密码行布局-passwordRow-输入
        this.passwordInput = new EditText(this.activity);
        this.passwordInput.setTextColor(-16777216);
        this.passwordInput.setSingleLine(true);
        this.passwordInput.setHint("6-20个字符，区分大小写");
        this.passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
        this.passwordInput.setBackgroundColor(0);
        // 129 is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD, so input starts
        // masked.
        this.passwordInput.setInputType(129);
        this.passwordInput.setOnFocusChangeListener(new SmsFocusKeyboardListener(this));

        ((LinearLayout) this.passwordRow).addView(this.passwordInput, wrapWeightLayoutParams);

        //密码行布局-passwordRow-清除按钮
        ImageView clearPassPortImageView = new ImageView(this.activity);
        this.resourceLoader.setImage(clearPassPortImageView, "del.png", this.sdkVersion);
        // The clear button starts hidden; the text watcher added below is given this image view
        // along with the page.
        clearPassPortImageView.setVisibility(View.GONE);
        clearPassPortImageView.setOnClickListener(new SmsClearTextListener(this));
        LinearLayout.LayoutParams clearButtonParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(this.activity, 20.0F),
                CommonUtils.dpToPx(this.activity, 20.0F));
        ((LinearLayout) this.passwordRow).addView(clearPassPortImageView, clearButtonParams);

        //设置输入长度过滤
        // Typing stops at 20 characters, the same upper limit that submit checks.
        this.passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        //设置文本监听
        this.passwordInput.addTextChangedListener(new SmsPasswordTextWatcher(this, clearPassPortImageView));

        //显示密码布局
        LinearLayout showPasswordRow = new LinearLayout(this.activity);
        wrapWeightLayoutParams.weight = 1.0F;
        formLayout.addView(showPasswordRow, wrapLayoutParams);

        CustomCheckBox showPassWordCheckBox = new CustomCheckBox(this.activity);
        showPassWordCheckBox.setText("  显示密码");
        showPassWordCheckBox.setInSdkVer(this.sdkVersion);
        // Starts unchecked, matching the masked input type set above.
        showPassWordCheckBox.setChecked(false, true);
        showPassWordCheckBox.setTextColor(-16777216);
        showPassWordCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
        showPassWordCheckBox.setOnClickListener(new SmsPasswordVisibilityToggle(this));
        showPasswordRow.addView(showPassWordCheckBox, wrapWeightLayoutParams);


        //360用户服务协议
        this.agreementBox = new CustomCheckBox(this.activity);
        this.agreementBox.setInSdkVer(this.sdkVersion);
        // Starts checked, so a user who never touches it passes the agreement check in submit.
        this.agreementBox.setChecked(true, true);
        this.agreementBox.setTextColor(-16777216);
        this.agreementBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
        showPasswordRow.addView(this.agreementBox, wrapContentParams);

        TextView agreementTextView = new TextView(this.activity);
        agreementTextView.setText(" 360用户服务协议");
        // The clickable agreement text has its own listener, separate from the check box beside
        // it.
        agreementTextView.setOnClickListener(new SmsProtocolClickListener(this));
        agreementTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
        agreementTextView.setTextColor(Color.parseColor("#32a124"));
        showPasswordRow.addView(agreementTextView, wrapContentParams);


        //注册按钮
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, CommonUtils.dpToPx(this.activity, 47.0F));
        buttonParams.setMargins(0, 5, 0, 5);
        Button registerButton = new Button(this.activity);
        registerButton.setText("注册");
        // Normal and pressed nine-patches give the button its pressed-state look; the third state
        // is left null.
        this.resourceLoader.setStateBackground(registerButton, "dr_btn_normal.9.png", "dr_btn_press.9.png",
                null, this.sdkVersion);
        registerButton.setPadding(CommonUtils.dpToPx(this.activity, 7.0F), CommonUtils.dpToPx(this.activity, 13.0F),
                CommonUtils.dpToPx(this.activity, 7.0F), CommonUtils.dpToPx(this.activity, 13.0F));
        registerButton.setOnClickListener(new SmsSubmitClickListener(this));
        registerButton.setTextColor(-1);
        registerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
        formLayout.addView(registerButton, buttonParams);


        //说明text
        TextView paymentNoticeTextView = new TextView(this.activity);
        paymentNoticeTextView.setText("将向服务器发送短信验证身份，0.1元通信费由运营商收取");
        paymentNoticeTextView.setLineSpacing(CommonUtils.dpToPx(this.activity, 12.0F), 1.0F);
        paymentNoticeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
        // -3355444 is 0xFFCCCCCC, a light gray.
        paymentNoticeTextView.setTextColor(-3355444);
        formLayout.addView(paymentNoticeTextView, wrapLayoutParams);
    }

    /**
     * These static accessors let code outside this class that holds a RegisterSMS reach its
     * private fields and methods.
     */
    public static Activity getActivity(RegisterSMS sms) {
        return sms.activity;
    }

    public static void showTipOn(RegisterSMS sms, String message) {
        sms.showTip(message);
    }

    /**
     * Builds a tip only when none is shown; a second call while one is visible is ignored, so its
     * message is dropped until removeTip runs.
     */
    private void showTip(String message) {
        if (this.tipLayer == null) {
            FrameLayout tipFrame = new FrameLayout(this.activity);
            this.contentLayout.addView(tipFrame, new FrameLayout.LayoutParams(-1, -1));
            // The row's top is read at call time, and it is 0 if the form has not been laid out
            // yet.
            int top = this.passwordRow.getTop();
            TextView tipView = new TextView(this.activity);
            tipView.setText(message);
            tipView.setTextColor(Color.parseColor("#e46052"));
            this.resourceLoader.setBackground(tipView, "tip_bg.9.png", this.sdkVersion);
            tipView.setPadding(10, 3, 10, 3);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);
            tipFrame.addView(tipView, new FrameLayout.LayoutParams(-2, -2));
            // The tip starts invisible; a runnable holding the frame, the row top and the view is
            // posted, so its work runs later on the UI thread rather than inside this call.
            tipView.setVisibility(INVISIBLE);
            tipView.post(new SmsPaddingRunnable(this, tipFrame, top, tipView));
            this.tipLayer = tipFrame;
        }
    }

    public static EditText getPasswordInput(RegisterSMS sms) {
        return sms.passwordInput;
    }

    public static void dismissTipOn(RegisterSMS sms) {
        sms.removeTip();
    }

    public static StateCounter getStatistics(RegisterSMS sms) {
        return sms.statistics;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static RegisterEventHandler getOperationListener(RegisterSMS sms) {
        return sms.operationListener;
    }


    /**
     * Does nothing when no tip is shown; nulling the field lets the next showTip build a fresh
     * tip.
     */
    private void removeTip() {
        if (this.tipLayer != null) {
            this.contentLayout.removeView(this.tipLayer);
            this.tipLayer = null;
        }
    }

    public void setOperationListener(RegisterEventHandler listener) {
        this.operationListener = listener;
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure: empty, shorter than 6,
     * longer than 20, no SIM, agreement unchecked. For example, "abc" has length 3, so focus
     * returns to the field with the too-short tip, and no dialog or request follows.
     */
    public static void submit(RegisterSMS sms) {

        String input = sms.passwordInput.getText().toString();
        // This counter is recorded on every press, before any check; the 110- counter below is
        // recorded only when a request is actually sent.
        sms.statistics.countCodeRange("109-");
        TelephonyManager telephonyManager = (TelephonyManager) sms.activity
                .getSystemService("phone");
        // The SIM state is read before validation, though it is used only once the password
        // passes.
        int simState = telephonyManager.getSimState();


        if (TextUtils.isEmpty(input)) {
            sms.passwordInput.requestFocus();
            sms.showTip("请输入密码！");
            return;
        }

        if (input.length() < 6) {
            sms.passwordInput.requestFocus();
            sms.showTip("密码太短，请使用6位以上字符");
            return;
        }
        if (input.length() > 20) {
            sms.passwordInput.requestFocus();
            sms.showTip("密码太长，请使用20位以内字符");
            return;
        }


        // 1 is TelephonyManager.SIM_STATE_ABSENT. With no SIM, a non-cancelable dialog offers
        // username registration instead of sending.
        if (simState == 1) {
            new ConfirmDialog(sms.activity, sms.sdkVersion);
            ConfirmDialog dialog = new ConfirmDialog(sms.activity, sms.sdkVersion);
            dialog.setSecondButton("用户名注册", new SmsNoSimNameRegisterCallback(sms));
            dialog.addMessage("<br/><font size=\"18\" color=\"#ddaa00\">未检测到SIM卡！<br/>您可以使用用户名快速注册</font><br/>");
            dialog.setCancelable(false);
            dialog.show();
            return;
        }

        // Only the first button gets a callback; the second button is given none.
        if (!sms.agreementBox.isChecked()) {
            ConfirmDialog dialog = new ConfirmDialog(sms.activity, sms.sdkVersion);
            dialog.addMessage("<br/><font color='#ddaa00'>是否同意360用户服务协议?</font><br/>");
            dialog.setFirstButton("取消注册", new SmsAgreementCancelCallback(sms));
            dialog.setSecondButton("返回勾选", null);
            dialog.setCancelable(false);
            dialog.show();
            return;
        }

        // The password is stored before the call because onResult needs it for the success account
        // list; passing this page as the callback routes the reply to onResult.
        if (sms.operationListener != null) {
            sms.password = input;
            sms.statistics.countCodeRange("110-");
            sms.operationListener.createAccount(null, input, null, null, sms);
        }
    }

    /**
     * Asks the listener for the to_name_register event; with no listener nothing happens, not even
     * the statistics count.
     */
    public static void registerByUsername(RegisterSMS sms) {
        if (sms.operationListener != null) {
            sms.statistics.countCodeRange("116-");
            sms.operationListener.onEvent("to_name_register", null);
        }
    }

    /**
     * Records the statistic, then finishes the host Activity, closing the whole screen rather than
     * just this page.
     */
    public static void close(RegisterSMS sms) {
        sms.statistics.countCodeRange("115-");
        sms.activity.finish();
    }


    @Override
    public final void init() {
        // The tab view calls init on the page it switches away from, so leaving this tab empties
        // the password, drops focus and removes any tip.
        this.passwordInput.setText("");
        this.passwordInput.clearFocus();
        removeTip();
    }

    @Override
    public final void onResult(Map map) {
        // Expects the reply JSON as a string under the key date. regist_errno selects the outcome;
        // each branch sets message and may build a dialog, and only a non-null dialog is shown at
        // the end.
        String data = (String) map.get("date");
        DebugLog.trace();
        ConfirmDialog dialog = null;

        try {
            JSONObject json = new JSONObject(data);
            int registErrno = json.getInt("regist_errno");
            // Read before the switch, so a reply without mobile_phone_number throws here even for
            // error codes and, through the catch below, shows nothing.
            String mobile_phone_number = json.getString("mobile_phone_number");
            String message;
            switch (registErrno) {
                case 1030:

                    message = "<br/><font size=\"18\" color=\"#ddaa00\">手机号验证失败！<br/>您可以使用用户名快速注册</font><br/>";
                    dialog = new ConfirmDialog(this.activity, this.sdkVersion);
                    dialog.setSecondButton("用户名注册", new SmsCheckFailedNameRegisterCallback(this));
                    break;

                case 1037: //手机号码被注册过
                    message = "<br/><font size=\"18\" color=\"#ddaa00\">手机号码已被注册过！<br/>返回登录或用户名重新注册</font><br/>";
                    dialog = new ConfirmDialog(this.activity, this.sdkVersion);
                    dialog.setFirstButton("用户名注册", new SmsPhoneTakenNameRegisterCallback(this));
                    dialog.setSecondButton("返回登录", new SmsPhoneTakenBackToLoginCallback(this));
                    break;
                case 1060: //密码无效，请重新输入

                    message = "<br/><font size=\"18\" color=\"#ddaa00\">本机号验证失败！<br/>您可以使用用户名快速注册</font><br/>";
                    // For this code and 1070 no dialog is built, so only the inline tip appears
                    // and the message set just above is never displayed.
                    showTip(PayMessages.getMessage(TextKey.reg_pwd_invalid));
                    break;
                case 1070: //密码安全级别不够

                    message = "<br/><font size=\"18\" color=\"#ddaa00\">本机号验证失败！<br/>您可以使用用户名快速注册</font><br/>";
                    showTip(PayMessages.getMessage(TextKey.reg_pwd_security));
                    break;
                case 0: //注册成功

                    String successMessage = "<br/><font>注册成功！</font><br/><br/>360帐号: <font color=\"#55aa55\">"
                            + mobile_phone_number
                            + "</font><br/><font color=\"#ddaa00\">该账户可在360所以产品中使用</font><br/>";

                    // With a listener, the account goes straight to the game and no dialog is
                    // shown; without one, a dialog shows the success text.
                    if (this.operationListener != null) {

                        // The list order is phone number, saved password, then the fixed string 4;
                        // the password field is cleared right after it is copied.
                        List<String> accountInfo = new ArrayList<String>();
                        accountInfo.add(mobile_phone_number);
                        accountInfo.add(password);
                        accountInfo.add("4");
                        password = "";
                        this.operationListener.onEvent("to_start_game", accountInfo);
                        dialog = null;
                        message = "<br/><font size=\"18\" color=\"#ddaa00\">本机号验证失败！<br/>您可以使用用户名快速注册</font><br/>";
                    } else {
                        dialog = new ConfirmDialog(this.activity, this.sdkVersion);
                        dialog.setSecondButton("确定", null);
                        message = successMessage;
                    }
                    break;

                default:

                    message = "<br/><font size=\"18\" color=\"#ddaa00\">本机号验证失败！<br/>您可以使用用户名快速注册</font><br/>";
                    dialog = new ConfirmDialog(this.activity, this.sdkVersion);
                    // Any other code, including unrecognised ones, offers username registration.
                    dialog.setSecondButton("用户名注册", new SmsFailedNameRegisterCallback(this));
            }


            // Shown for every branch that built a dialog, each one marked non-cancelable.
            if (dialog != null) {
                dialog.addMessage(message);
                dialog.setCancelable(false);
                dialog.show();

            }


        } catch (JSONException e) {
            // A malformed or incomplete reply is only logged; the user gets no feedback and the
            // form stays as it was.
            e.printStackTrace();
        }

    }

    //密码框获取焦点
    @Override
    public final void release() {
        // The tab view calls this on the page being shown, so selecting this tab puts focus in the
        // password field.
        this.passwordInput.requestFocus();
    }

    //返回页面布局
    @Override
    public final View getContentView() {
        // The page is its own content view, so the tab view adds this FrameLayout directly.
        return this;
    }


}
