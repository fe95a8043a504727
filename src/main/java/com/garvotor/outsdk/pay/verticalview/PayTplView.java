/*
 * Builds a vertical payment form and switches between three full-size screens: the form inside
 * contentLayout, the success view and the submitted-order view. Each of the last two is shown by
 * hiding contentLayout. The constructor builds one of two header variants, chosen by the PayHints
 * check on the intent: ZhifuTitleView alone, or PayTypeTipView with DefineMoneyView. setPayTpl
 * must then run with a non-null PayType before the form is used; it resets submission state, fills
 * the header and sets up the card inputs. Card payments go through CardPayTask; submitted orders
 * are polled by PayStatusPollTask, with orderSubmitted stopping a second poll while one is
 * pending.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.garvotor.outsdk.PayUrlBuilder;
import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.PayEventListener;
import com.garvotor.outsdk.CardPayTask;
import com.garvotor.outsdk.PayStatusPollTask;
import com.garvotor.outsdk.PayHints;
import com.garvotor.outsdk.PayTplViewSubmitListener;
import com.garvotor.outsdk.PayTplViewAmountCallback;
import com.garvotor.outsdk.PayTplViewActionCallback;
import com.garvotor.outsdk.PayTplViewBooleanCallback;
import com.garvotor.outsdk.PayResultCallback;
import com.garvotor.outsdk.PayStatusCallback;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.PayRequest;
import com.garvotor.outsdk.ResultCallback;

import java.util.Map;

public class PayTplView extends LinearLayout {

    /**
     * Passed to the header views and to PayRequest; this class never posts to it itself.
     */
    private Handler handler;
    /**
     * Replaced only by setPayInfo; the child views were built with the constructor's intent and
     * keep that one.
     */
    private Intent payIntent;
    private Activity activity;

    private InputCardView inputCardView;
    private DefineMoneyView defineMoneyView;
    private RelativeLayout contentLayout;
    private Button payButton;
    private PayTypeTipView payTypeTipView;
    /**
     * Stays null unless useZhifuTitle is true, while payTypeTipView and defineMoneyView are only
     * built when it is false, so every use branches on that flag.
     */
    private ZhifuTitleView zhifuTitleView = null;
    private ResourceLoader skinManager;
    private StateCounter config;
    private String insdkVersion;
    /**
     * Not created here; setBubbleView must supply it before setPayTpl or the first layout, because
     * isBubbleVisible dereferences it from both setPayTpl and onSizeChanged.
     */
    private BubbleView bubbleView;
    /**
     * True from the moment submitOrder starts a status poll until that poll's callback runs.
     */
    private boolean orderSubmitted = false;
    private ScrollView scrollView;
    private boolean useZhifuTitle;
    private PaySuccessView successView;
    private SubmitedOrderView submittedOrderView;
    private PayTplViewActionCallback scrollNotifier = new PayTplViewActionCallback(this, (byte) 0);
    /**
     * Null until setPayTpl; showResult and updatePayMoney read reserved from it.
     */
    public PayType payType;
    private PayEventListener operationCallback = null;
    private int retryCount = 0; // 重试次数,
    private PayTplViewSubmitListener clickListener = new PayTplViewSubmitListener(this, (byte) 0);
    private String pendingValue = "";
    private PayStatusCallback payCallback = new PayStatusCallback(this, (byte) 0);

    /**
     * The intent must be non-null: its insdk_version extra picks skin resources, and the flag read
     * from it fixes which header views exist for the lifetime of this view.
     */
    public PayTplView(final Activity activity, final Intent payIntent, final Handler handler) {
        super(activity);
        this.activity = activity;
        this.payIntent = payIntent;
        this.handler = handler;
        insdkVersion = this.payIntent.getStringExtra("insdk_version");
        useZhifuTitle = PayHints.hasValidAmount(this.payIntent);
        skinManager = ResourceLoader.getInstance(this.activity);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        skinManager.setBackground(this, "vertical_right_bg.9.png",
                insdkVersion);

        // content
        this.contentLayout = new RelativeLayout(this.activity);
        // The id lets RelativeLayout rules refer to the view; the scroll view below is placed
        // relative to the button's id, 3000002, the same way.
        this.contentLayout.setId(3000001);
        // Root children stack vertically at MATCH_PARENT, so only the one left visible fills the
        // screen; the constructor leaves all three visible until setPayTpl or a show method runs.
        addView(this.contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // 成功显示界面
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // One params object is shared by the success and submitted-order views, so changing it
        // later changes both.
        params.leftMargin = CommonUtils.dpToPx(this.activity, 10);
        params.rightMargin = CommonUtils.dpToPx(this.activity, 10);
        params.gravity = Gravity.CENTER;

        this.successView = new PaySuccessView(this.activity, payIntent, insdkVersion);
        this.successView.setLayoutParams(params);
        addView(this.successView);

        // 提交的订单状态
        this.submittedOrderView = new SubmitedOrderView(this.activity, payIntent, insdkVersion);
        this.submittedOrderView.setLayoutParams(params);
        addView(this.submittedOrderView);

        final Activity mainActivity = this.activity;
        final String configVersion = insdkVersion;
        
        // 按钮布局对象
        final RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(mainActivity, 46));
        // The button sits at the bottom of contentLayout, and the scroll view fills the space
        // above it through the ABOVE rule, so the button stays visible while the form scrolls.
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        buttonLayoutParams.bottomMargin = CommonUtils.dpToPx(mainActivity, 14);
        buttonLayoutParams.topMargin = CommonUtils.dpToPx(mainActivity, 8);

        this.payButton = new Button(mainActivity);
        this.payButton.setLayoutParams(buttonLayoutParams);
        this.payButton.setId(3000002);
        this.payButton.setTextColor(Color.WHITE);
        this.payButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        this.skinManager.setStateBackground(this.payButton, "qihoo_btn_red_normal.9.png",
                "qihoo_btn_red_pressed.9.png", "qihoo_btn_red_pressed.9.png", configVersion);
        this.payButton.setOnClickListener(clickListener);

        this.contentLayout.addView(this.payButton);

        // scrollview 布局对象
        final RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollLayoutParams.addRule(RelativeLayout.ABOVE, 3000002);

        this.scrollView = new ScrollView(mainActivity);
        this.scrollView.setLayoutParams(scrollLayoutParams);
        contentLayout.addView(this.scrollView);

        // 内容布局
        final LinearLayout scrollLayout = new LinearLayout(mainActivity);
        scrollLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        scrollLayout.setOrientation(LinearLayout.VERTICAL);

        this.scrollView.addView(scrollLayout);

        // 布局对象
        final LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The same viewParams instance is given to each scrolled child, so they all get the 3 dp
        // top margin.
        viewParams.topMargin = CommonUtils.dpToPx(mainActivity, 3);

        if (useZhifuTitle) {
            zhifuTitleView = new ZhifuTitleView(mainActivity, this.handler, this.payIntent);
            zhifuTitleView.setPayTplView(this);
            scrollLayout.addView(zhifuTitleView);
        }
        else {

            payTypeTipView = new PayTypeTipView(mainActivity, this.handler, this.payIntent);
            payTypeTipView.setLayoutParams(viewParams);
            scrollLayout.addView(payTypeTipView);

            // 自定义金额
            defineMoneyView = new DefineMoneyView(mainActivity, configVersion);
            defineMoneyView.setMoneyChangesListener(new PayTplViewAmountCallback(this, (byte) 0));
            defineMoneyView.setLayoutParams(viewParams);
            defineMoneyView.setPayTplView(this);

            scrollLayout.addView(defineMoneyView);
        }
        // 输入框绑定
        this.inputCardView = new InputCardView(mainActivity, configVersion);
        this.inputCardView.setLayoutParams(viewParams);
        this.inputCardView.setNoticScroll(scrollNotifier);
        this.inputCardView.setPayTplView(this);

        scrollLayout.addView(this.inputCardView);

        // 统计配置
        config = StateCounter.getInstance();
    }

    /**
     * Hides only the success view; the submitted-order view is hidden separately by
     * hideSubmittedOrder.
     */
    public final void showMainContent() {
        successView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * In header-title mode the amount comes from the intent's amount extra with type "none";
     * otherwise payType.reserved is sent as text, so reserved 5000 becomes "5000".
     */
    public final void showResult(String type) {
        if (useZhifuTitle) {
            final String money = payIntent.getStringExtra("amount");
            showPaySuccess("none", money);
        }
        else {
            showPaySuccess(type, payType.reserved + "");
        }
    }

    /**
     * The continue button is shown only when the intent has no app_order_id extra, or an empty
     * one.
     */
    public final void showPaySuccess(String payType, final String reserved) {
        successView.setChangeUi(this.payIntent, reserved,
                payType);
        successView.setVisibility(View.VISIBLE);

        // 判断是否续充按钮显示否
        final boolean isCallApi = !TextUtils
                .isEmpty(payIntent.getStringExtra("app_order_id"));
        successView.setContinueVisible(!isCallApi);

        // 内容界面隐藏
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * off is the content height minus the viewport height, e.g. 900 - 600 = 300; a negative off
     * for short content is clamped by ScrollView.scrollTo, and the check skips a call when already
     * at that position.
     */
    public static void scrollToBottom(final PayTplView instance) {
        int off = instance.scrollView.getChildAt(0).getMeasuredHeight()
                - instance.scrollView.getHeight();
        if (off != instance.scrollView.getScrollY()) {
            instance.scrollView.scrollTo(0, off);
        }
    }

    public final void showBubbleAt(int[] location, String tipText) {
        bubbleView.setLocation(location, tipText);
        bubbleView.setVisibility(View.VISIBLE);
        bubbleView.bringToFront();
    }

    public final void refreshInputCard() {
        this.inputCardView.clearInputs();
    }

    /**
     * A size change, such as the soft keyboard opening, would leave the bubble pointing at a stale
     * spot, so it is hidden.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        DebugLog.log();
        if (isBubbleVisible()) {
            hideBubble();
        }
    }

    public void setBubbleView(BubbleView bubbleView) {
        this.bubbleView = bubbleView;
    }

    public void setPayInfo(Intent payInfo) {
        this.payIntent = payInfo;
    }

    /**
     * Puts the form back in its starting state for a new payment type: main content shown, order
     * screen hidden, retry count and submission flag cleared, inputs emptied and the bubble
     * hidden.
     */
    public void setPayTpl(PayType payType) {
        // 成功界面参数
        successView.setPaySuccessParam(this);
        // 主界面显示
        showMainContent();
        // 订单提交界面参数
        submittedOrderView.setPayTplParam(this);
        // 隐藏订单状态
        hideSubmittedOrder();
        // 定义成员参数
        retryCount = 0;
        orderSubmitted = false;
        this.payType = payType;

        orderSubmitted = false;

        successView.setPaySuccessParam(this);

        // 按钮文字
        payButton.setText(payType.actionText);

        // Exactly one header variant exists, so only that one gets the new type.
        if (useZhifuTitle) {
            zhifuTitleView.setPayType(payType);
        } else {
            // 界面参数
            payTypeTipView.setPayTypeTip(payType,
                    payIntent.getStringExtra("product_name"));
            defineMoneyView.setMoney(payType);
        }

        // When payType.tpl equals the literal checked here, the card input block is hidden.
        if ("360bi".equals(payType.tpl)) {
            inputCardView.setVisibility(View.GONE);
        } else {
            inputCardView.setVisibility(View.VISIBLE);
        }
        inputCardView.clearInputs();
        // The password field is hidden only for the one bank code compared here; any other code
        // shows it again, since one InputCardView serves every type.
        if ("QIHUCARD".equals(payType.bankCode)) {
            this.inputCardView.setPasswordVisible(false);
        }else{
        	this.inputCardView.setPasswordVisible(true);
        }

        if (isBubbleVisible()) {
            hideBubble();
        }
    }

    /**
     * Same as comparing bubbleView's visibility to VISIBLE; INVISIBLE and GONE both count as not
     * visible.
     */
    public final boolean isBubbleVisible() {
        boolean result = false;
        if (bubbleView.getVisibility() == View.VISIBLE) {
            result = true;
        }
        return result;
    }

    /**
     * A null listener is ignored and keeps the previous one; otherwise it is stored here and
     * forwarded to whichever header exists.
     */
    public void setPayTplOperationChanges(PayEventListener listener) {
        if (listener != null) {
            operationCallback = listener;
            if (useZhifuTitle) {
                zhifuTitleView
                        .setPayTplOperationChanges(listener);
            } else {
                payTypeTipView
                        .setPayTplOperationChanges(listener);
            }
        }
    }

    /**
     * Does nothing when no view in the activity has focus, because there is then no window token
     * to hide from.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = this.activity.getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * INVISIBLE keeps the bubble's space in its parent, unlike GONE.
     */
    public final void hideBubble() {
        bubbleView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the order id on the order screen and hides contentLayout; the continue button uses the
     * same app_order_id rule as showPaySuccess.
     */
    public final void showSubmittedOrder(String orderId) {
        this.submittedOrderView.setOrderId(orderId);

        // 判断是否续充按钮显示否
        final boolean isCallApi = !TextUtils
                .isEmpty(payIntent.getStringExtra("app_order_id"));
        submittedOrderView.setContinueButtonVisible(!isCallApi);

        // 显示界面
        submittedOrderView.setVisibility(View.VISIBLE);

        // 内容界面隐藏
        contentLayout.setVisibility(View.GONE);
    }

    public final void hideSubmittedOrder() {
        submittedOrderView.setVisibility(View.GONE);

        // 内容界面隐
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only header-title mode has a place for the selected value; otherwise the call does nothing.
     */
    public void setSelectedValue(String selectedValue) {
        if (zhifuTitleView != null) {
            zhifuTitleView.setSelectedValue(selectedValue);
        }
    }

    /**
     * While a poll is pending, a repeat call starts no second poll and only resets retryCount to
     * 0.
     */
    public static void submitOrder(final PayTplView instance, String tradeNo) {
        if (!instance.orderSubmitted) {
            instance.orderSubmitted = true;
            // The callback clears orderSubmitted before handing the result to payCallback, so
            // anything payCallback triggers may call submitOrder again.
            new PayStatusPollTask(instance.activity, instance.payIntent, tradeNo).start(new ResultCallback() {
                public void onResult(Map result) {
                    // The poll ends with its result, so a status 11 there can poll again.
                    instance.orderSubmitted = false;
                    instance.payCallback.onResult(result);
                }
            });
        }else{
        	instance.retryCount = 0;
        }
    }

    /**
     * Stores the new denomination in payType.reserved and redraws the amount text; it reads
     * payTypeTipView, which exists only when useZhifuTitle is false.
     */
    public static void updatePayMoney(PayTplView instance, int denomination) {
        instance.payType.reserved = denomination;
        String productName = PayMessages.getMessage(TextKey.liang_silver);
        // When the intent exists its product_name extra replaces the default text, even if that
        // extra is missing.
        if (instance.payIntent != null) {
            productName = instance.payIntent
                    .getStringExtra("product_name");
        }
        instance.payTypeTipView.setPayMoney(instance.payType, productName);
    }

    /**
     * In header-title mode the selected value is sent times 100, e.g. "50" becomes "5000"; if it
     * fails to parse, the request goes out with a null amount, as it always does in the other
     * mode.
     */
    public static void startPayRequest(PayTplView instance, String cardNumber, String cardPassword) {
        // The listener is notified before the task starts, so operationCallback must already be
        // set through setPayTplOperationChanges.
        instance.operationCallback.onMessage(null);
        String realAmount = null;
        if (instance.useZhifuTitle) {
            String rawAmount = instance.zhifuTitleView.getSelectedValue();
            try {
                realAmount = String.valueOf(Integer.parseInt(rawAmount) * 100);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

       
        new CardPayTask(instance.activity, instance.payIntent, cardNumber, cardPassword, realAmount).start(new PayResultCallback(instance, (byte) 0));
    }

    public static void payByAlipay(PayTplView instance) {
        // This writes bank_code into the shared intent, so any later request built from payIntent
        // also carries it.
        instance.payIntent.putExtra("bank_code", "MOBILE_ZFB");
        new PayRequest().startPayment(instance.activity, instance.payIntent, instance.handler,
                "CHONGZHI", PayUrlBuilder.buildPayUrl(instance.activity, instance.payIntent), new PayTplViewBooleanCallback(instance, (byte) 0), instance.operationCallback);
    }

    /**
     * Opens a new instance of the current activity class with the function code and URL as extras;
     * the result comes back to that activity's onActivityResult with request code 2.
     */
    public static void openMobilePayWeb(PayTplView instance) {
        instance.operationCallback.onMessage(null);
        final String url = "https://api.paygate.example/internal/mobile_pay.json?"
                + PayUrlBuilder.buildQueryString(instance.activity,
                        instance.payIntent);
        DebugLog.log();

        final Intent intent = new Intent(instance.activity, instance.activity
                .getClass());
        intent.putExtra("function_code", 3);
        intent.putExtra("web_url", url);
        instance.activity.startActivityForResult(intent, 2);
    }

    /**
     * The message depends on whether the intent has an app_order_id extra; either way it is
     * reported as a failed completion with no extra data.
     */
    public static void showRetryTip(PayTplView instance) {
        if (!TextUtils.isEmpty(instance.payIntent.getStringExtra("app_order_id"))) {
            instance.operationCallback.onComplete(false,
                    PayMessages.getMessage(TextKey.retry_for_recharge_order), null);
        } else {
            instance.operationCallback.onComplete(false,
                    PayMessages.getMessage(TextKey.retry_for_recharge), null);
        }
    }

    /**
     * Post-increment: it returns the count before adding one, so a count of 0 returns 0 and leaves
     * 1.
     */
    public static int incrementRetryCount(PayTplView obj) {
        return obj.retryCount++;
    }

    /**
     * Returns the value it just stored.
     */
    public static String setPendingValue(PayTplView obj, String pendingValue) {
        obj.pendingValue = pendingValue;
        return obj.pendingValue;
    }

    /**
     * mContext is the context View was built with, which is the Activity passed to the
     * constructor.
     */
    public static Context getHostContext(PayTplView instance) {
        return instance.mContext;
    }

    public static String getPendingValue(PayTplView instance) {
        return instance.pendingValue;
    }

    public static PayEventListener getOperationCallback(PayTplView instance) {
        return instance.operationCallback;
    }

    public static InputCardView getInputCardView(PayTplView instance) {
        return instance.inputCardView;
    }

    public static ZhifuTitleView getZhifuTitleView(PayTplView instance) {
        return instance.zhifuTitleView;
    }

    public static boolean isUseZhifuTitle(PayTplView instance) {
        return instance.useZhifuTitle;
    }

    public static DefineMoneyView getDefineMoneyView(PayTplView instance) {
        return instance.defineMoneyView;
    }

    public static int getRetryCount(PayTplView obj) {
        return obj.retryCount;
    }

    /**
     * Returns the new value, always 0.
     */
    public static int resetRetryCount(PayTplView obj) {
        obj.retryCount = 0;
        return obj.retryCount;
    }

  
    public static Intent getPayIntent(PayTplView obj) {
        return obj.payIntent;
    }

    public static Activity getActivity(PayTplView obj) {
        return obj.activity;
    }

    public static StateCounter getConfig(PayTplView obj) {
        return obj.config;
    }
}
