package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.garvotor.outsdk.TplProgressCallback;
import com.garvotor.outsdk.TplStatusCallback;
import com.garvotor.outsdk.TplSubmitClick;
import com.garvotor.outsdk.TplVoidCallback;

import java.util.Map;

/**
 * Root view of the pay form: a full-size content area (scroll area above a bottom pay button)
 * stacked with a success page and a submitted-order page, of which only one is meant to be visible
 * at a time.
 */
public class PayTplView extends LinearLayout {
    private ZhifuTitleView titleView = null;
    private InputCardView inputCardView;
    private DefineMoneyView defineMoneyView;
    private Button payButton;
    public PayType payType;
    private BubbleView bubbleView;
    private Intent payIntent;
    private Activity activity;
    private PayTypeTipView payTypeTipView;
    private StateCounter appConfig;
    private Handler handler;
    private ScrollView scrollView;
    private RelativeLayout contentLayout;
    private boolean paying = false;
    private String sdkVersion;
    private PaySuccessView paySuccessView;
    private SubmitedOrderView submittedOrderView;
    private boolean isRechargeWithMoney;

    public PayTplView(Activity paramActivity, Intent paramIntent,
            Handler paramHandler) {
        super(paramActivity);

        this.activity = paramActivity;
        this.payIntent = paramIntent;
        this.handler = paramHandler;

        this.sdkVersion = this.payIntent.getStringExtra("insdk_version");

        // Fixed for the life of the view: when true the title view is built and the tip and
        // custom-money views stay null, and the reverse when false, so every later branch on this
        // flag must touch only the views built here.
        this.isRechargeWithMoney = PayHints.hasValidAmount(this.payIntent);

        this.resourceLoader = ResourceLoader.getInstance(this.activity);
        LayoutParams localLayoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(localLayoutParams1);
        setOrientation(LinearLayout.VERTICAL);

        this.contentLayout = new RelativeLayout(this.activity);
        // The pay button is placed by its own id and the scroll area is anchored above it, so
        // these ids must stay unique inside the content layout.
        this.contentLayout.setId(3000001);
        addView(this.contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = CommonUtils.dpToPx(this.activity, 15.0F);
        layoutParams.rightMargin = CommonUtils.dpToPx(this.activity, 15.0F);
        layoutParams.gravity = Gravity.CENTER;
        this.paySuccessView = new PaySuccessView(this.activity,
                this.payIntent, this.sdkVersion);
        this.paySuccessView.setLayoutParams(layoutParams);
        addView(this.paySuccessView);
        this.submittedOrderView = new SubmitedOrderView(this.activity,
                this.payIntent, this.sdkVersion);
        this.submittedOrderView.setLayoutParams(layoutParams);
        addView(this.submittedOrderView);

        Activity localActivity = this.activity;
        String str = this.sdkVersion;
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(
                CommonUtils.dpToPx(localActivity, 233.0F),
                CommonUtils.dpToPx(localActivity, 38.0F));
        // The button is pinned to the parent bottom and centred; the scroll area below is placed
        // above the button id 3000002.
        localLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        localLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.payButton = new Button(localActivity);
        this.payButton.setLayoutParams(localLayoutParams2);
        this.payButton.setId(3000002);
        this.payButton.setTextColor(Color.WHITE);
        this.payButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3F);

        String str1 = "qihoo_button_orange_normal.9.png";
        String str2 = "qihoo_button_orange_pressed.9.png";
        String str3 = "qihoo_button_orange_pressed.9.png";
        this.resourceLoader.setStateBackground(this.payButton, str1, str2, str3,
                str);

        this.payButton.setOnClickListener(this.clickListener);
        this.contentLayout.addView(this.payButton);

        RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        localLayoutParams3.addRule(RelativeLayout.ABOVE, 3000002);
        this.scrollView = new ScrollView(localActivity);
        this.scrollView.setLayoutParams(localLayoutParams3);
        this.contentLayout.addView(this.scrollView);

        LinearLayout localLinearLayout1 = new LinearLayout(localActivity);
        localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        this.scrollView.addView(localLinearLayout1);

        LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        localLayoutParams4.topMargin = CommonUtils.dpToPx(localActivity, 3.0F);
        // Which upper views exist depends on the flag; the card input view is added in both cases.
        if (this.isRechargeWithMoney) {
            this.titleView = new ZhifuTitleView(localActivity, this.handler,
                    this.payIntent);

            localLinearLayout1.addView(this.titleView);
        } else {
            this.payTypeTipView = new PayTypeTipView(localActivity,
                    this.handler, this.payIntent);
            this.payTypeTipView.setLayoutParams(localLayoutParams4);
            localLinearLayout1.addView(this.payTypeTipView);

            this.defineMoneyView = new DefineMoneyView(localActivity, str);
            this.defineMoneyView
                    .setMoneyChangesListener(new TplProgressCallback(this,
                            (byte) 0));
            this.defineMoneyView.setLayoutParams(localLayoutParams4);
            this.defineMoneyView.setPayTplView(this);
            localLinearLayout1.addView(this.defineMoneyView);
        }
        this.inputCardView = new InputCardView(localActivity, str);
        this.inputCardView.setLayoutParams(localLayoutParams4);
        this.inputCardView.setNoticScroll(this.noticeScrollListener);
        this.inputCardView.setPayTplView(this);
        localLinearLayout1.addView(this.inputCardView);

        this.appConfig = StateCounter.getInstance();
    }

