/*
 * Builds the payment screen as two layers stacked in this FrameLayout: a vertical root holding the
 * title bar and a content row, and an overlay layer above it holding the progress, explanation,
 * card-amount choice and bubble views. The content row has the pay-type list in a fixed 120dp
 * column on the left, then a divider, then one placeholder that holds both the template view and
 * the record view; switchToRecord shows one of them and hides the other. The public methods show
 * or hide the overlays and pass data to the child views, and most of them read payTplView or its
 * payType. Every child view shares the intent, the handler and the "insdk_version" extra read in
 * the constructor.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvotor.outsdk.PayTypeDao;
import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.PayEventListener;
import com.garvotor.outsdk.PayTypesCallback;
import com.garvotor.outsdk.PayTypeSyncTask;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PayMainRecordsCallback;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.CommonUtils;

public class PayMainLayout extends FrameLayout {

    private Activity activity;
    private LinearLayout rootLayout;
    private PayTitleBarView titleBarView;
    private RelativeLayout contentLayout;
    private PayTypeView payTypeView;
    /**
     * Central child view. The constructor hands it to choiceCardView and to bubbleView, and
     * setPayTplAndInfo, showChoiceCard and refreshTpl read its payType or its bubble state.
     */
    private PayTplView payTplView;
    private PayRecordView payRecordMainView;
    private LinearLayout overlayLayout;
    private ProgressView progressView;
    private PayExplainOrErrorView explainView;
    private ChoiceCardMoney choiceCardView;
    private BubbleView bubbleView;
    private Intent intent;
    private Handler handler;

    /**
     * Used for both rootLayout and overlayLayout, so the two layers fill the same area.
     */
    private LinearLayout.LayoutParams matchParentParams;

    private String insdkVersion;
    /**
     * Resource loader from ResourceLoader.getInstance; backgrounds are looked up by image file
     * name together with insdkVersion.
     */
    ResourceLoader skinHelper = null;

    public PayMainLayout(Activity activity, Intent intent, Handler handler) {
        super(activity);

        payTplView = null;
        skinHelper = null;

        this.activity = activity;

        this.intent = intent;
        this.handler = handler;

        // intent must be non-null. If the extra is missing, null is stored here and passed on to
        // every child view and background lookup.
        this.insdkVersion = intent.getStringExtra("insdk_version");
        this.skinHelper = ResourceLoader.getInstance(this.activity);

        // initiate parameters used for layout view
        matchParentParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        rootLayout = new LinearLayout(activity);
        rootLayout.setLayoutParams(matchParentParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.skinHelper.setBackground(rootLayout, "qihoo_frame.9.png", this.insdkVersion);
        // rootLayout is added before overlayLayout, so in this FrameLayout the overlay views draw
        // on top of the content.
        this.addView(rootLayout);

        titleBarView = new PayTitleBarView(activity, this.insdkVersion);
        rootLayout.addView(titleBarView);

        // create the sub-view: content layout
        contentLayout = new RelativeLayout(activity);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        rootLayout.addView(contentLayout);
        /** Pay type view */
        final int PAY_TYPE_PLACEHOLDER_ID = 1000001;
        LinearLayout payTypePlaceholder = new LinearLayout(activity);
        payTypePlaceholder.setLayoutParams(new RelativeLayout.LayoutParams(
                CommonUtils.dpToPx(activity, 120), LayoutParams.MATCH_PARENT));
        payTypePlaceholder.setId(PAY_TYPE_PLACEHOLDER_ID);
        contentLayout.addView(payTypePlaceholder);
        payTypeView = new PayTypeView(this.intent, activity, this.insdkVersion);
        payTypePlaceholder.addView(payTypeView);

        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The divider sits right of the type column, and the template placeholder is anchored
        // right of the divider. Changing either ID breaks that left-to-right chain.
        rootParam.addRule(RelativeLayout.RIGHT_OF, PAY_TYPE_PLACEHOLDER_ID);
        final int VERTICAL_LINE_ID = 1000002;
        ImageView verticalSplitline = new ImageView(activity);
        verticalSplitline.setLayoutParams(rootParam);
        verticalSplitline.setId(VERTICAL_LINE_ID);
        skinHelper.setBackground(verticalSplitline, "qihoo_line.9.png", this.insdkVersion);
        contentLayout.addView(verticalSplitline);

        final int PAY_TPL_PLACEHOLDER_ID = 1000003;
        LinearLayout payTplPlaceholder = new LinearLayout(activity);
        RelativeLayout.LayoutParams matchParentRelativeParam = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        matchParentRelativeParam.addRule(RelativeLayout.RIGHT_OF, VERTICAL_LINE_ID);
        payTplPlaceholder.setLayoutParams(matchParentRelativeParam);
        payTplPlaceholder.setId(PAY_TPL_PLACEHOLDER_ID);
        contentLayout.addView(payTplPlaceholder);

        LinearLayout.LayoutParams matchParentParamLine = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The 10dp left margin is shared by the template and record views, so they line up when
        // switchToRecord swaps them.
        matchParentParamLine.leftMargin = CommonUtils.dpToPx(activity, 10);

        /** Create pay template view */
        payTplView = new PayTplView(activity, this.intent, this.handler);
        payTplPlaceholder.addView(payTplView, matchParentParamLine);

        /** pay record view */
        payRecordMainView = new PayRecordView(activity, this.intent, this.insdkVersion, this.handler);
        payRecordMainView.setLayoutParams(matchParentParamLine);
        payTplPlaceholder.addView(payRecordMainView);
        // The record list starts hidden. switchToRecord(true) swaps it in place of the template.
        payRecordMainView.setVisibility(View.GONE);

        // Every overlay child starts GONE or INVISIBLE, so only the content layer shows until a
        // show method runs.
        overlayLayout = new LinearLayout(activity);
        overlayLayout.setLayoutParams(matchParentParams);
        this.addView(overlayLayout);

        /**progress view*/
        progressView = new ProgressView(activity, this.insdkVersion);
        progressView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView.setVisibility(View.GONE);
        overlayLayout.addView(progressView);
        /**illustration view*/
        explainView = new PayExplainOrErrorView(activity, this.intent, this.insdkVersion);
        explainView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        explainView.setVisibility(View.GONE);
        overlayLayout.addView(explainView);

        /** choice card view */
        choiceCardView = new ChoiceCardMoney(activity, this.handler, this.intent);
        choiceCardView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (payTplView != null)
            choiceCardView.setPayTplView(payTplView);
        choiceCardView.setVisibility(View.GONE);
        overlayLayout.addView(choiceCardView);

        /** Bubble pop-up view */
        bubbleView = new BubbleView(activity, this.handler, this.intent);
        bubbleView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The bubble is handed to payTplView, which owns showing it; refreshTpl hides it through
        // payTplView.
        payTplView.setBubbleView(bubbleView);
        bubbleView.setVisibility(View.INVISIBLE);
        overlayLayout.addView(bubbleView);
    }

    /**
     * Static accessor that gives outside code the type column. payMainLayout must be non-null.
     */
    public static PayTypeView getPayTypeView(PayMainLayout payMainLayout) {
        return payMainLayout.payTypeView;
    }

    public final int getProgressVisibility() {
        return progressView.getVisibility();
    }

    /**
     * The record and template views both get the new intent, then the template gets the type, and
     * the choice card and progress are closed. The last step reads payTplView.payType after
     * setPayTpl(tpl), adds the yuan suffix from choiceCardView to its type code and sets that as
     * the selected value.
     */
    public final void setPayTplAndInfo(PayType tpl, Intent intent) {
        payRecordMainView.setPayInfo(intent);

        payTplView.setPayInfo(intent);
        payTplView.setPayTpl(tpl);
        hideChoiceCard();
        progressView.hideProgress();
        payTplView.setSelectedValue(choiceCardView.addYuanSuffix(payTplView.payType.getPayTypeCode()));
    }

    /**
     * Shows the progress view with this text. It stays up until hideProgress, setPayTplAndInfo or
     * switchToRecord(true) hides it.
     */
    public final void setProgressText(String text) {
        progressView.showProgress(text);
    }

    /**
     * With true, the record list replaces the template, loads only if it is still empty, and
     * closes its dropdown, the choice card and the progress view. With false, the two views only
     * swap back, and the overlays are left as they are.
     */
    public final void switchToRecord(boolean visible) {
        if (visible) {
            // show payRecord list
            payRecordMainView.setVisibility(View.VISIBLE);
            payTplView.setVisibility(View.GONE);
            // refresh the list
            payRecordMainView.loadIfEmpty();
            payRecordMainView.hideDropdown();
            hideChoiceCard();
            progressView.hideProgress();
        } else {
            payRecordMainView.setVisibility(View.GONE);
            payTplView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With showAgreement the recharge-illustration text is appended to title and content is passed
     * on; otherwise content is ignored and null is passed.
     */
    public final void showExplain(boolean showAgreement, String title,  String content) {
        explainView.setVisibility(View.VISIBLE);
        if (showAgreement) {
            // The recharge_illustration message is appended directly to the title with no
            // separator; for example a title "T" becomes "T" followed by that text.
            explainView.setExplain(showAgreement, title + PayMessages.getMessage(TextKey.recharge_illustration), content);
        } else {
            explainView.setExplain(showAgreement, title, null);
        }
    }

    public final void hideProgress() {
        progressView.hideProgress();
    }

    public final void showTplMessage(String msg) {
        payTplView.showPayStatus(msg);
    }

    /**
     * The message depends on the "app_order_id" extra: a non-empty id gives
     * retry_for_recharge_order, and a missing or empty id gives retry_for_recharge. Both paths
     * pass showAgreement false, so no content is shown.
     */
    public final void showRetryHint() {
        showExplainView();
        if (!TextUtils.isEmpty(intent.getStringExtra("app_order_id"))) {
            showExplain(false, PayMessages.getMessage(TextKey.retry_for_recharge_order), null);
        } else {
            showExplain(false, PayMessages.getMessage(TextKey.retry_for_recharge), null);
        }
    }

    public final void showExplainView() {
        explainView.setVisibility(View.VISIBLE);
    }

    public final int getExplainVisibility() {
        return explainView.getVisibility();
    }

    public final void hideExplain() {
        explainView.setVisibility(View.GONE);
    }

    /**
     * The card choices are rebuilt from the template's current payType each time the card is
     * shown, so they follow the selected type.
     */
    public final void showChoiceCard() {
        choiceCardView.createChoiceCardMoney(payTplView.payType);
        choiceCardView.setVisibility(View.VISIBLE);
    }

    public final void hideChoiceCard() {
        choiceCardView.setVisibility(View.GONE);
    }

    public final int getChoiceCardVisibility() {
        return choiceCardView.getVisibility();
    }

    /**
     * The only action here is to hide the bubble, and only when payTplView reports it as showing.
     */
    public final void refreshTpl() {
        if (payTplView.isBubbleShowing()) {
            payTplView.hideBubble();
        }
    }

    public void setPayTplOperationChanges(PayEventListener payEventListener) {
        payTplView.setPayTplOperationChanges(payEventListener);
    }

    /**
     * The callback is registered first, and then the list is filled at once from the locally
     * stored types. After that a PayTypeSyncTask starts with a PayMainRecordsCallback that holds
     * this layout.
     */
    public void setPayType(Context context, PayTypesCallback payTypesCallback) {
        payTypeView.setPayTypeItemChangesCallBack(payTypesCallback);
        payTypeView.setPayTypes(PayTypeDao.queryPayTypes(context));

        new PayTypeSyncTask(activity, intent).start(new PayMainRecordsCallback(PayMainLayout.this, (byte) 0));
    }

}
