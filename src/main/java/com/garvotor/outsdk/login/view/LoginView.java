/*
 * Builds an Android login form in code and keeps a short list of recently used accounts in
 * preferences. The constructor lays out a logo, an error tip, username and password boxes, a
 * remember-password and forgot-password row, a hidden captcha row, a slot for a register view, a
 * drop-down of saved accounts, a hidden find-password panel and a progress overlay. It then
 * pre-fills the most recent saved account. Account state lives in savedAccounts, an
 * insertion-ordered map that loadLastAccounts fills, addAccount updates and saveAccounts writes
 * back as '|'-joined strings. The static methods that take a LoginView let code outside the class
 * read or set its private fields and helpers.
 */
package com.garvotor.outsdk.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvotor.outsdk.DropDownAdapter;
import com.garvotor.outsdk.OnUsernameDeleteListener;
import com.garvotor.outsdk.LoginDropDownItemClickListener;
import com.garvotor.outsdk.ClearPasswordTextWatcher;
import com.garvotor.outsdk.ClearButtonVisibilityWatcher;
import com.garvotor.outsdk.UsernameDeleteListener;
import com.garvotor.outsdk.DropDownKeyListener;
import com.garvotor.outsdk.CaptchaImageCallback;
import com.garvotor.outsdk.LoginViewClickListener;
import com.garvotor.outsdk.CaptchaTask;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.PrefsStore;
import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.LoginRequest;
import com.garvotor.outsdk.pay.view.ProgressView;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The view itself is the outer container. rootLayout holds the login form, and
 * findPasswordContainer is a sibling that holds the find-password panel. setFindPasswordVisible
 * keeps exactly one of the two visible.
 */
public class LoginView extends RelativeLayout {

    private ProgressView progressView;

    private RelativeLayout inputContainer;

    private RelativeLayout optionsRow;

    private RelativeLayout securityCodeContainer;

    private TextView errorTip;

    private TextView userNameLabel;
    
    private EditText userNameInput;

    private ImageView dropDownButton;

    private DropDownAdapter adapter;

    /**
     * Maps each user name to its saved password, or to the marker "none" when the password was not
     * remembered. Insertion order matters: the first key is the oldest, which addAccount uses when
     * trimming to three entries, and saveAccounts writes names and passwords in this same order.
     */
    private LinkedHashMap savedAccounts = new LinkedHashMap();

    private TextView passwordLabel;

    private EditText passwordInput;
    
    private ImageView clearButton;
    
    private RelativeLayout optionsLayout;

    private TextView memoryPwdCheck;

    private TextView forgetPwdLink;

    private Activity activity;

    /**
     * Nothing in this class reads the flag itself; only setDropDownExpanded and isDropDownExpanded
     * touch it.
     */
    private boolean dropDownExpanded = false;

    private RelativeLayout rootLayout;

    private RelativeLayout registerContainer;

    /**
     * The true default is replaced from PrefsStore in the constructor before any account is
     * loaded. While it is false, addAccount stores "none" instead of the typed password.
     */
    private boolean rememberPassword = true;

    private LinearLayout dropDownList;

    private ListView dropDownListView;

    private ImageView captchaImage;

    private TextView securityCodeLabel;
    
    private TextView captchaHint;

    private EditText securityCodeInput;

    /**
     * Starts at 1 and is checked before it is incremented, so the captcha row first appears on the
     * fourth error message. Trace: calls one to three see 1, 2 and 3; the fourth sees 4, which is
     * greater than 3.
     */
    private int errorCount = 1;
    
    private RelativeLayout findPasswordContainer;
    private TextView findPasswordTip;    
    private TextView serviceEmailText;
    private Button iKnowButton;
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it. The same instance handles clicks on the root layout, drop-down
     * button, clear button, option texts, captcha row, email text and the acknowledge button.
     */
    private LoginViewClickListener clickListener = new LoginViewClickListener(this, (byte) 0);
    private LinearLayout captchaContainer;
    /**
     * Stays null until setCaptchaToken stores a value; getCaptchaToken returns whatever is
     * current.
     */
    private String captchaToken = null;
    private CaptchaImageCallback captchaCallback = new CaptchaImageCallback(this, (byte) 0);
    private OnUsernameDeleteListener usernameDeleteListener = new UsernameDeleteListener(this);
    private ImageView logoImage;
    private LinearLayout logoContainer;
    private ResourceLoader resourceLoader;
    private Intent intent;
    private StateCounter statistics;
    private String sdkVersion;
    /**
     * The username, password and security-code fields all share this key listener instance.
     */
    View.OnKeyListener keyListener = new DropDownKeyListener(this);