    public void setBubbleView(BubbleView paramBubbleView) {
        this.bubbleView = paramBubbleView;
    }

    public void setPayInfo(Intent paramIntent) {
        this.payIntent = paramIntent;
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor sets it on the pay button.
     */
    private TplSubmitClick clickListener = new TplSubmitClick(this, (byte) 0);
    private String orderId = "";

    /**
     * Target scroll offset is content height minus visible height; if the content is shorter the
     * value is negative and is still passed to scrollTo.
     */
    public static void scrollToBottom(PayTplView paramPayTplView) {
        int i = paramPayTplView.scrollView.getChildAt(0).getMeasuredHeight()
                - paramPayTplView.scrollView.getHeight();
        if (i != paramPayTplView.scrollView.getScrollY())
            paramPayTplView.scrollView.scrollTo(0, i);
    }

    /**
     * Stores the amount in the pay type's reserved field, which setPayMoney divides by 100 and
     * showPayStatus displays; it needs the tip view, so it applies only when isRechargeWithMoney
     * is false.
     */
    public static void updateMoney(PayTplView paramPayTplView, int paramInt) {
        float f = paramPayTplView.payType.rate;
        paramPayTplView.payType.reserved = paramInt;
        String str1 = PayMessages.getMessage(TextKey.liang_silver);
        String str2 = str1;
        if (paramPayTplView.payIntent != null)
            str2 = paramPayTplView.payIntent.getStringExtra("product_name");
        paramPayTplView.payTypeTipView.setPayMoney(
                paramPayTplView.payType, str2);
    }

    /**
     * While a payment is running, a new call only resets the retry count instead of starting
     * another status poll.
     */
    public static void startRecharge(PayTplView paramPayTplView, String paramString)
    {
        if (!paramPayTplView.paying) {
            paramPayTplView.paying = true;
            Activity localActivity = paramPayTplView.activity;
            Intent localIntent = paramPayTplView.payIntent;
            Handler localHandler = paramPayTplView.handler;
            new PayStatusPollTask(localActivity, localIntent, paramString)
                    .start(new ResultCallback() {
                        public void onResult(Map paramMap) {
                            // The poll ends with its result, so a status 11 there can poll again.
                            paramPayTplView.paying = false;
                            paramPayTplView.rechargeCallback.onResult(paramMap);
                        }
                    });
        }
        else {
            paramPayTplView.retryCount = 0;
        }
    }

    /**
     * Clears any message through the listener first, so setPayTplOperationChanges must have been
     * called before this runs.
     */
    public static void submitOrder(PayTplView paramPayTplView, String paramString1, String paramString2) {
        paramPayTplView.operationCallback.onMessage(null);

        String f = null;
        if (paramPayTplView.isRechargeWithMoney) {
            String str1 = paramPayTplView.titleView.getSelectedValue();
            try {
                // The selected title value is multiplied by 100, e.g. "30" becomes "3000"; a
                // non-numeric value leaves the amount null and the order is still sent.
                f = String.valueOf(Integer.parseInt(str1) * 100);
            } catch (NumberFormatException localNumberFormatException) {
                localNumberFormatException.printStackTrace();
            }
        }

        Activity localActivity = paramPayTplView.activity;
        Intent localIntent = paramPayTplView.payIntent;
        Handler localHandler = paramPayTplView.handler;
        new CardPayTask(localActivity, localIntent, paramString1,
                paramString2, f)
                .start(new TplOrderCallback(paramPayTplView,
                        (byte) 0));
    }

    private ResourceLoader resourceLoader;
    private TplVoidCallback noticeScrollListener = new TplVoidCallback(this, (byte) 0);
    private PayEventListener operationCallback = null;
    private int retryCount = 0;

    public static StateCounter getAppConfig(PayTplView paramPayTplView) {
        return paramPayTplView.appConfig;
    }

    public static String setOrderId(PayTplView paramPayTplView, String paramString) {
        paramPayTplView.orderId = paramString;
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
        // Changes the shared intent's bank code before the URL is built, so later readers of this
        // intent see the new value.
        paramPayTplView.payIntent.putExtra("bank_code", "MOBILE_ZFB");
        String str1 = "CHONGZHI";
        String str2 = PayUrlBuilder.buildPayUrl(paramPayTplView.activity,
                paramPayTplView.payIntent);
        Activity localActivity = paramPayTplView.activity;
        Intent localIntent = paramPayTplView.payIntent;
        Handler localHandler = paramPayTplView.handler;
        new PayRequest().startPayment(localActivity, localIntent, localHandler, str1,
                str2, new TplBooleanCallback(paramPayTplView,
                        (byte) 0), paramPayTplView.operationCallback);
    }

    public static void startWebRecharge(PayTplView paramPayTplView) {
        paramPayTplView.operationCallback.onMessage(null);
        String str =
                "https://openapi.paygate.example/internal/mobile_pay.json?"
                + PayUrlBuilder.buildQueryString(paramPayTplView.activity, paramPayTplView.payIntent);
        DebugLog.log();
        // Reopens the same activity class with function code 3 and the web URL; the result comes
        // back under request code 2.
        Intent webIntent = new Intent(paramPayTplView.activity, paramPayTplView.activity.getClass());
        webIntent.putExtra("function_code", 3);
        webIntent.putExtra("web_url", str);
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

    public static int incrementRetryCount(PayTplView paramPayTplView) {
        // Returns the count before the increment, as post-increment does.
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
        return paramPayTplView.mContext;
    }

    public final void showMainPage() {
        this.paySuccessView.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    public final void showPayStatus(String paramString) {
        // Fixed-amount mode shows the intent's "amount" extra with the type "none"; otherwise the
        // amount stored by updateMoney is shown.
        if (this.isRechargeWithMoney)
            showPaySuccess("none", this.payIntent.getStringExtra("amount"));
        else
            showPaySuccess(paramString, "" + this.payType.reserved);
    }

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

    public final void showPaySuccess(String paramString1, String paramString2) {
        this.paySuccessView.setChangeUi(this.payIntent, paramString2, paramString1);
        this.paySuccessView.setVisibility(View.VISIBLE);
        // The continue button is shown only when no app order id was passed in.
        int i = TextUtils.isEmpty(this.payIntent.getStringExtra("app_order_id")) ? 0 : 1;
        this.paySuccessView.setContinueVisible(i == 0);
        this.contentLayout.setVisibility(View.GONE);
    }

    public final void showBubble(int[] paramArrayOfInt, String paramString) {
        this.bubbleView.setLocation(paramArrayOfInt, paramString);
        this.bubbleView.setVisibility(View.VISIBLE);
        this.bubbleView.bringToFront();
    }

    public final void resetInputCard() {
        this.inputCardView.clearInputs();
    }

    public final void showSubmittedOrder(String paramString) {
        this.submittedOrderView.setOrderId(paramString);
        int i = TextUtils.isEmpty(this.payIntent.getStringExtra("app_order_id")) ? 0 : 1;
        this.submittedOrderView.setContinueButtonVisible(i == 0);
        this.submittedOrderView.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.GONE);
    }

    public final void hideKeyboard() {
        CommonUtils.hideSoftInput(this.activity);
    }

    public final void hideBubble() {
        this.bubbleView.setVisibility(View.INVISIBLE);
    }

    public final boolean isBubbleShowing() {
        return this.bubbleView.getVisibility() == View.VISIBLE;
    }

    public final void hideSubmittedOrder() {
        this.submittedOrderView.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the form for a new pay type: back to the main page, retry count and paying flag
     * cleared, inputs emptied and any bubble hidden.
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

        // The 360bi template needs no card input, so the card view is hidden for it.
        if ("360bi".equals(this.payType.tpl))
            this.inputCardView.setVisibility(View.GONE);
        else {
            this.inputCardView.setVisibility(View.VISIBLE);
        }

        this.inputCardView.clearInputs();
        // QIHUCARD cards are entered without a password field.
        if ("QIHUCARD".equals(this.payType.bankCode))
            this.inputCardView.setPasswordVisible(false);
        else
            this.inputCardView.setPasswordVisible(true);

        if (isBubbleShowing())
            hideBubble();
    }

    public void setPayTplOperationChanges(PayEventListener paramPayEventListener) {
        // A null listener is ignored, so the previous listener, or null, stays in place.
        if (paramPayEventListener != null) {
            this.operationCallback = paramPayEventListener;
            if (this.isRechargeWithMoney)
                this.titleView.setPayTplOperationChanges(paramPayEventListener);
            else
                this.payTypeTipView
                        .setPayTplOperationChanges(paramPayEventListener);
        }
    }

    public void setSelectedValue(String paramString) {
        if (this.titleView != null)
            this.titleView.setSelectedValue(paramString);
    }
}
