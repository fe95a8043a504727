/*
 * Builds the result screen shown after a payment. It has a title bar and a success block with
 * account, purchase and price lines. Below that is a waiting block with the order number, then two
 * buttons. Both blocks are visible after construction; setPaySuccess and setWaitTip each show one
 * block, set the other to GONE, then fill in its text. Both buttons share one
 * Pay2SuccessClickListener. Static getters expose the buttons, activity, pay type and StateCounter
 * instance to code holding the view.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.Pay2SuccessClickListener;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.StateCounter;

public class Pay2SuccessView extends LinearLayout {

    private ResourceLoader imageLoader;

    private TextView accountText;

    private TextView purchaseText;

    private TextView amountText;

    private TextView orderNumText;

    /**
     * After setPaySuccess or setWaitTip, one of these two is VISIBLE and the other GONE; before
     * either call both are shown.
     */
    private LinearLayout successLayout;

    private LinearLayout waitLayout;

    private LinearLayout buttonLayout;

    private TextView toolbarTitle;

    private Button continueButton;

    private Button backButton;

    /**
     * 30 dp converted to pixels. Used as the left inset of most text rows so they line up, and as
     * all four paddings of the order number.
     */
    private int padding;

    /**
     * The constructor casts the context to Activity, so any other Context type throws
     * ClassCastException.
     */
    private Activity activity;

    private Intent intent;

    /**
     * Null until setCurrentPaytype is called; only stored here and handed out through
     * getCurrentPaytype.
     */
    private String currentPaytype;

    private StateCounter payManager;

    private String version = null;

    /**
     * One listener instance serves both the continue and back buttons.
     */
    private Pay2SuccessClickListener clickListener = new Pay2SuccessClickListener(this, (byte) 0);

    public Pay2SuccessView(Context context, Intent intent) {
        super(context);
        activity = (Activity) context;
        this.intent = intent;

        // Reads the version from the caller's intent. It is null when the extra is absent and is
        // passed unchanged to every image load. A null intent fails here with
        // NullPointerException.
        version = this.intent.getStringExtra("insdk_version");

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xffffffff);

        padding = CommonUtils.dpToPx(context, 30);

        // title
        toolbarTitle = new TextView(context);
        // -1 is MATCH_PARENT, so the bar is full width and 52 dp tall; the text colour -1 is
        // opaque white.
        toolbarTitle.setLayoutParams(new LinearLayout.LayoutParams(-1, CommonUtils.dpToPx(
                context, 52)));
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        toolbarTitle.setTextColor(-1);
        toolbarTitle.setGravity(Gravity.CENTER);
        imageLoader = ResourceLoader.getInstance(context);
        imageLoader.setBackground(toolbarTitle,  "qihoo_pay_toolbar_bg.png", version);
        toolbarTitle.setText(PayMessages.getMessage(TextKey.recharge_pay));
        addView(toolbarTitle);

        successLayout = new LinearLayout(context);
        successLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        successLayout.setOrientation(LinearLayout.VERTICAL);
        addView(successLayout);

        // tip
        TextView tipText = new TextView(context);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        tipText.setLayoutParams(tParams);
        imageLoader.setCompoundDrawables(tipText, "qihoo_pay_sucess.png", null, null, version);
        tipText.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 10));
        // The left padding uses the shared 30 dp inset, and 30 dp above and below separate the tip
        // from the title bar and the account line.
        tipText.setPadding(padding, CommonUtils.dpToPx(context, 30), 0,
                CommonUtils.dpToPx(context, 30));
        tipText.setText(PayMessages.getMessage(TextKey.congratulate_pay_succeed));
        tipText.setTextColor(0xff34970a);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tipText.setGravity(Gravity.LEFT);
        successLayout.addView(tipText);

        // account
        accountText = new TextView(context);
        accountText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        accountText.setSingleLine(true);
        accountText.setPadding(padding, 0, 0, 0);
        accountText.setTextColor(0xff676767);
        accountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        successLayout.addView(accountText);

        // purchase
        purchaseText = new TextView(context);
        purchaseText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        purchaseText.setSingleLine(true);
        purchaseText.setPadding(padding, CommonUtils.dpToPx(context, 10), 0, 0);
        purchaseText.setTextColor(0xff676767);
        purchaseText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        successLayout.addView(purchaseText);

        // Horizontal row that reads label, amount, unit. Only the label carries the 30 dp inset,
        // so the amount and unit follow it directly.
        LinearLayout priceLayout = new LinearLayout(context);
        priceLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        successLayout.addView(priceLayout);

        // price
        TextView costTipText = new TextView(context);
        costTipText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        costTipText.setSingleLine(true);
        costTipText.setPadding(padding, CommonUtils.dpToPx(context, 10), 0, 0);
        costTipText.setTextColor(0xff676767);
        costTipText.setText(PayMessages.getMessage(TextKey.price_in_yuan));
        costTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        priceLayout.addView(costTipText);

        amountText = new TextView(context);
        amountText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        amountText.setSingleLine(true);
        // Uses the same 10 dp top padding as its two neighbours, so all three parts of the price
        // line sit at one height.
        amountText.setPadding(0, CommonUtils.dpToPx(context, 10), 0, 0);
        amountText.setTextColor(0xffffa500);
        amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        priceLayout.addView(amountText);

        TextView unitText = new TextView(context);
        unitText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        unitText.setSingleLine(true);
        unitText.setPadding(0, CommonUtils.dpToPx(context, 10), 0, 0);
        unitText.setTextColor(0xff676767);
        unitText.setText(PayMessages.getMessage(TextKey.yuan));
        unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        priceLayout.addView(unitText);

        waitLayout = new LinearLayout(context);
        waitLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        waitLayout.setOrientation(LinearLayout.VERTICAL);
        addView(waitLayout);

        TextView submitText = new TextView(context);
        LinearLayout.LayoutParams sParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        submitText.setLayoutParams(sParams);
        submitText.setText(PayMessages.getMessage(TextKey.order_submitted));
        submitText.setTextColor(0xff00ff00);
        submitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // TextView.setCompoundDrawables draws the drawable with whatever bounds it already has.
        // The WithIntrinsicBounds variant, by contrast, sets the bounds from the drawable's own
        // size.
        submitText.setCompoundDrawables(imageLoader.getDrawable("qihoo_loadingmotion.png",
                version), null, null, null);
        submitText.setCompoundDrawablePadding(padding);
        waitLayout.addView(submitText);

        orderNumText = new TextView(context);
        orderNumText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        orderNumText.setPadding(padding, padding, padding, padding);
        orderNumText.setTextColor(0xff000000);
        waitLayout.addView(orderNumText);

        TextView handleText = new TextView(context);
        handleText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        handleText.setText(PayMessages.getMessage(TextKey.order_on_handling));
        handleText.setSingleLine(true);
        handleText.setPadding(padding, 0, 0, 0);
        handleText.setTextColor(0xff676767);
        waitLayout.addView(handleText);

        // button
        buttonLayout = new LinearLayout(context);
        // Takes the remaining space below the blocks, offset 60 dp down, and stacks the two
        // buttons vertically.
        android.widget.LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        ll.gravity = Gravity.CENTER;
        ll.topMargin = CommonUtils.dpToPx(activity, 60);
        buttonLayout.setLayoutParams(ll);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);

        // One LayoutParams instance is given to both buttons, so any change to it resizes both.
        // Each button is full width less 40 dp per side, 40 dp tall, with 30 dp above it.
        android.widget.LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, CommonUtils.dpToPx(activity, 40));
        buttonParams.gravity = Gravity.CENTER;
        buttonParams.leftMargin = CommonUtils.dpToPx(activity, 40);
        buttonParams.rightMargin = CommonUtils.dpToPx(activity, 40);
        buttonParams.topMargin = CommonUtils.dpToPx(activity, 30);

        continueButton = new Button(context);
        continueButton.setLayoutParams(buttonParams);
        continueButton.setText(PayMessages.getMessage(TextKey.continue_buy));
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        continueButton.setTextColor(Color.WHITE);
        imageLoader.setStateBackground(continueButton, "qihoo_button_green2_normal.9.png",
                "qihoo_button_green2_press.9.png", "qihoo_button_green2_press.9.png", version);
        continueButton.setOnClickListener(clickListener);
        buttonLayout.addView(continueButton);

        backButton = new Button(context);
        backButton.setLayoutParams(buttonParams);
        backButton.setText(PayMessages.getMessage(TextKey.back_to_game));
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        imageLoader.setStateBackground(backButton, "qihoo_gray_button_normal.9.png",
                "qihoo_gray_button_press.9.png", "qihoo_gray_button_press.9.png", version);
        backButton.setOnClickListener(clickListener);
        buttonLayout.addView(backButton);

        addView(buttonLayout);

        // Fetched last from StateCounter.getInstance and exposed only through getPayManager.
        payManager = StateCounter.getInstance();
    }

    public static Button getContinueButton(Pay2SuccessView view) {
        return view.continueButton;
    }

    public static String getCurrentPaytype(Pay2SuccessView view) {
        return view.currentPaytype;
    }

    public static StateCounter getPayManager(Pay2SuccessView view) {
        return view.payManager;
    }

    public static Button getBackButton(Pay2SuccessView view) {
        return view.backButton;
    }

    public static Activity getActivity(Pay2SuccessView view) {
        return view.activity;
    }

    public void setCurrentPaytype(String currentPaytype) {
        this.currentPaytype = currentPaytype;
    }

    /**
     * Shows the success block and fills it. name and subName are appended to their localised
     * labels, so name "abc" yields the account label followed by abc. money is shown as given,
     * between the price label and the unit label.
     */
    public void setPaySuccess(String title, String name, String subName, String money) {
        successLayout.setVisibility(View.VISIBLE);
        waitLayout.setVisibility(View.GONE);

        accountText.setText(PayMessages.getMessage(TextKey.account) + name);
        purchaseText.setText(PayMessages.getMessage(TextKey.purchase) + subName);
        amountText.setText(money);
    }

    /**
     * Shows the waiting block and appends orderId to the order-number label. A null orderId
     * appears as the text null, because of Java string concatenation.
     */
    public void setWaitTip(String orderId) {
        successLayout.setVisibility(View.GONE);
        waitLayout.setVisibility(View.VISIBLE);

        orderNumText.setText(PayMessages.getMessage(TextKey.order_num) + orderId);
    }
}
