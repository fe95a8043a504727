/*
 * Shows the header for the chosen payment type: a prompt, the type name, a tip line that ends in a
 * clickable explanation link, an optional mobile-card notice and an amount line. setPayTypeTip
 * fills every part and then calls setPayMoney, which updatePayMoney in PayTplView also calls when
 * the amount changes. The link's span is built with this view, and loadExplain reports the stored
 * explanation through operationCallback and then starts a PayGuideTask for the current bank code.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.PayExplainDao;
import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.PayEventListener;
import com.garvotor.outsdk.PayGuideTask;
import com.garvotor.outsdk.RechargeTipClickSpan;
import com.garvotor.outsdk.GuideTipCallback;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.CommonUtils;

public class PayTypeTipView extends LinearLayout {

    private TextView titleText;
    private TextView mobileCardTipText;
    private TextView rechargeTipText;
    private TextView moneyText;
    private String payTypeCode;
    private PayType payType;
    private Activity activity;
    private StateCounter config;
    private Intent payIntent;
    private Handler handler;
    /**
     * Must be set with setPayTplOperationChanges before loadExplain runs, since loadExplain calls
     * it without a null check.
     */
    private PayEventListener operationCallback = null;

    public PayTypeTipView(Activity mainActivity, Handler handler,
            Intent payIntent) {
        super(mainActivity);

        activity = mainActivity;

        this.handler = handler;
        this.payIntent = payIntent;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        setOrientation(LinearLayout.VERTICAL);

        // 布局对象
        final LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This params object is shared by the inner row, the mobile-card notice and the amount
        // line, so all three get the 13 dp top margin.
        viewParams.topMargin = CommonUtils.dpToPx(activity, 13);

        // The prompt, the type name and the tip share this horizontal row so they read as one
        // sentence.
        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(viewParams);
        this.addView(linearLayout);

        TextView promptText = new TextView(activity);
        promptText
                .setLayoutParams(new LayoutParams(-2, -2));

        promptText.setText(PayMessages.getMessage(TextKey.please_select));
        promptText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        promptText.setTextColor(0xff4b4b47);

        titleText = new TextView(activity);
        titleText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        titleText.setTextColor(0xffee720e);

        rechargeTipText = new TextView(activity);
        rechargeTipText
                .setLayoutParams(new LayoutParams(-2, -2));
        rechargeTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        rechargeTipText.setTextColor(0xff4b4b47);

        linearLayout.addView(promptText);
        linearLayout.addView(titleText);
        linearLayout.addView(rechargeTipText);

        // 移动卡付款提示
        mobileCardTipText = new TextView(activity);
        mobileCardTipText.setLayoutParams(viewParams);
        mobileCardTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        mobileCardTipText.setTextColor(0xff4b4b47);
        mobileCardTipText.setVisibility(View.GONE);

        this.addView(mobileCardTipText);

        moneyText = new TextView(activity);
        moneyText.setLayoutParams(viewParams);
        moneyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        moneyText.setTextColor(0xffff2a00);

        this.addView(moneyText);
        config = StateCounter.getInstance();
    }

    public void setPayTplOperationChanges(PayEventListener listener) {
        if (listener != null) {
            operationCallback = listener;
        }
    }

    /**
     * Whole-unit amount is reserved / 100 using integer division, and the shown figure is either
     * the intent's rate times that amount or payType.rate times it. Example: reserved 1050 gives
     * 10; rate extra "2.5" gives 25, and with no rate extra a payType.rate of 10 gives 100.
     */
    public void setPayMoney(PayType payType, String productName) {
        try {
            float inputRate = 0;
            final String inputRateStr = payIntent.getStringExtra("rate");
            // A missing rate extra, or one that parses to 0 or less, falls back to payType.rate
            // below.
            if (payIntent != null && inputRateStr != null) {
                // A rate that fails to parse jumps to the catch before payType is stored or the
                // text changes, so the previous amount stays on screen.
                inputRate = Float.parseFloat(inputRateStr.trim());
            }
            this.payType = payType;
            int amount = payType.reserved;
            int amountYuan = amount / 100;
            int bindAmount = (int) (amount / 100 * payType.rate);
            String description = bindAmount + "";
            if (inputRate > 0) {
                DebugLog.log();
                description = ((int) (inputRate * amountYuan)) + "";
            }
            else {
                DebugLog.log();
                description = bindAmount + "";
            }
            // The bank code picks which of the two exchange message keys goes between the amount
            // and the figure.
            if ("360bi".equals(this.payType.bankCode)) {
                moneyText.setText(amountYuan
                        + PayMessages.getMessage(TextKey.exchange_from_360_coin)
                        + description + productName);
                
            } else {
                moneyText.setText(amountYuan
                        + PayMessages.getMessage(TextKey.exchange_from_renminbi)
                        + description + productName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error();
        }
    }

    /**
     * Must run before setPayMoney or loadExplain have a payType to read; it stores the type and
     * ends by calling setPayMoney.
     */
    public void setPayTypeTip(PayType payType,
            String productName) {
        this.payType = payType;
        titleText.setText(payType.payTypeName);
        payTypeCode = payType.bankCode;
        StringBuffer recharge = new StringBuffer();
        // These two bank codes get the recharge-amount prefix; every other code gets the
        // face-value prefix.
        if ("zfb".equals(payTypeCode) || "360bi".equals(payTypeCode)) {
            recharge.append(PayMessages.getMessage(TextKey.recharge_ammount));
        } else {
            recharge.append(PayMessages.getMessage(TextKey.face_value));
        }
        SpannableString spannable = this.buildTipSpan(recharge.toString(),
                PayMessages.getMessage(TextKey.recharge_illustration));
        this.rechargeTipText.setText(spannable);
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        this.rechargeTipText.setMovementMethod(LinkMovementMethod.getInstance());
        // The mobile-card notice is shown only for the exact code MOBILE_CARD and hidden for any
        // other type.
        if ("MOBILE_CARD".equals(payTypeCode)) {
            mobileCardTipText.setVisibility(View.VISIBLE);
            mobileCardTipText
                    .setText(PayMessages.getMessage(TextKey.pay_mobile_card_tip));
        } else {
            mobileCardTipText.setVisibility(View.GONE);
        }

        this.setPayMoney(payType, productName);
    }

    /**
     * Returns null when desc is empty, which leaves the tip empty. Otherwise the clickable part
     * follows desc: with desc of length 2 and clickable of length 4, both spans cover 2 to 6.
     */
    private SpannableString buildTipSpan(String desc, String clickable) {
        SpannableString tip = null;
        if (!TextUtils.isEmpty(desc)) {
            tip = new SpannableString(desc + clickable);
            if (!TextUtils.isEmpty(clickable)) {
                int start = desc.length();
                int end = start + clickable.length();
                ClickableSpan span = new RechargeTipClickSpan(this);
                tip.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tip.setSpan(new ForegroundColorSpan(0xffee720e), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return tip;
    }

    public static void loadExplain(PayTypeTipView instance) {
        final String explain = PayExplainDao.queryExplainContent(instance.activity,
                instance.payType);
        DebugLog.log();
        instance.operationCallback.onCancel();
        instance.operationCallback.onComplete(true,
                instance.payType.payTypeName, explain);
        // The explanation is reported first, then the guide task fetches further tips in the
        // background for the same bank code.
        new PayGuideTask(instance.activity, instance.payIntent, instance.payType.bankCode).start(new GuideTipCallback(instance));
    }

    public static PayType getPayType(PayTypeTipView instance) {
        return instance.payType;
    }

    public static String getPayTypeCode(PayTypeTipView instance) {
        return instance.payTypeCode;
    }

    public static StateCounter getConfig(PayTypeTipView instance) {
        return instance.config;
    }

    public static Activity getActivity(PayTypeTipView instance) {
        return instance.activity;
    }
}
