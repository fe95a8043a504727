/*
 * Builds a full-screen, dimmed overlay with a centered dialog that holds a tip text and one
 * button. The button label is chosen when setTipMsg runs: back_to_game if the order-id flag is
 * set, confirm otherwise. For that reason setHasOrderId must be called before setTipMsg to affect
 * the label. Clicks go to an OrderAlertClick built with this view, and the static accessors let
 * outside code read the flag, the activity and the parent of a given alert.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.OrderAlertClick;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.CommonUtils;

public class PayOrderAlert extends LinearLayout {
    private Activity activity;
    private LinearLayout dialogContainer;
    private TextView tipText;
    private Button confirmButton;
    /**
     * Starts false. It is read by setTipMsg to pick the button label and by getHasOrderId.
     */
    private boolean hasOrderId; // 是否有订单

    private Intent intent;
    private String insdkVersion;

    private ResourceLoader skinHelper = null;

    public PayOrderAlert(Context context, Intent intent) {
        super(context);

        hasOrderId = false;

        this.intent = intent;
        this.insdkVersion = intent.getStringExtra("insdk_version");

        // context must be an Activity; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        this.skinHelper = ResourceLoader.getInstance(context);

        /** Setup the main container. */
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
        // A semi-transparent dark backdrop covers the whole parent, and the dialog is centered on
        // it.
        this.setBackgroundColor(0xa0000000);
        this.setGravity(Gravity.CENTER);

        /** Setup the layout of dialog. */
        dialogContainer = new LinearLayout(context);
        LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The 20dp side margins make the dialog span the full width minus 40dp.
        dialogParams.leftMargin = CommonUtils.dpToPx(context, 20);
        dialogParams.rightMargin = CommonUtils.dpToPx(context, 20);
        dialogContainer.setLayoutParams(dialogParams);
        dialogContainer.setOrientation(LinearLayout.VERTICAL);
        this.skinHelper.setBackground(dialogContainer, "qihoo_pay_dialog_bg.9.png", this.insdkVersion);
        this.addView(dialogContainer);

        /** Setup the tip text. */
        tipText = new TextView(context);
        int padding = CommonUtils.dpToPx(context, 15);
        LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The 15dp padding value gives a 30dp top margin (2 × 15) and a 15dp bottom margin. The
        // sides use 10dp.
        tipTextParams.setMargins(
                CommonUtils.dpToPx(context, 10),
                padding * 2,
                CommonUtils.dpToPx(context, 10),
                padding);
        tipText.setLayoutParams(tipTextParams);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tipText.setTextColor(Color.BLACK);
        dialogContainer.addView(tipText);

        /** Setup the "ok" button. */
        confirmButton = new Button(context);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(context, 160),
                LayoutParams.WRAP_CONTENT);
        confirmParams.topMargin = CommonUtils.dpToPx(context, 10);
        confirmParams.bottomMargin = CommonUtils.dpToPx(context, 15);
        confirmParams.gravity = Gravity.CENTER;
        confirmButton = new Button(context);
        confirmButton.setLayoutParams(confirmParams);
        confirmButton.setTextColor(Color.BLACK);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // The confirm label set here is replaced on every later setTipMsg call.
        confirmButton.setText(PayMessages.getMessage(TextKey.confirm));
        skinHelper.setStateBackground(confirmButton,
                "qihoo_gray_button_normal.9.png",
                "qihoo_gray_button_press.9.png",
                "qihoo_gray_button_press.9.png", this.insdkVersion);
        // The click handler gets this alert so it can use the static accessors below.
        confirmButton.setOnClickListener(new OrderAlertClick(this, (byte) 0));
        dialogContainer.addView(confirmButton);
    }

    /**
     * Only records the flag. The button label changes on the next setTipMsg, not here.
     */
    public void setHasOrderId(boolean hasOrderId) {
        this.hasOrderId = hasOrderId;
    }

    /**
     * 设置tip信息
     */
    public void setTipMsg(String tipMsg) {
        tipText.setText(tipMsg);
        confirmButton.setText(
                hasOrderId
                        ? PayMessages.getMessage(TextKey.back_to_game)
                        : PayMessages.getMessage(TextKey.confirm));
    }

    public static boolean getHasOrderId(PayOrderAlert orderAlert) {
        return orderAlert.hasOrderId;
    }

    public static Activity getActivity(PayOrderAlert orderAlert) {
        return orderAlert.activity;
    }

    /**
     * Returns the View's protected mParent field, which is null while the alert is not attached to
     * a parent.
     */
    public static ViewParent getParentView(PayOrderAlert orderAlert) {
        return orderAlert.mParent;
    }
}
