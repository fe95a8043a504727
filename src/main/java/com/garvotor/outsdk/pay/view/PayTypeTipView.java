/*
 * Shows the header used in tip mode: a prompt with the pay type name, a face-value or amount label
 * ending in a clickable explanation link, an optional mobile-card tip, and a money line.
 * setPayTypeTip fills all of these and finishes with setPayMoney, which PayTplView also calls on
 * its own when the amount changes. The link's span handler is given this view. requestExplain
 * looks up the explanation, reports it through the PayEventListener set with
 * setPayTplOperationChanges, and then starts a PayGuideTask for the type's bank code.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.PayEventListener;
import com.garvotor.outsdk.PayExplainDao;
import com.garvotor.outsdk.PayGuideTask;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.TypeTipGuideCallback;
import com.garvotor.outsdk.TypeTipSpanClick;

public class PayTypeTipView extends LinearLayout {
    private PayType payType;
    private TextView moneyText;
    private TextView faceValueText;
    private TextView mobileCardTip;
    private TextView titleText;
    /**
     * Null until setPayTplOperationChanges is called; requestExplain uses it without a check.
     */
    private PayEventListener operationCallback = null;
    private Intent intent;
    private Activity activity;
    private StateCounter appConfig;
    /**
     * The current type's bankCode, copied in setPayTypeTip and used to choose labels and tips.
     */
    private String payTypeCode;
    private Handler handler;

    public PayTypeTipView(Activity activity, Handler handler,
            Intent intent) {
        super(activity);
        this.activity = activity;
        this.handler = handler;
        this.intent = intent;

        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        setOrientation(1);

        // Uses the default horizontal orientation, so the prompt, name and face-value label sit on
        // one row. The tip and money lines go below it in this vertical view.
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,
                -2));
        linearLayout.setPadding(0,
                CommonUtils.dpToPx(this.activity, 2.0F), 0, 0);
        addView(linearLayout);

        TextView promptText = new TextView(this.activity);
        promptText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        promptText.setText(PayMessages.getMessage(TextKey.please_select));
        promptText.setTextSize(1, 13.3F);
        promptText.setTextColor(-11842745);
        linearLayout.addView(promptText);

        this.titleText = new TextView(this.activity);
        this.titleText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.titleText.setTextSize(1, 13.3F);
        this.titleText.setTextColor(-12997325);
        linearLayout.addView(this.titleText);

        this.faceValueText = new TextView(this.activity);
        this.faceValueText
                .setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.faceValueText.setTextSize(1, 13.3F);
        this.faceValueText.setTextColor(-11842745);
        linearLayout.addView(this.faceValueText);

        this.mobileCardTip = new TextView(this.activity);
        this.mobileCardTip
                .setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.mobileCardTip.setTextSize(1, 13.3F);
        this.mobileCardTip.setTextColor(-11842745);
        // Stays hidden until setPayTypeTip sees the MOBILE_CARD code.
        this.mobileCardTip.setVisibility(8);
        addView(this.mobileCardTip);

        this.moneyText = new TextView(this.activity);
        this.moneyText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.moneyText.setTextSize(1, 13.3F);
        this.moneyText.setTextColor(-27136);
        addView(this.moneyText);
        this.appConfig = StateCounter.getInstance();
    }

    /**
     * Returns null when the label is empty; otherwise appends the link text and makes only the
     * appended part clickable and red (flag 17 is SPAN_INCLUSIVE_EXCLUSIVE).
     */
    private SpannableString buildExplainText(String desc,
            String clickable) {
        if (TextUtils.isEmpty(desc))
            return null;

        SpannableString localSpannableString =
                new SpannableString(desc + clickable);
        if (TextUtils.isEmpty(clickable))
            return localSpannableString;
        // The span covers only the appended text, e.g. a 10-character label and a 4-character link
        // give the range 10 to 14.
        int start = desc.length();
        int end = start + clickable.length();

        localSpannableString.setSpan(new TypeTipSpanClick(this), start, end, 17);

        localSpannableString.setSpan(new ForegroundColorSpan(-65536), start, end, 17);

        return localSpannableString;
    }

    public static PayType getPayType(PayTypeTipView paramPayTypeTipView) {
        return paramPayTypeTipView.payType;
    }

    public static StateCounter getAppConfig(
            PayTypeTipView paramPayTypeTipView) {
        return paramPayTypeTipView.appConfig;
    }

    public static String getPayTypeCode(
            PayTypeTipView paramPayTypeTipView) {
        return paramPayTypeTipView.payTypeCode;
    }

    /**
     * Calls onCancel and then onComplete(true, type name, explanation), in that order, and
     * afterwards starts the guide task, whose result goes to TypeTipGuideCallback.
     */
    public static void requestExplain(PayTypeTipView paramPayTypeTipView) {
        String explain =
                PayExplainDao.queryExplainContent(paramPayTypeTipView.activity,
                        paramPayTypeTipView.payType);
        String logMessage = "getPayExplain explain=" + explain;
        DebugLog.log();

        paramPayTypeTipView.operationCallback.onCancel();
        paramPayTypeTipView.operationCallback.onComplete(true,
                paramPayTypeTipView.payType.payTypeName, explain);

        new PayGuideTask(paramPayTypeTipView.activity, paramPayTypeTipView.intent,
                paramPayTypeTipView.payType.bankCode).start(new TypeTipGuideCallback(
                paramPayTypeTipView));
    }

    public static Activity getActivity(PayTypeTipView paramPayTypeTipView) {
        return paramPayTypeTipView.activity;
    }

    public void setPayMoney(PayType paramPayType, String productName) {
        try {
            String description;
            float inputRate;
            // A missing intent or missing rate extra gives rate 0, which falls back to the pay
            // type's own rate.
            String inputRateStr = this.intent == null ? null : this.intent.getStringExtra("rate");
            if (!(this.intent == null) && !(inputRateStr == null)) {
                // A rate that is not a float throws here. The catch below then leaves both payType
                // and the money text unchanged.
                inputRate = Float.parseFloat(inputRateStr.trim());
            } else
                inputRate = 0.0F;

            this.payType = paramPayType;
            int amount = paramPayType.reserved;
            // Integer division: reserved 1050 gives 10, dropping the remainder.
            int amountYuan = amount / 100;
            if (inputRate > 0.0F) {
                String logMessage = "inputRate= " + inputRate;
                DebugLog.log();
                // Uses the rate from the intent, e.g. "10" with reserved 500 gives 5 * 10 = 50.
                description = "" + (int) (inputRate * amountYuan);
            } else {
                String logMessage = "getRate= " + paramPayType.rate;
                DebugLog.log();
                // amount / 100 is integer division done before the rate is applied, so reserved
                // 550 with rate 10 gives 5 * 10 = 50, not 55.
                description = "" + (int) (amount / 100 * paramPayType.rate);
            }
            // Bank code "360bi" gets the coin wording and every other code gets the currency
            // wording. The line reads amount, label, result and then product name.
            if ("360bi".equals(paramPayType.bankCode))
                this.moneyText.setText(amountYuan
                        + PayMessages.getMessage(TextKey.exchange_from_360_coin)
                        + description + productName);
            else
                this.moneyText.setText(amountYuan
                        + PayMessages.getMessage(TextKey.exchange_from_renminbi)
                        + description + productName);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error();
        }
    }

    public void setPayTplOperationChanges(
            PayEventListener paramPayEventListener) {
        // Null is ignored, so the previous listener stays.
        if (paramPayEventListener != null)
            this.operationCallback = paramPayEventListener;
    }

    public void setPayTypeTip(PayType paramPayType, String productName) {
        this.payType = paramPayType;
        this.titleText.setText(this.payType.payTypeName);
        this.payTypeCode = paramPayType.bankCode;
        // Codes "zfb" and "360bi" label the value as a recharge amount and all other codes as face
        // value; both get the same explanation link.
        if (("zfb".equals(this.payTypeCode))
                || ("360bi".equals(this.payTypeCode)))
            this.faceValueText
                    .setText(buildExplainText(
                            PayMessages.getMessage(TextKey.recharge_ammount),
                            PayMessages.getMessage(TextKey.recharge_illustration)));
        else {
            this.faceValueText
                    .setText(buildExplainText(
                            PayMessages.getMessage(TextKey.face_value),
                            PayMessages.getMessage(TextKey.recharge_illustration)));
        }
        // LinkMovementMethod passes taps on the text to its clickable spans; without it the
        // appended link would not respond.
        this.faceValueText.setMovementMethod(LinkMovementMethod.getInstance());

        if ("MOBILE_CARD".equals(this.payTypeCode)) {
            this.mobileCardTip.setVisibility(0);
            this.mobileCardTip.setText(PayMessages
                    .getMessage(TextKey.pay_mobile_card_tip));
        } else {
            this.mobileCardTip.setVisibility(8);
        }
        // Runs last so that the money line uses the type just stored.
        setPayMoney(paramPayType, productName);
    }
}