    /**
     * Builds the whole view tree in one pass and then loads saved preferences. Children are placed
     * with RelativeLayout rules that name numeric ids, such as 1000010 for the error tip and
     * 1000013 for the username box. An id changed here must also be changed in every rule that
     * refers to it. Every drawable lookup passes sdkVersion to ResourceLoader.
     */
    public LoginView(final Activity activity, final String sdkVersion, Intent intent) {
        super(activity);
        this.resourceLoader = ResourceLoader.getInstance(activity);
        this.setBackgroundDrawable(this.resourceLoader.getDrawable("login_bg.9.png", sdkVersion));
        this.activity = activity;
        this.sdkVersion = sdkVersion;
        this.intent = intent;
        this.statistics = StateCounter.getInstance();
        this.rootLayout = new RelativeLayout(activity);
        this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.addView(this.rootLayout);
        this.rootLayout.setOnClickListener(this.clickListener);
        this.logoContainer = new LinearLayout(activity);
        this.logoContainer.setLayoutParams(new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL, which centers the logo image across the
        // full-width container.
        this.logoContainer.setGravity(1);
        this.rootLayout.addView(this.logoContainer);

        // Sizes in this constructor are given in dp and converted with CommonUtils.dpToPx before
        // use. The logo is 135 by 23 dp, with 12 dp above and below.
        int margin = CommonUtils.dpToPx(activity, 12.0f);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(activity, 135.0f),
                CommonUtils.dpToPx(activity, 23.0f));
        imageParams.topMargin = margin;
        imageParams.bottomMargin = margin;
        this.logoImage = new ImageView(activity);
        this.logoImage.setLayoutParams(imageParams);
        this.logoImage.setScaleType(ScaleType.FIT_XY);
        this.logoImage.setImageDrawable(this.resourceLoader.getDrawable("login_logo.png", this.sdkVersion));
        this.logoContainer.addView(this.logoImage);

        int inputPanelMargin = CommonUtils.dpToPx(activity, 8.0f);
        RelativeLayout.LayoutParams inputPanelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        inputPanelParams.leftMargin = inputPanelMargin;
        inputPanelParams.rightMargin = inputPanelMargin;
        // The panel has no position rule in rootLayout, so this 28 dp top margin alone decides how
        // far it sits below the root's top edge. The other three sides use the shared 8 dp margin.
        inputPanelParams.topMargin = CommonUtils.dpToPx(activity, 28.0f);
        inputPanelParams.bottomMargin = inputPanelMargin;
        
        inputContainer = new RelativeLayout(activity);
        // Id 1000014 is the anchor for optionsRow's BELOW rule further down.
        inputContainer.setId(1000014);
        inputContainer.setLayoutParams(inputPanelParams);
        this.rootLayout.addView(inputContainer);
        
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipParams.leftMargin = inputPanelMargin;
        this.errorTip = new TextView(activity);
        this.errorTip.setBackgroundDrawable(this.resourceLoader.getDrawable("tip_bg.9.png", this.sdkVersion));
        this.errorTip.setId(1000010);
        this.errorTip.setPadding(4, 0, 4, 0);
        this.errorTip.setLayoutParams(tipParams);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so every setTextSize(1, ...) in this class sizes
        // text in dp rather than scaled sp.
        this.errorTip.setTextSize(1, 12.0f);
        this.errorTip.setTextColor(-1408142);
        this.errorTip.setText(PayMessages.getMessage(TextKey.pay_login_error_tip));
        this.errorTip.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE keeps the tip's space reserved. As a result, the username box
        // placed below it does not jump when setInputUserNameOrPasswordErrorMsg makes the tip
        // visible.
        this.errorTip.setVisibility(TextView.INVISIBLE);
        inputContainer.addView(this.errorTip);

        RelativeLayout.LayoutParams inputItemParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                CommonUtils.dpToPx(activity, 44.0f));
        inputItemParams.leftMargin = inputPanelMargin;
        inputItemParams.rightMargin = inputPanelMargin;
        // The username box is anchored under the error tip by the tip's id 1000010 and inset 8 dp
        // inside the panel.
        inputItemParams.addRule(RelativeLayout.BELOW, 1000010);
        RelativeLayout usernameBox = new RelativeLayout(activity);
        usernameBox.setId(1000013);
        usernameBox.setLayoutParams(inputItemParams);
        usernameBox.setGravity(Gravity.CENTER_VERTICAL);
        // isMdpi selects the "Mdpi/" variant of an asset. The same choice is repeated for each
        // input box, the drop-down button and the remember-password icon.
        if (CommonUtils.isMdpi(activity)) {
            usernameBox.setBackgroundDrawable(this.resourceLoader.getDrawable("Mdpi/input_box_.9.png", this.sdkVersion));
        } else {
            usernameBox.setBackgroundDrawable(this.resourceLoader.getDrawable("input_box_.9.png", this.sdkVersion));
        }
        inputContainer.addView(usernameBox);

        RelativeLayout.LayoutParams usernameLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Verb 15 is RelativeLayout.CENTER_VERTICAL, centering the label within the 44 dp box.
        usernameLabelParams.addRule(15, RelativeLayout.TRUE);
        this.userNameLabel = new TextView(activity);
        this.userNameLabel.setId(1000011);
        this.userNameLabel.setLayoutParams(usernameLabelParams);
        this.userNameLabel.setPadding(CommonUtils.dpToPx(activity, 4.0f), 0, 0, 0);
        this.userNameLabel.setGravity(Gravity.CENTER_VERTICAL);
        this.userNameLabel.setTextSize(1, 13.3f);
        this.userNameLabel.setTextColor(Color.BLACK);
        this.userNameLabel.setText(PayMessages.getMessage(TextKey.pay_login_user_name_tip));
        usernameBox.addView(this.userNameLabel);

