/*
 * Builds a form with two labelled rows, card number and password, each with an edit field and a
 * red error label that starts hidden. validateInputs checks the length and character rules and
 * reports the first problem through PayTplView's bubble, placed at the field at fault. getCardNum
 * and getPassword hand out the typed text only after formatter.encrypt. setPayTplView must be
 * called before validateInputs, since both its success and failure paths use payTplView.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.CompletionCallback;
import com.garvotor.outsdk.InputCardHideTouchListener;
import com.garvotor.outsdk.InputCardTouchListener;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.RsaEncryptor;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;

/**
 * 充值卡卡号与密码输入页面
 */
public class InputCardView extends LinearLayout {
    private LinearLayout cardNumRow;

    private LinearLayout passwordRow;

    private EditText cardNumEdit;

    private EditText passwordEdit;

    private TextView cardNumError;

    private TextView passwordError;

    // 引用PayTplView
    private PayTplView payTplView;

    private CompletionCallback noticeCallback = null;

    // 内部变量
    private ResourceLoader skin;

    /**
     * Obtained once in the constructor and used by both getters.
     */
    private RsaEncryptor formatter = null;

    private Context context;

    /**
     * insdkVersion is used only to pick the field backgrounds from the skin, so it is not kept as
     * a field.
     */
    public InputCardView(Context context, String insdkVersion) {
        super(context);

        this.context = context;
        skin = ResourceLoader.getInstance(context);
        formatter = RsaEncryptor.getInstance(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setOrientation(LinearLayout.VERTICAL);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = CommonUtils.dpToPx(context, 3.0f);
        cardNumRow = new LinearLayout(context);
        cardNumRow.setLayoutParams(lp);
        addView(cardNumRow);

        // 创建输入框左边标签
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView logo = new TextView(context);
        logo.setLayoutParams(lp);
        logo.setText(PayMessages.getMessage(TextKey.card_num));
        logo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        logo.setTextColor(0xFF4B4B47);
        cardNumRow.addView(logo);

        // 创建输入节点
        lp = new LayoutParams(CommonUtils.dpToPx(context,200.0f), CommonUtils.dpToPx(context,32.0f));
        cardNumEdit = new EditText(context);
        cardNumEdit.setLayoutParams(lp);
        skin.setBackground(cardNumEdit, "qihoo_textbox.9.png", insdkVersion);
        cardNumEdit.setHint(PayMessages.getMessage(TextKey.reinput_card_num));
        cardNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        cardNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNumEdit.setOnTouchListener(new InputCardTouchListener(this));
        cardNumRow.addView(cardNumEdit);

        cardNumError = new TextView(context);
        // MATCH_PARENT fills the rest of the row beside the fixed 200dp field, and INVISIBLE keeps
        // that space reserved while the label is hidden.
        cardNumError.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cardNumError.setTextColor(0xFFFF0000);
        cardNumError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        cardNumError.setGravity(Gravity.CENTER_VERTICAL);
        cardNumError.setVisibility(View.INVISIBLE);
        cardNumRow.addView(cardNumError);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        passwordRow = new LinearLayout(context);
        passwordRow.setLayoutParams(lp);
        addView(passwordRow);

        // 创建输入框左边标签
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logo = new TextView(context);
        logo.setLayoutParams(lp);
        logo.setText(PayMessages.getMessage(TextKey.password));
        logo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        logo.setTextColor(0xFF4B4B47);
        passwordRow.addView(logo);

        // 创建输入节点
        lp = new LayoutParams(CommonUtils.dpToPx(context,200.0f), CommonUtils.dpToPx(context,32.0f));
        passwordEdit = new EditText(context);
        passwordEdit.setLayoutParams(lp);
        skin.setBackground(passwordEdit, "qihoo_textbox.9.png", insdkVersion);
        passwordEdit.setHint(PayMessages.getMessage(TextKey.reinput_card_password));
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        // Digits only, masked; setPasswordVisible can change this.
        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The password field uses a different touch listener class from the card field; both are
        // given this view.
        passwordEdit.setOnTouchListener(new InputCardHideTouchListener(this));
        passwordRow.addView(passwordEdit);

        passwordError = new TextView(context);
        passwordError.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        passwordError.setTextColor(0xFFFF0000);
        passwordError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        passwordError.setGravity(Gravity.CENTER_VERTICAL);
        passwordError.setVisibility(View.INVISIBLE);
        passwordRow.addView(passwordError);
    }

    public static CompletionCallback getNoticeCallback(InputCardView _this) {
        return _this.noticeCallback;
    }

    public static PayTplView getPayTplView(InputCardView _this) {
        return _this.payTplView;
    }

    // 获取当前输出input的左上角坐标
    private int[] getCardNumLocation() {
        int[] cardNumLocation = new int[]{0, 0};
        // Writes the field's top-left corner in window coordinates into the array, which
        // validateInputs passes to showBubble as the anchor.
        cardNumEdit.getLocationInWindow(cardNumLocation);
        return cardNumLocation;
    }

    // 获取当前输出input的左上角坐标
    private int[] getPasswordLocation() {
        int[] passwordLocation = new int[]{0, 0};
        passwordEdit.getLocationInWindow(passwordLocation);
        return passwordLocation;
    }

    /**
     * Resets both fields and hides both error labels.
     */
    public final void clearInputs() {
        cardNumEdit.setText("");
        passwordEdit.setText("");
        cardNumError.setVisibility(View.INVISIBLE);
        passwordError.setVisibility(View.INVISIBLE);
    }

    public final void setPasswordVisible(boolean show) {
        // Both choices keep the input masked: true gives a numeric keyboard, false a general text
        // keyboard.
        if (show)
            passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        else
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public final String getCardNum() {
        // Returns the field text after formatter.encrypt rather than the raw digits; an empty
        // field is still passed to encrypt.
        return formatter.encrypt(cardNumEdit.getText().toString());
    }

    public final String getPassword() {
        return formatter.encrypt(passwordEdit.getText().toString());
    }

    public final boolean validateInputs() {
        boolean result;
        int cardNumLength = cardNumEdit.getText().length();
        int passwordLength = passwordEdit.getText().length();
        // Both values must be 8 to 20 characters inclusive. The card number is checked first, so
        // only one bubble shows: a 7-digit card number is reported on the card field whatever the
        // password is.
        if (cardNumLength >= 8 && cardNumLength <= 20) {
            if (passwordLength >= 8 && passwordLength <= 20) {
                boolean flag = true;
                // 密码只能由数字和大小写字母组成
                char[] passwordChars = passwordEdit.getText().toString().toCharArray();
                for (char c : passwordChars) {
                    // ASCII 48 to 57, 65 to 90 and 97 to 122 are 0-9, A-Z and a-z. Any other
                    // character, such as the "-" in "abc-1234", fails the password even at a valid
                    // length.
                    if (c >= 48 && c <= 57 || c >= 65 && c <= 90 || c >= 97
                            && c <= 122)
                        continue;
                    else {
                        flag = false;
                        break;
                    }
                }

                if (flag) {
                    // On success, any bubble left from an earlier failed check is hidden.
                    payTplView.hideBubble();
                    return true;
                }
            }

            // Reached when the password length is out of range or it has a disallowed character.
            // An empty field gets the re-enter prompt and anything else gets the error text.
            if (passwordLength == 0) {
                payTplView.showBubble(getPasswordLocation(), PayMessages
                        .getMessage(TextKey.reinput_card_password));
                result = false;
            } else {
                payTplView.showBubble(getPasswordLocation(), PayMessages
                        .getMessage(TextKey.error_card_password));
                result = false;
            }
        } else {
            // The card number is split the same way: an empty field asks for the number, and a
            // wrong length shows the error text.
            if (cardNumLength == 0) {
                payTplView.showBubble(getCardNumLocation(), PayMessages
                        .getMessage(TextKey.reinput_card_num));
                result = false;
            } else {
                payTplView.showBubble(getCardNumLocation(), PayMessages
                        .getMessage(TextKey.error_card_num));
                result = false;
            }
        }

        return result;
    }

    public void setNoticScroll(CompletionCallback callback) {
        // The callback is only stored here and is read back through getNoticeCallback.
        this.noticeCallback = callback;
    }

    public void setPayTplView(PayTplView payTplView) {
        this.payTplView = payTplView;
    }
}
