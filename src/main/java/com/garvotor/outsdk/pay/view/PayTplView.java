/*
 * Builds and drives the card-payment screen for one pay type: a pay button fixed at the bottom
 * under a scrolling form, plus a success panel and a submitted-order panel that replace the form
 * by switching visibility. The intent decides the layout once. With a valid amount
 * (PayHints.hasValidAmount) a ZhifuTitleView picks the amount; otherwise a PayTypeTipView and a
 * DefineMoneyView show and edit it. setPayTpl loads a PayType into the form, and submitOrder,
 * startRecharge, startAlipayRecharge and startWebRecharge start the payment paths, reporting
 * through the PayEventListener given to setPayTplOperationChanges. Static methods that take the
 * view as their first argument read and change its private state, such as the order id, the retry
 * count and the paying flag.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.garvotor.outsdk.CardPayTask;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.PayEventListener;
import com.garvotor.outsdk.PayHints;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PayRequest;
import com.garvotor.outsdk.PayStatusPollTask;
import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.PayUrlBuilder;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.ResultCallback;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.TplBooleanCallback;
import com.garvotor.outsdk.TplOrderCallback;
import com.garvotor.outsdk.TplAmountCallback;
import com.garvotor.outsdk.TplStatusCallback;
import com.garvotor.outsdk.TplSubmitClick;
import com.garvotor.outsdk.TplVoidCallback;

import java.util.Map;

public class PayTplView extends LinearLayout {
    private ZhifuTitleView titleView = null;
    private InputCardView inputCardView;
    private DefineMoneyView defineMoneyView;
    private Button payButton;
    /**
     * Set only by setPayTpl, so it is null until then. Its reserved field holds the amount that
     * updateMoney writes and showPayStatus reports.
     */
    public PayType payType;
    private BubbleView bubbleView;
    private Intent payIntent;
    private Activity activity;
    private PayTypeTipView payTypeTipView;
    private StateCounter appConfig;
    private Handler handler;
    private ScrollView scrollView;
    private RelativeLayout contentLayout;
    /**
     * True while a PayStatusPollTask started by startRecharge is running; cleared when that task
     * reports and again by setPayTpl.
     */
    private boolean paying = false;
    private String sdkVersion;
    private PaySuccessView paySuccessView;
    private SubmitedOrderView submittedOrderView;
    /**
     * Fixed in the constructor from the intent. True selects title mode (titleView); false selects
     * tip mode (payTypeTipView and defineMoneyView). The fields of the mode not chosen stay null.
     */
    private boolean isRechargeWithMoney;

    public PayTplView(Activity paramActivity, Intent paramIntent,
            Handler paramHandler) {
        super(paramActivity);

        this.activity = paramActivity;
        this.payIntent = paramIntent;
        this.handler = paramHandler;

        this.sdkVersion = this.payIntent.getStringExtra("insdk_version");

        this.isRechargeWithMoney = PayHints.hasValidAmount(this.payIntent);

        this.resourceLoader = ResourceLoader.getInstance(this.activity);
        // -1 is MATCH_PARENT and orientation 1 is vertical, so the form layout and the two result
        // panels stack and each fills the width.
        setLayoutParams(new LayoutParams(-1, -1));
        setOrientation(1);

        this.contentLayout = new RelativeLayout(this.activity);
        // contentLayout holds the form and the button. The show and hide methods below swap it
        // with the result panels by visibility (0 visible, 8 gone).
        this.contentLayout.setId(3000001);
        addView(this.contentLayout, new LayoutParams(-1, -1));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                -1, -1);
        layoutParams.leftMargin = CommonUtils.dpToPx(this.activity, 15.0F);
        layoutParams.rightMargin = CommonUtils.dpToPx(this.activity, 15.0F);
        layoutParams.gravity = 17;
        this.paySuccessView = new PaySuccessView(this.activity,
                this.payIntent, this.sdkVersion);
        this.paySuccessView.setLayoutParams(layoutParams);
        // Both result panels are siblings of contentLayout. setPayTpl hides them again through
        // showMainPage and hideSubmittedOrder.
        addView(this.paySuccessView);
        this.submittedOrderView = new SubmitedOrderView(this.activity,
                this.payIntent, this.sdkVersion);
        this.submittedOrderView.setLayoutParams(layoutParams);
        addView(this.submittedOrderView);

        Activity localActivity = this.activity;
        String configVersion = this.sdkVersion;
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                CommonUtils.dpToPx(localActivity, 233.0F),
                CommonUtils.dpToPx(localActivity, 38.0F));
        // Rules 12 and 13 are ALIGN_PARENT_BOTTOM and CENTER_IN_PARENT, so the 233x38 dp button
        // sits at the bottom, centred horizontally.
        buttonParams.addRule(12, -1);
        buttonParams.addRule(13, -1);
        this.payButton = new Button(localActivity);
        this.payButton.setLayoutParams(buttonParams);
        this.payButton.setId(3000002);
        this.payButton.setTextColor(-1);
        this.payButton.setTextSize(1, 13.3F);

        this.resourceLoader.setStateBackground(this.payButton, "qihoo_button_orange_normal.9.png",
                "qihoo_button_orange_pressed.9.png", "qihoo_button_orange_pressed.9.png", configVersion);

        // clickListener is declared further down with an initializer. Java runs every field
        // initializer before the constructor body, so it already exists here.
        this.payButton.setOnClickListener(this.clickListener);
        this.contentLayout.addView(this.payButton);

        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                -1, -1);
        // Rule 2 is ABOVE. It fills the space over button id 3000002, so the scroll area never
        // covers the button; the two ids must match.
        scrollParams.addRule(2, 3000002);
        this.scrollView = new ScrollView(localActivity);
        this.scrollView.setLayoutParams(scrollParams);
        this.contentLayout.addView(this.scrollView);

        LinearLayout scrollLayout = new LinearLayout(localActivity);
        scrollLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,
                -1));
        scrollLayout.setOrientation(1);
        this.scrollView.addView(scrollLayout);

        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                -1, -2);
        viewParams.topMargin = CommonUtils.dpToPx(localActivity, 3.0F);
        if (this.isRechargeWithMoney) {
            this.titleView = new ZhifuTitleView(localActivity, this.handler,
                    this.payIntent);

            scrollLayout.addView(this.titleView);
        } else {
            this.payTypeTipView = new PayTypeTipView(localActivity,
                    this.handler, this.payIntent);
            this.payTypeTipView.setLayoutParams(viewParams);
            scrollLayout.addView(this.payTypeTipView);

            this.defineMoneyView = new DefineMoneyView(localActivity, configVersion);
            this.defineMoneyView
                    .setMoneyChangesListener(new TplAmountCallback(this,
                            (byte) 0));
            this.defineMoneyView.setLayoutParams(viewParams);
            this.defineMoneyView.setPayTplView(this);
            scrollLayout.addView(this.defineMoneyView);
        }
        this.inputCardView = new InputCardView(localActivity, configVersion);
        this.inputCardView.setLayoutParams(viewParams);
        this.inputCardView.setNoticScroll(this.noticeScrollListener);
        this.inputCardView.setPayTplView(this);
        scrollLayout.addView(this.inputCardView);

        this.appConfig = StateCounter.getInstance();
    }

    /**
     * Must be called before setPayTpl or any bubble method, because they use bubbleView without a
     * null check.
     */
    public void setBubbleView(BubbleView paramBubbleView) {
        this.bubbleView = paramBubbleView;
    }

    /**
     * Replaces the intent used by later payments and result panels. The layout mode and the child
     * views keep the intent given to the constructor.
     */
    public void setPayInfo(Intent paramIntent) {
        this.payIntent = paramIntent;
    }

    private TplSubmitClick clickListener = new TplSubmitClick(this, (byte) 0);
    private String orderId = "";

    /**
     * Scrolls so the end of the form is visible. The offset is content height minus viewport
     * height, e.g. 900 - 600 = 300; scrollTo is skipped when the view is already there.
     */
    public static void scrollToBottom(PayTplView paramPayTplView) {
        int offset = paramPayTplView.scrollView.getChildAt(0).getMeasuredHeight()
                - paramPayTplView.scrollView.getHeight();
        if (offset != paramPayTplView.scrollView.getScrollY())
            paramPayTplView.scrollView.scrollTo(0, offset);
    }

    /**
     * Stores the new amount in payType.reserved and redraws the money line. It relies on
     * payTypeTipView, which exists only in tip mode, and on payType, which setPayTpl sets.
     */
    public static void updateMoney(PayTplView paramPayTplView, int denomination) {
        paramPayTplView.payType.reserved = denomination;
        String productName = PayMessages.getMessage(TextKey.liang_silver);
        // When an intent is present, its product_name extra replaces the default name even if that
        // extra is absent.
        if (paramPayTplView.payIntent != null)
            productName = paramPayTplView.payIntent.getStringExtra("product_name");
        paramPayTplView.payTypeTipView.setPayMoney(
                paramPayTplView.payType, productName);
    }

    /**
     * The paying flag allows one poll at a time. A call made while a poll runs starts nothing and
     * only sets retryCount back to 0.
     */
    public static void startRecharge(PayTplView paramPayTplView, String tradeNo)
    {
        if (!paramPayTplView.paying) {
            paramPayTplView.paying = true;
            new PayStatusPollTask(paramPayTplView.activity, paramPayTplView.payIntent, tradeNo)
                    .start(new ResultCallback() {
                        public void onResult(Map result) {
                            // The poll ends with its result, so a status 11 there can poll again.
                            paramPayTplView.paying = false;
                            paramPayTplView.rechargeCallback.onResult(result);
                        }
                    });
        }
        else {
            paramPayTplView.retryCount = 0;
        }
    }

    /**
     * Sends the listener a null message first, then starts the card task, which passes its result
     * to TplOrderCallback. An amount is sent only in title mode. operationCallback must already be
     * set.
     */
    public static void submitOrder(PayTplView paramPayTplView, String cardNumber, String cardPassword) {
        paramPayTplView.operationCallback.onMessage(null);

        String realAmount = null;
        if (paramPayTplView.isRechargeWithMoney) {
            String rawAmount = paramPayTplView.titleView.getSelectedValue();
            try {
                // The selected value is multiplied by 100, e.g. "5" becomes "500". A non-numeric
                // or null value throws, is logged, and leaves realAmount null, the same as in tip
                // mode.
                realAmount = String.valueOf(Integer.parseInt(rawAmount) * 100);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        new CardPayTask(paramPayTplView.activity, paramPayTplView.payIntent, cardNumber,
                cardPassword, realAmount)
                .start(new TplOrderCallback(paramPayTplView,
                        (byte) 0));
    }

    private ResourceLoader resourceLoader;
    private TplVoidCallback noticeScrollListener = new TplVoidCallback(this, (byte) 0);
    private PayEventListener operationCallback = null;
    /**
     * Read, incremented and reset through the static methods below; setPayTpl and startRecharge
     * also set it to zero.
     */
    private int retryCount = 0;

    public static StateCounter getAppConfig(PayTplView paramPayTplView) {
        return paramPayTplView.appConfig;
    }

    /**
     * Returns the id just stored.
     */
    public static String setOrderId(PayTplView paramPayTplView, String orderId) {
        paramPayTplView.orderId = orderId;
        return paramPayTplView.orderId;
    }

    public static Activity getActivity(PayTplView paramPayTplView) {
        return paramPayTplView.activity;
    }

    public static boolean isTitleMode(PayTplView paramPayTplView) {
        return paramPayTplView.isRechargeWithMoney;
    }

    public static DefineMoneyView getDefineMoneyView(PayTplView paramPayTplView) {
        return paramPayTplView.defineMoneyView;
    }

    public static Intent getPayIntent(PayTplView paramPayTplView) {
        return paramPayTplView.payIntent;
    }

    public static ZhifuTitleView getZhifuTitleView(PayTplView paramPayTplView) {
        return paramPayTplView.titleView;
    }

    public static void startAlipayRecharge(PayTplView paramPayTplView) {
        // Writes bank_code into the shared intent before the URL is built, so later uses of the
        // same intent carry it too.
        paramPayTplView.payIntent.putExtra("bank_code", "MOBILE_ZFB");
        String payUrl = PayUrlBuilder.buildPayUrl(paramPayTplView.activity,
                paramPayTplView.payIntent);
        // The result goes to TplBooleanCallback and progress goes to operationCallback, together
        // with the fixed type string.
        new PayRequest().startPayment(paramPayTplView.activity, paramPayTplView.payIntent,
                paramPayTplView.handler, "CHONGZHI", payUrl, new TplBooleanCallback(paramPayTplView,
                        (byte) 0), paramPayTplView.operationCallback);
    }

    public static void startWebRecharge(PayTplView paramPayTplView) {
        paramPayTplView.operationCallback.onMessage(null);
        // The query string is built from the current intent and appended to a fixed endpoint.
        String url =
                "https://openapi.paygate.example/internal/mobile_pay.json?"
                + PayUrlBuilder.buildQueryString(paramPayTplView.activity, paramPayTplView.payIntent);
        DebugLog.log();
        // Relaunches the host activity's own class with function_code 3 and the URL. The outcome
        // returns to that activity's onActivityResult with request code 2.
        Intent webIntent = new Intent(paramPayTplView.activity, paramPayTplView.activity.getClass());
        webIntent.putExtra("function_code", 3);
        webIntent.putExtra("web_url", url);
        paramPayTplView.activity.startActivityForResult(
                webIntent, 2);
    }

    public static InputCardView getInputCardView(PayTplView paramPayTplView) {
        return paramPayTplView.inputCardView;
    }

    public static PayEventListener getOperationCallback(PayTplView paramPayTplView) {
        return paramPayTplView.operationCallback;
    }

    public static int getRetryCount(PayTplView paramPayTplView) {
        return paramPayTplView.retryCount;
    }

    /**
     * Post-increment: returns the count before adding one, e.g. 0 on the first call while the
     * field becomes 1.
     */
    public static int incrementRetryCount(PayTplView paramPayTplView) {
        return paramPayTplView.retryCount++;
    }

    private TplStatusCallback rechargeCallback = new TplStatusCallback(this, (byte) 0);

    public static String getOrderId(PayTplView paramPayTplView) {
        return paramPayTplView.orderId;
    }

    public static int resetRetryCount(PayTplView paramPayTplView) {
        paramPayTplView.retryCount = 0;
        return paramPayTplView.retryCount;
    }

    public static Context getViewContext(PayTplView paramPayTplView) {
        // mContext is the View's own context, here the activity passed to the constructor.
        return paramPayTplView.mContext;
    }

    public final void showMainPage() {
        this.paySuccessView.setVisibility(8);
        this.contentLayout.setVisibility(0);
    }

    /**
     * Title mode reports the intent's amount extra with type "none". Tip mode reports the chosen
     * type and payType.reserved as text, e.g. "500".
     */
    public final void showPayStatus(String type) {
        if (this.isRechargeWithMoney)
            showPaySuccess("none", this.payIntent.getStringExtra("amount"));
        else
            showPaySuccess(type, "" + this.payType.reserved);
    }

    /**
     * Chooses between two retry messages by whether the intent has an app_order_id, and reports
     * either one as a failure with no extra data.
     */
    public static void showRetryHint(PayTplView paramPayTplView) {
        if (TextUtils.isEmpty(paramPayTplView.payIntent
                .getStringExtra("app_order_id")))
            paramPayTplView.operationCallback
                    .onComplete(
                            false,
                            PayMessages.getMessage(TextKey.retry_for_recharge),
                            null);
        else
            paramPayTplView.operationCallback
                    .onComplete(
                            false,
                            PayMessages.getMessage(TextKey.retry_for_recharge_order),
                            null);
    }

    public final void showPaySuccess(String payType, String reserved) {
        this.paySuccessView.setChangeUi(this.payIntent, reserved, payType);
        this.paySuccessView.setVisibility(0);
        // When the caller supplied an app_order_id, the continue button is hidden; it shows only
        // for recharges without one.
        boolean isCallApi = !TextUtils.isEmpty(this.payIntent.getStringExtra("app_order_id"));
        this.paySuccessView.setContinueVisible(!isCallApi);
        this.contentLayout.setVisibility(8);
    }

    public final void showBubble(int[] location, String tipText) {
        this.bubbleView.setLocation(location, tipText);
        this.bubbleView.setVisibility(0);
        this.bubbleView.bringToFront();
    }

    public final void resetInputCard() {
        this.inputCardView.clearInputs();
    }

    public final void showSubmittedOrder(String orderId) {
        this.submittedOrderView.setOrderId(orderId);
        // Applies the same app_order_id rule as showPaySuccess.
        boolean isCallApi = !TextUtils.isEmpty(this.payIntent.getStringExtra("app_order_id"));
        this.submittedOrderView.setContinueButtonVisible(!isCallApi);
        this.submittedOrderView.setVisibility(0);
        this.contentLayout.setVisibility(8);
    }

    public final void hideKeyboard() {
        CommonUtils.hideSoftInput(this.activity);
    }

    public final void hideBubble() {
        // 4 is INVISIBLE, so the bubble keeps its layout space; isBubbleShowing checks for 0
        // (VISIBLE).
        this.bubbleView.setVisibility(4);
    }

    public final boolean isBubbleShowing() {
        return this.bubbleView.getVisibility() == 0;
    }

    public final void hideSubmittedOrder() {
        this.submittedOrderView.setVisibility(8);
        this.contentLayout.setVisibility(0);
    }

    /**
     * Resets the screen for a new pay type in this order: back to the form, counters and paying
     * flag cleared, button label set, and then the current mode's own views filled.
     */
    public void setPayTpl(PayType paramPayType) {
        this.paySuccessView.setPaySuccessParam(this);
        showMainPage();
        this.submittedOrderView.setPayTplParam(this);
        hideSubmittedOrder();
        this.retryCount = 0;
        this.paying = false;
        this.payType = paramPayType;
        this.paying = false;
        this.paySuccessView.setPaySuccessParam(this);

        this.payButton.setText(paramPayType.actionText);

        if (this.isRechargeWithMoney) {
            this.titleView.setPayType(paramPayType);
        } else {
            this.payTypeTipView.setPayTypeTip(paramPayType,
                    this.payIntent.getStringExtra("product_name"));
            this.defineMoneyView.setMoney(paramPayType);
        }

        // Template "360bi" hides the card inputs, and bank code "QIHUCARD" hides only the password
        // field.
        if ("360bi".equals(this.payType.tpl))
            this.inputCardView.setVisibility(8);
        else {
            this.inputCardView.setVisibility(0);
        }

        // Inputs are cleared on each type change, so values typed for one type do not carry over
        // to another.
        this.inputCardView.clearInputs();
        if ("QIHUCARD".equals(this.payType.bankCode))
            this.inputCardView.setPasswordVisible(false);
        else
            this.inputCardView.setPasswordVisible(true);

        if (isBubbleShowing())
            hideBubble();
    }

    /**
     * A null listener is ignored. The listener is forwarded to the current mode's header view.
     * submitOrder, startWebRecharge and showRetryHint call it without a null check, so set it
     * before they run.
     */
    public void setPayTplOperationChanges(PayEventListener paramPayEventListener) {
        if (paramPayEventListener != null) {
            this.operationCallback = paramPayEventListener;
            if (this.isRechargeWithMoney)
                this.titleView.setPayTplOperationChanges(paramPayEventListener);
            else
                this.payTypeTipView
                        .setPayTplOperationChanges(paramPayEventListener);
        }
    }

    /**
     * Only title mode has a titleView; in tip mode this call does nothing.
     */
    public void setSelectedValue(String selectedValue) {
        if (this.titleView != null)
            this.titleView.setSelectedValue(selectedValue);
    }
}