        RelativeLayout.LayoutParams usernameInputParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF the label id 1000011, with FILL_PARENT width, lets the field take the rest of
        // the box after the label.
        usernameInputParams.addRule(RelativeLayout.RIGHT_OF, 1000011);
        usernameInputParams.addRule(15, RelativeLayout.TRUE);
        this.userNameInput = new EditText(activity);
        this.userNameInput.setLayoutParams(usernameInputParams);
        this.userNameInput.setBackgroundColor(Color.TRANSPARENT);
        this.userNameInput.setTextSize(1, 13.3f);
        this.userNameInput.setPadding(0, 0, CommonUtils.dpToPx(activity, 4.0f), 0);
        this.userNameInput.setGravity(Gravity.CENTER_VERTICAL);
        this.userNameInput.setSingleLine();
        this.userNameInput.setHintTextColor(Color.LTGRAY);
        this.userNameInput.setHint(PayMessages.getMessage(TextKey.pay_login_user_name_hint_tip));
        this.userNameInput.addTextChangedListener(new ClearPasswordTextWatcher(this));
        // Requests the soft keyboard for the username field with flag 1,
        // InputMethodManager.SHOW_IMPLICIT. The call is skipped if the service lookup returns
        // null.
        InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this.userNameInput, 1);
        }
        this.userNameInput.setOnKeyListener(this.keyListener);
        usernameBox.addView(this.userNameInput);

        RelativeLayout.LayoutParams dropdownImageParams = new RelativeLayout.LayoutParams(
                CommonUtils.dpToPx(activity, 38.0f),
                RelativeLayout.LayoutParams.FILL_PARENT);
        // Verbs 11 and 13 are ALIGN_PARENT_RIGHT and CENTER_IN_PARENT, pinning the 38 dp button to
        // the box's right edge. On mdpi screens, 2 dp right and bottom margins are added.
        dropdownImageParams.addRule(11, RelativeLayout.TRUE);
        dropdownImageParams.addRule(13, RelativeLayout.TRUE);
        if (CommonUtils.isMdpi(activity)) {
            dropdownImageParams.rightMargin = CommonUtils.dpToPx(activity, 2.0f);
            dropdownImageParams.bottomMargin = CommonUtils.dpToPx(activity, 2.0f);
        }
        this.dropDownButton = new ImageView(activity);
        this.dropDownButton.setId(1000021);
        this.dropDownButton.setLayoutParams(dropdownImageParams);
        this.dropDownButton.setClickable(true);
        this.dropDownButton.setOnClickListener(this.clickListener);
        if (CommonUtils.isMdpi(activity)) {
            // setStateBackground receives one normal image and the pressed image twice, for the
            // three drawable states it handles.
            this.resourceLoader.setStateBackground(this.dropDownButton, "Mdpi/DropDown_btn_normal.png", "Mdpi/dropDown_btn_press.png", "Mdpi/dropDown_btn_press.png", this.sdkVersion);
        } else {
            this.resourceLoader.setStateBackground(this.dropDownButton, "DropDown_btn_normal.png", "dropDown_btn_press.png", "dropDown_btn_press.png", this.sdkVersion);
        }
        usernameBox.addView(this.dropDownButton);

        RelativeLayout.LayoutParams passwordItemParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                CommonUtils.dpToPx(activity, 44.0f));
        passwordItemParams.leftMargin = inputPanelMargin;
        passwordItemParams.rightMargin = inputPanelMargin;
        passwordItemParams.topMargin = inputPanelMargin;
        passwordItemParams.bottomMargin = inputPanelMargin;
        // The password box sits under the username box (id 1000013), with 8 dp margins on all
        // sides inside the panel.
        passwordItemParams.addRule(RelativeLayout.BELOW, 1000013);
        RelativeLayout passwodBox = new RelativeLayout(activity);
        passwodBox.setLayoutParams(passwordItemParams);
        passwodBox.setGravity(Gravity.CENTER_VERTICAL);
        if (CommonUtils.isMdpi(activity)) {
            passwodBox.setBackgroundDrawable(this.resourceLoader.getDrawable("Mdpi/input_box_.9.png", this.sdkVersion));
        } else {
            passwodBox.setBackgroundDrawable(this.resourceLoader.getDrawable("input_box_.9.png", this.sdkVersion));
        }
        inputContainer.addView(passwodBox);

        RelativeLayout.LayoutParams passwordLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        passwordLabelParams.addRule(15, RelativeLayout.TRUE);
        this.passwordLabel = new TextView(activity);
        this.passwordLabel.setId(1000012);
        this.passwordLabel.setLayoutParams(passwordLabelParams);
        this.passwordLabel.setPadding(CommonUtils.dpToPx(activity, 4.0f), 0, 0, 0);
        this.passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
        this.passwordLabel.setTextSize(1, 13.3f);
        this.passwordLabel.setTextColor(Color.BLACK);
        this.passwordLabel.setText(PayMessages.getMessage(TextKey.pay_login_user_pwd_tip));
        passwodBox.addView(this.passwordLabel);

        RelativeLayout.LayoutParams passwordInputParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        passwordInputParams.addRule(RelativeLayout.RIGHT_OF, 1000012);
        passwordInputParams.addRule(15, RelativeLayout.TRUE);
        this.passwordInput = new EditText(activity);
        this.passwordInput.setLayoutParams(passwordInputParams);
        this.passwordInput.setBackgroundColor(Color.TRANSPARENT);
        this.passwordInput.setTextSize(1, 13.3f);
        this.passwordInput.setPadding(0, 0, CommonUtils.dpToPx(activity, 4.0f), 0);
        this.passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        this.passwordInput.setSingleLine();
        this.passwordInput.setHintTextColor(Color.LTGRAY);
        // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD makes the field mask its
        // characters.
        this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.passwordInput.setHint(PayMessages.getMessage(TextKey.pay_login_user_pwd_hint_tip));
        this.passwordInput.setOnKeyListener(this.keyListener);
        // This replaces the 4 dp right padding set a few lines above. The 25 dp leaves room for
        // the 18 dp clear button plus its 4 dp right margin, so typed text does not run under the
        // icon.
        this.passwordInput.setPadding(0, 0, CommonUtils.dpToPx(this.activity, 25.0f), 0);
        this.passwordInput.addTextChangedListener(new ClearButtonVisibilityWatcher(this));
        passwodBox.addView(this.passwordInput);
        
        RelativeLayout.LayoutParams clearButtonParams = new RelativeLayout.LayoutParams(
                CommonUtils.dpToPx(this.activity, 18.0f),
                CommonUtils.dpToPx(this.activity, 18.0f));
        clearButtonParams.addRule(11, RelativeLayout.TRUE);
        clearButtonParams.addRule(15, RelativeLayout.TRUE);
        clearButtonParams.rightMargin = CommonUtils.dpToPx(this.activity, 4.0f);

        this.clearButton = new ImageView(activity);
        this.clearButton.setLayoutParams(clearButtonParams);
        this.clearButton.setImageDrawable(this.resourceLoader.getDrawable("del.png", this.sdkVersion));
        this.clearButton.setOnClickListener(this.clickListener);
        // The clear button starts GONE, taking no space until its visibility is changed elsewhere.
        this.clearButton.setVisibility(View.GONE);
        passwodBox.addView(this.clearButton);

        int optionsMargin = CommonUtils.dpToPx(activity, 8.0f);
        RelativeLayout.LayoutParams optionsParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        optionsParams.addRule(RelativeLayout.BELOW, 1000014);
        // Shifting left by one doubles the 8 dp margin to 16 dp. That lines the row up with the
        // input boxes, which sit 8 dp inside a panel that is itself inset 8 dp.
        optionsParams.leftMargin = (optionsMargin << 1);
        optionsParams.rightMargin = (optionsMargin << 1);
        optionsParams.bottomMargin = optionsMargin;

        this.optionsRow = new RelativeLayout(activity);
        this.optionsRow.setId(1000016);
        this.optionsRow.setLayoutParams(optionsParams);
        this.rootLayout.addView(this.optionsRow);

        this.optionsLayout = new RelativeLayout(activity);
        this.optionsLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.optionsRow.addView(this.optionsLayout);

        RelativeLayout.LayoutParams memoryPwdParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        memoryPwdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.TRUE);
        this.memoryPwdCheck = new TextView(activity);
        this.memoryPwdCheck.setLayoutParams(memoryPwdParams);
        this.memoryPwdCheck.setCompoundDrawablePadding(optionsMargin);
        this.memoryPwdCheck.setOnClickListener(this.clickListener);
        this.memoryPwdCheck.setText(PayMessages
                .getMessage(TextKey.pay_login_memory_pwd));
        this.memoryPwdCheck.setTextSize(1, 13.3f);
        this.memoryPwdCheck.setTextColor(Color.BLACK);
        this.optionsLayout.addView(this.memoryPwdCheck);

        RelativeLayout.LayoutParams forgetPwdParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        forgetPwdParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.TRUE);
        forgetPwdParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.forgetPwdLink = new TextView(activity);
        this.forgetPwdLink.setLayoutParams(forgetPwdParams);
        this.forgetPwdLink.setOnClickListener(this.clickListener);
        this.forgetPwdLink.setText(PayMessages
                .getMessage(TextKey.pay_login_forget_pwd));
        this.forgetPwdLink.setTextSize(1, 13.3f);
        this.forgetPwdLink.setTextColor(-11756061);
        this.forgetPwdLink.setOnClickListener(this.clickListener);
        this.optionsLayout.addView(this.forgetPwdLink);

        int securityMargin = CommonUtils.dpToPx(activity, 8.0f);
        RelativeLayout.LayoutParams securityCodeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The captcha row is chained below the options row (id 1000016), and the register
        // container is chained below this row's id 1000017.
        securityCodeParams.addRule(RelativeLayout.BELOW, 1000016);
        securityCodeParams.leftMargin = (securityMargin << 1);
        securityCodeParams.rightMargin = (securityMargin << 1);
        securityCodeParams.bottomMargin = securityMargin;

        this.securityCodeContainer = new RelativeLayout(activity);
        this.securityCodeContainer.setId(1000017);
        this.securityCodeContainer.setLayoutParams(securityCodeParams);
        this.rootLayout.addView(this.securityCodeContainer);

        RelativeLayout securityCodeInputPanel = new RelativeLayout(activity);
        securityCodeInputPanel.setId(1000019);
        securityCodeInputPanel
                .setLayoutParams(new RelativeLayout.LayoutParams(
                        CommonUtils.dpToPx(activity, 149.0f),
                        CommonUtils.dpToPx(activity, 44.0f)));
        securityCodeInputPanel.setGravity(Gravity.CENTER_VERTICAL);
        if (CommonUtils.isMdpi(activity)) {
            securityCodeInputPanel.setBackgroundDrawable(this.resourceLoader
                    .getDrawable("Mdpi/input_box_.9.png", this.sdkVersion));
        } else {
            securityCodeInputPanel
                    .setBackgroundDrawable(this.resourceLoader
                            .getDrawable("input_box_.9.png", this.sdkVersion));
        }
        this.securityCodeContainer.addView(securityCodeInputPanel);

        RelativeLayout.LayoutParams securityCodeLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        securityCodeLabelParams.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        this.securityCodeLabel = new TextView(activity);
        this.securityCodeLabel.setId(1000018);
        this.securityCodeLabel.setLayoutParams(securityCodeLabelParams);
        this.securityCodeLabel.setPadding(CommonUtils.dpToPx(activity, 4.0f), 0, 0, 0);
        this.securityCodeLabel.setGravity(Gravity.CENTER_VERTICAL);
        this.securityCodeLabel.setTextSize(1, 13.3f);
        this.securityCodeLabel.setTextColor(Color.BLACK);
        this.securityCodeLabel.setText(PayMessages
                .getMessage(TextKey.pay_security_code_tip));
        securityCodeInputPanel.addView(this.securityCodeLabel);

        RelativeLayout.LayoutParams securityInputParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        securityInputParams.addRule(RelativeLayout.RIGHT_OF, 1000018);
        securityInputParams.addRule(15, RelativeLayout.TRUE);
        this.securityCodeInput = new EditText(activity);
        this.securityCodeInput.setLayoutParams(securityInputParams);
        this.securityCodeInput.setBackgroundColor(Color.TRANSPARENT);
        this.securityCodeInput.setTextSize(1, 13.3f);
        this.securityCodeInput.setPadding(0, 0, CommonUtils.dpToPx(activity, 4.0f), 0);
        this.securityCodeInput.setGravity(Gravity.CENTER_VERTICAL);
        this.securityCodeInput.setSingleLine();
        this.securityCodeInput.setHintTextColor(Color.LTGRAY);
        this.securityCodeInput.setHint(PayMessages.getMessage(TextKey.pay_security_code_hint_tip));
        this.securityCodeInput.setOnKeyListener(this.keyListener);
        securityCodeInputPanel.addView(this.securityCodeInput);

        RelativeLayout.LayoutParams captchaParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        captchaParams.addRule(RelativeLayout.RIGHT_OF, 1000019);
        captchaParams.addRule(15, RelativeLayout.TRUE);

        this.captchaContainer = new LinearLayout(activity);
        this.securityCodeContainer.addView(this.captchaContainer);
        this.captchaContainer.setOrientation(LinearLayout.VERTICAL);
        this.captchaContainer.setGravity(Gravity.CENTER);
        this.captchaContainer.setLayoutParams(captchaParams);

        // The captcha image is 94 by 34 dp and stacks above the hint text in the vertical captcha
        // container.
        RelativeLayout.LayoutParams captchaImgParams = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(activity, 94.0f), CommonUtils.dpToPx(activity, 34.0f));
        captchaImgParams.leftMargin = CommonUtils.dpToPx(activity, 4.0f);
        captchaImgParams.rightMargin = CommonUtils.dpToPx(activity, 2.0f); 
        this.captchaImage = new ImageView(activity);
        this.captchaImage.setId(1000020);
        this.captchaImage.setLayoutParams(captchaImgParams);
        securityCodeInputPanel.setOnClickListener(this.clickListener);
        this.captchaContainer.addView(this.captchaImage);

        RelativeLayout.LayoutParams captchaHintParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.captchaHint = new TextView(activity);
        this.captchaHint.setLayoutParams(captchaHintParams);
        this.captchaHint.setPadding(CommonUtils.dpToPx(activity, 4.0f), 0, 0, 0);
        this.captchaHint.setGravity(Gravity.CENTER);
        this.captchaHint.setTextSize(1, 13.3f);
        this.captchaHint.setTextColor(-3684155);
        this.captchaHint.setText(PayMessages.getMessage(TextKey.pay_click_security_code_tip));
        // Tapping anywhere in the captcha container, image or hint, goes to the shared click
        // listener.
        this.captchaContainer.setOnClickListener(this.clickListener);
        this.captchaContainer.addView(this.captchaHint);

        int registerMargin = CommonUtils.dpToPx(activity, 8.0f);
        RelativeLayout.LayoutParams registerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        registerParams.addRule(RelativeLayout.BELOW, 1000017);
        registerParams.leftMargin = (registerMargin << 1);
        registerParams.rightMargin = (registerMargin << 1);
        // The register container stays empty until setRegisterAndLoginView adds a child to it.
        this.registerContainer = new RelativeLayout(activity);
        this.registerContainer.setLayoutParams(registerParams);
        this.registerContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.rootLayout.addView(this.registerContainer);

        RelativeLayout.LayoutParams dropDownListParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dropDownListParams.addRule(RelativeLayout.BELOW, 1000013);
        // The list is offset 74 dp from the top and inset 16 dp on each side. updateDropDownHeight
        // rebuilds these exact params with a computed height, so both places must change together.
        dropDownListParams.topMargin = CommonUtils.dpToPx(activity, 74.0f);
        dropDownListParams.leftMargin = (CommonUtils.dpToPx(activity, 8.0f) * 2);
        dropDownListParams.rightMargin = (CommonUtils.dpToPx(activity, 8.0f) * 2);

        this.dropDownList = new LinearLayout(activity);
        this.dropDownList.setLayoutParams(dropDownListParams);
        this.dropDownList.setOrientation(LinearLayout.VERTICAL);
        this.dropDownList.setBackgroundDrawable(this.resourceLoader.getDrawable("drop_down.9.png", this.sdkVersion));
        this.rootLayout.addView(this.dropDownList);

        LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        this.dropDownListView = new ListView(activity);
        this.dropDownListView.setLayoutParams(listViewParams);
        // Disabling the scrolling cache and using a transparent cache color hint keep the list
        // background from turning solid while scrolling over the custom drop-down background.
        this.dropDownListView.setScrollingCacheEnabled(false);
        this.dropDownListView.setFadingEdgeLength(0);
        this.dropDownListView.setCacheColorHint(Color.TRANSPARENT); 
        this.dropDownListView.setDividerHeight(2);
        this.dropDownListView.setDivider(this.resourceLoader.getDrawable("line.9.png", this.sdkVersion));
        this.dropDownListView.setOnItemClickListener(new LoginDropDownItemClickListener(this));
        this.dropDownList.addView(this.dropDownListView);

        // The adapter receives the shared delete listener, which was built with this view.
        this.adapter = new DropDownAdapter(activity, this.sdkVersion, this.usernameDeleteListener);
        this.dropDownListView.setAdapter(this.adapter);
        
        // The captcha row stays hidden until the error threshold in
        // setInputUserNameOrPasswordErrorMsg is passed.
        this.securityCodeContainer.setVisibility(RelativeLayout.GONE);
        // The remember flag is read before any account is loaded or added. The checkbox-style icon
        // beside the remember text is then chosen as box_on or box_off to match it.
        this.rememberPassword = PrefsStore.isRememberPassword(this.activity);
        this.setDropDownVisible(false);
        if (this.rememberPassword) {
            if (CommonUtils.isMdpi(activity)) {
                this.resourceLoader.setCompoundDrawables(this.memoryPwdCheck, "Mdpi/box_on.png", null, null, this.sdkVersion);
            } else {
                this.resourceLoader.setCompoundDrawables(this.memoryPwdCheck, "box_on.png", null, null, this.sdkVersion);
            }
        } else {
            if (CommonUtils.isMdpi(activity)) {
                this.resourceLoader.setCompoundDrawables(this.memoryPwdCheck, "Mdpi/box_off.png", null, null, this.sdkVersion);
            } else {
                this.resourceLoader.setCompoundDrawables(this.memoryPwdCheck, "box_off.png", null, null, this.sdkVersion);
            }
        }
        // The drop-down button shows only when some user names are saved. The extra 40 dp right
        // padding then keeps typed text clear of the 38 dp button.
        String userNames = PrefsStore.getUserNames(activity);
        if ((userNames == null) || (userNames.length() == 0)) {
            this.dropDownButton.setVisibility(ImageView.GONE);
        } else {
            this.dropDownButton.setVisibility(ImageView.VISIBLE);
            this.userNameInput.setPadding(0, 0, CommonUtils.dpToPx(this.activity, 40.0f), 0);
        }
        // Pre-fills the most recent saved account. With none saved, the login type and counter
        // code match what fillFields sets for an account with no stored password.
        String[] lastAccount = loadLastAccounts();
        if (lastAccount != null) {
            fillFields(lastAccount[0], lastAccount[1]);
        } else {
            LoginRequest.setLoginType("2");
            this.statistics.countCodeRange("100-");
        }
        // Twice the 8 dp base margin, so 16 dp, used on all four sides of the find-password panel.
        int findMargin = CommonUtils.dpToPx(activity, 8.0f) * 2;
        RelativeLayout.LayoutParams findPasswordParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        findPasswordParams.addRule(RelativeLayout.BELOW, 1000016);
        findPasswordParams.leftMargin = findMargin;
        findPasswordParams.rightMargin = findMargin;
        findPasswordParams.topMargin = findMargin;
        findPasswordParams.bottomMargin = findMargin;
        this.findPasswordContainer = new RelativeLayout(activity);
        this.findPasswordContainer.setLayoutParams(findPasswordParams);
        // Added to this view rather than to rootLayout, so the panel stays shown when
        // setFindPasswordVisible hides rootLayout.
        this.addView(this.findPasswordContainer);

        RelativeLayout.LayoutParams tipP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.findPasswordTip = new TextView(activity);
        this.findPasswordTip.setLayoutParams(tipP);
        this.findPasswordTip.setId(1000022);
        this.findPasswordTip.setGravity(Gravity.CENTER_VERTICAL);
        this.findPasswordTip.setTextSize(1, 16.0f);
        this.findPasswordTip.setTextColor(-9539986);
        this.findPasswordTip.setText(PayMessages.getMessage(TextKey.pay_find_password_tip));
        this.findPasswordTip.setLinksClickable(true);
        this.findPasswordContainer.addView(this.findPasswordTip);

        RelativeLayout.LayoutParams emailRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emailRowParams.addRule(RelativeLayout.BELOW, 1000022);
        emailRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        LinearLayout emailRow = new LinearLayout(activity);
        emailRow.setId(1000023);
        emailRow.setLayoutParams(emailRowParams);
        emailRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView emailLabel = new TextView(activity);
        LinearLayout.LayoutParams emailLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emailLabel.setLayoutParams(emailLabelParams);
        emailLabel.setPadding(CommonUtils.dpToPx(activity, 4.0f), 0, 0, 0);
        emailLabel.setGravity(Gravity.CENTER);
        emailLabel.setTextSize(1, 16.0f);
        emailLabel.setTextColor(-9539986);
        emailLabel.setText(" 客服邮箱：");
        emailRow.addView(emailLabel);
        this.serviceEmailText = new TextView(activity);
        LinearLayout.LayoutParams serviceEmailTextLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.serviceEmailText.setLayoutParams(serviceEmailTextLP);
        this.serviceEmailText.setPadding(CommonUtils.dpToPx(activity, 4.0f), 0, 0, 0);
        this.serviceEmailText.setGravity(Gravity.CENTER);
        this.serviceEmailText.setTextSize(1, 16.0f);
        this.serviceEmailText.setText("service@help.example");
        // mContext is the context inherited from View, here the activity passed to super. The
        // email text is styled as an underlined link and made clickable only when some app can
        // handle ACTION_SENDTO; otherwise it stays plain and has no listener.
        if (CommonUtils.isIntentAvailable(mContext, Intent.ACTION_SENDTO)) {
            this.serviceEmailText.setTextColor(-10116394);
            this.serviceEmailText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            this.serviceEmailText.getPaint().setAntiAlias(true);
            this.serviceEmailText.setOnClickListener(clickListener);
        } else {
            this.serviceEmailText.setTextColor(-9539986);
        }
        emailRow.addView(this.serviceEmailText);
        this.findPasswordContainer.addView(emailRow);

        RelativeLayout.LayoutParams buttonLP = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(activity, 170.0f), CommonUtils.dpToPx(this.activity, 47.0f));
        buttonLP.addRule(RelativeLayout.BELOW, 1000023);
        buttonLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        buttonLP.topMargin = findMargin * 2;
        // The 10 here is raw pixels, not dp, unlike the other margins in this panel.
        buttonLP.bottomMargin = 10;
        this.iKnowButton = new Button(activity);
        this.iKnowButton.setId(1000024);
        this.iKnowButton.setLayoutParams(buttonLP);
        this.iKnowButton.setTextColor(-6184543);
        this.iKnowButton.setText(PayMessages.getMessage(TextKey.pay_iknow_txt));
        this.iKnowButton.setOnClickListener(this.clickListener);
        this.resourceLoader.setStateBackground(this.iKnowButton, "Iknow_btn_normal.9.png", "Iknow_btn_press.9.png", "Iknow_btn_press.9.png", this.sdkVersion);

        // Unqualified LayoutParams resolves to RelativeLayout.LayoutParams because this class
        // extends RelativeLayout. The spacer sits below the button (id 1000024).
        RelativeLayout.LayoutParams spaceLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        spaceLP.addRule(RelativeLayout.BELOW, 1000024);
        View spaceView = new View(activity);
        spaceView.setLayoutParams(spaceLP);

        this.findPasswordContainer.addView(this.iKnowButton);
        this.findPasswordContainer.addView(spaceView);
        this.findPasswordContainer.setVisibility(View.GONE);

        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The progress overlay is centered inside rootLayout and starts GONE. showLoading and
        // hideLoading toggle it, and isLoading reports its visibility.
        this.progressView = new ProgressView(activity, this.sdkVersion);
        this.progressView.setLayoutParams(progressParams);
        this.progressView.setVisibility(View.GONE);
        this.rootLayout.addView(this.progressView);
    }
    
    /**
     * GONE rather than INVISIBLE, so a closed list takes no layout space.
     */
    private void setDropDownVisible(boolean visible) {
        if (visible) {
            this.dropDownList.setVisibility(View.VISIBLE);
        } else {
            this.dropDownList.setVisibility(View.GONE);
        }
    }

    /**
     * userName must be non-null because its length sets the cursor, and password must be non-null
     * unless it is the marker "none". Trace: ("a", "none") gives an empty password, login type "2"
     * and counter code "100-". ("a", "pw") puts the cursor after "pw" and gives type "3" and
     * "101-".
     */
    private void fillFields(String userName, String password) {
        this.userNameInput.setText(userName);
        this.userNameInput.setSelection(userName.length());
        boolean noPwd = "none".equals(password);
        this.passwordInput.setText(noPwd ? "" : password);
        this.passwordInput.setSelection(noPwd ? 0 : password.length());
        if (noPwd) {
            LoginRequest.setLoginType("2");
            this.statistics.countCodeRange("100-");
        } else {
            LoginRequest.setLoginType("3");
            this.statistics.countCodeRange("101-");
        }
    }
    
    /**
     * Joins map keys and values with '|' in insertion order. Example: {a→p1, b→none} writes "a|b"
     * and "p1|none". Values already hold "none" for accounts whose password was not remembered. An
     * empty map writes two empty strings.
     */
    private void saveAccounts() {
        StringBuffer names = new StringBuffer();
        StringBuffer values = new StringBuffer();
        if (this.savedAccounts != null) {
            for (Iterator it = this.savedAccounts.keySet().iterator(); it.hasNext(); ) {
                String key = (String)it.next();
                String password = (String)this.savedAccounts.get(key);
                String message = "isMemoryPwd = " + (this.rememberPassword ? password : "none");
                DebugLog.log();
                names.append(names.length() == 0 ? key : "|" + key);
                values.append(values.length() == 0 ? password : "|" + password);
            }
        }
        PrefsStore.saveUserNames(this.activity, names.toString());
        PrefsStore.savePasswords(this.activity, values.toString());
    }

    public final void showLoading() {
        // Shows the progress overlay with a fixed in-progress message.
        this.progressView.showProgress("正在登录中……");
    }

    // Names and passwords are stored as '|'-separated lists; only the last three are loaded.
    private String[] loadLastAccounts() {
        String userNameString = PrefsStore.getUserNames(this.activity);
        String passwordString = PrefsStore.getPasswords(this.activity);
        String[] lastAccount = null;
        // With no saved names, returns null before touching passwords and leaves savedAccounts
        // empty. The constructor then uses its no-account branch.
        if ((userNameString == null) || (userNameString.length() == 0)) return null;

        String[] names = userNameString.split("\\|");
        String[] passwords = passwordString.split("\\|");
        // Using the shorter array's length keeps both indexes in range. Example: names "a|b|c|d"
        // with passwords "p1|p2|p3|p4" gives count 4 and start 1, so b, c and d are loaded.
        int count = Math.min(names.length, passwords.length);
        int start = (count > 3) ? (count - 3) : 0;
        for (int i = start; i < count; i++) {
            // A name repeated in the stored list keeps its first position in the map but takes the
            // later password.
            this.savedAccounts.put(names[i], passwords[i]);
        }
        // Returns the last, most recent pair, which the constructor passes to fillFields. In the
        // example above that is {"d", "p4"}.
        lastAccount = new String[] { names[(count - 1)], passwords[(count - 1)] };
        return lastAccount;
    }

    /**
     * Removing the name before putting it moves an existing account to the newest position.
     * Example: {a, b, c} plus b gives {a, c, b}; {a, b, c} plus d gives {a, b, c, d}, and then a
     * is trimmed.
     */
    public final void addAccount(String userName, String password)
    {
        if (this.savedAccounts != null) {
            if (this.savedAccounts.containsKey(userName)) {
                this.savedAccounts.remove(userName);
            }
            // When remember-password is off, the marker "none" is stored in place of the password,
            // and fillFields later reads it as "no password".
            this.savedAccounts.put(userName, this.rememberPassword ? password : "none");
            // Drop the oldest entry once more than three accounts are stored.
            String removeName = null;
            // The loop takes at most one key, and only while the map holds more than three. In a
            // LinkedHashMap the first key is the oldest insertion. Each call adds at most one new
            // name, so one removal brings the size back to three.
            for (Iterator it = this.savedAccounts.keySet().iterator(); (this.savedAccounts.size() > 3) && (it.hasNext()); ) {
                removeName = (String)it.next();
                break;
            }
            if (removeName != null) {
                this.savedAccounts.remove(removeName);
            }
        }
        // Writes the updated list to preferences on every call.
        saveAccounts();
    }
    
    /**
     * Copies saved account names into an array in insertion order, oldest first, filling at most
     * three slots. It passes them to the adapter with the current username text.
     * notifyDataSetChanged makes the ListView reload its rows.
     */
    public static void refreshDropDown(LoginView loginView) {
        if (loginView.savedAccounts != null) {
            Iterator it = loginView.savedAccounts.keySet().iterator();
            String[] items = new String[loginView.savedAccounts.size()];
            for (int i = 0; it.hasNext(); ) {
                if (i < 3) {
                    items[i] = ((String)it.next());
                    i++;
                }
            }
            String message = "createDropDownItem = " + loginView.userNameInput.getText().toString();
            DebugLog.log();
            loginView.adapter.setItems(items, loginView.userNameInput.getText().toString());
            loginView.adapter.notifyDataSetChanged();
        }
    }

    public final void hideErrorTip() {
        this.errorTip.setVisibility(TextView.INVISIBLE);
    }

    /**
     * The threshold check comes before the increment. From the fourth call on, each call shows the
     * captcha row and starts a new CaptchaTask reporting to captchaCallback, so every further
     * error fetches a fresh captcha. The tip text is replaced on each call.
     */
    public void setInputUserNameOrPasswordErrorMsg(String message) {
        if (this.errorCount > 3) {
            this.securityCodeContainer.setVisibility(RelativeLayout.VISIBLE);
            CaptchaTask captchaTask = new CaptchaTask(this.activity, this.intent);
            captchaTask.start(this.captchaCallback);
        }
        this.errorCount += 1;
        this.errorTip.setVisibility(TextView.VISIBLE);
        this.errorTip.setText(message);
    }
    
    public void setUserName(String userName) {
        this.userNameInput.setText(userName);
    }
    
    public void setPassword(String newPassword) {
        this.passwordInput.setText(newPassword);
    }
    
    public final void hideLoading() {
        this.progressView.hideProgress();
    }

    public void setRegisterAndLoginView(View registerAndLoginView) {
        this.registerContainer.addView(registerAndLoginView);
    }

    public final boolean isLoading() {
        return (this.progressView.getVisibility() == View.VISIBLE);
    }

    /**
     * Becomes true once the captcha row is shown. No method in this class hides the row again.
     */
    public final boolean isSecurityCodeShown() {
        return (this.securityCodeContainer.getVisibility() == View.VISIBLE);
    }

    public final String getUserName() {
        return this.userNameInput.getText().toString();
    }

    public final String getPassword() {
        return this.passwordInput.getText().toString();
    }

    public final String getSecurityCode() {
        return this.securityCodeInput.getText().toString();
    }

    public final String getCaptchaToken()
    {
        return this.captchaToken;
    }
    
    public static DropDownAdapter getAdapter(LoginView loginView)
    {
        return loginView.adapter;
    }

    /**
     * Returns the value it stored; setDropDownExpanded and setRememberPassword follow the same
     * pattern.
     */
    public static String setCaptchaToken(LoginView loginView, String token)
    {
        loginView.captchaToken = token;
        return token;
    }

    /**
     * Each item takes 46 dp, so three items give a 138 dp list. The new params replace the old
     * ones completely, so the BELOW rule and the margins from the constructor are repeated here. A
     * width of -1 is FILL_PARENT.
     */
    public static void updateDropDownHeight(LoginView loginView, Context context, int itemCount) {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, CommonUtils.dpToPx(context, itemCount * 46));
        layoutparams.addRule(RelativeLayout.BELOW, 1000013);
        layoutparams.topMargin = CommonUtils.dpToPx(context, 74.0f);
        layoutparams.leftMargin = CommonUtils.dpToPx(context, 8.0f) * 2;
        layoutparams.rightMargin = CommonUtils.dpToPx(context, 8.0f) * 2;
        loginView.dropDownList.setLayoutParams(layoutparams);
    }

    /**
     * Fills the username and password fields with fillFields, so the login type and counter code
     * also change.
     */
    public static void fillAccountFromDropDown(LoginView loginView, String username, String password) {
        loginView.fillFields(username, password);
    }

    public static void setDropDownVisibleFor(LoginView loginView, boolean visible) {
        loginView.setDropDownVisible(visible);
    }

    public static boolean setDropDownExpanded(LoginView loginView, boolean expanded) {
        loginView.dropDownExpanded = expanded;
        return expanded;
    }

    /**
     * Returns the map itself, so changes made by the caller alter the accounts this view saves.
     */
    public static LinkedHashMap getSavedAccounts(LoginView loginView) {
        return loginView.savedAccounts;
    }

    public static Activity getActivity(LoginView loginView) {
        return loginView.activity;
    }

    /**
     * Changes only the in-memory flag. The icon and the stored preference are not updated here,
     * but the next addAccount call uses the new value.
     */
    public static boolean setRememberPassword(LoginView loginView,boolean remember) {
        loginView.rememberPassword = remember;
        return remember;
    }

    /**
     * Visibility 0 is VISIBLE and 8 is GONE. The two containers are swapped so the login form and
     * the find-password panel never show together.
     */
    public static void setFindPasswordVisible(LoginView loginView, boolean visible)  {
        if (visible) {
            loginView.findPasswordContainer.setVisibility(0);
            loginView.rootLayout.setVisibility(8);
        } else {
            loginView.rootLayout.setVisibility(0);
            loginView.findPasswordContainer.setVisibility(8);
        }
    }

    public static String getSdkVersion(LoginView loginView) {
        return loginView.sdkVersion;
    }

    public static ResourceLoader getResourceLoader(LoginView loginView) {
        return loginView.resourceLoader;
    }

    public static EditText getPasswordInput(LoginView loginView) {
        return loginView.passwordInput;
    }

    public static ImageView getClearButton(LoginView loginView) {
        return loginView.clearButton;
    }

    public static StateCounter getStatistics(LoginView loginView) {
        return loginView.statistics;
    }

    public static boolean isDropDownExpanded(LoginView loginView) {
        return loginView.dropDownExpanded;
    }
       
    public static boolean isRememberPassword(LoginView loginView) {
        return loginView.rememberPassword;
    }

    public static TextView getForgetPwdLink(LoginView loginView) {
        return loginView.forgetPwdLink;
    }

    public static LinearLayout getCaptchaContainer(LoginView loginView) {
        return loginView.captchaContainer;
    }
    
    public static CaptchaImageCallback getCaptchaCallback(LoginView loginView) {
        return loginView.captchaCallback;
    }
    
    public static Intent getIntent(LoginView loginView) {
        return loginView.intent;
    }
    
    public static Button getIKnowButton(LoginView loginView) {
        return loginView.iKnowButton;
    }

    public static RelativeLayout getRootLayout(LoginView loginView) {
        return loginView.rootLayout;
    }

    public static TextView getServiceEmailText(LoginView loginView) {
        return loginView.serviceEmailText;
    }

    /**
     * Returns the context inherited from View, which is the activity given to the constructor.
     */
    public static Context getViewContext(LoginView loginView) {
        return loginView.mContext;
    }

    public static TextView getMemoryPwdCheck(LoginView loginView) {
        return loginView.memoryPwdCheck;
    }   
    
    public static ImageView getDropDownButton(LoginView loginView) {
        return loginView.dropDownButton;
    }

    public static ImageView getCaptchaImage(LoginView loginView) {
        return loginView.captchaImage;
    }

    public static EditText getUserNameInput(LoginView loginView) {
        return loginView.userNameInput;
    }
    
    /**
     * Exposes the private saveAccounts, writing the current map to preferences without adding an
     * account.
     */
    public static void persistAccounts(LoginView loginView) {
        loginView.saveAccounts();
    }
}
