/*
 * Builds a full-width overlay with a dimmed background and a centered 310x190 dp dialog. The
 * dialog holds a title row with a close image, a scrollable message and a confirm button.
 * setExplain switches between two layouts: an explanation with title and body and no confirm
 * button, or a short centered message with the confirm button shown. The overlay and the confirm
 * button share one ExplainViewBackClick, while the close image has its own ExplainViewClick.
 * Static getters expose the activity, intent and current mode to code holding the view.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.ExplainTouchListener;
import com.garvotor.outsdk.ExplainViewBackClick;
import com.garvotor.outsdk.ExplainViewClick;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.ResourceLoader;

public class PayExplainOrErrorView extends LinearLayout {

    private ResourceLoader imageLoader;

    private LinearLayout dialogLayout;

    private TextView titleText;

    private ScrollView contentScroll;

    private TextView contentText;

    private Button confirmButton;

    /**
     * False until setExplain(true, ...) runs; other code reads it through isExplain.
     */
    private boolean explainMode;

    private Activity activity;

    private Intent intent;

    private String version = null;

    /**
     * Shared by the root view and the confirm button, so a click on either reaches the same
     * handler.
     */
    private ExplainViewBackClick dismissListener = new ExplainViewBackClick(this, (byte) 0);

    public PayExplainOrErrorView(Context context, Intent intent, String version) {
        super(context);
        // The context must be an Activity; any other type throws ClassCastException here.
        activity = (Activity) context;
        this.intent = intent;
        this.version = version;

        this.setOnClickListener(dismissListener);
        imageLoader = ResourceLoader.getInstance(context);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // ARGB colour with partial alpha, so whatever lies behind the overlay stays visible
        // through the dim layer.
        setBackgroundColor(0xa0000000);
        setGravity(Gravity.CENTER);

        setOnTouchListener(new ExplainTouchListener(this));

        RelativeLayout titleLayout = new RelativeLayout(activity);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        titleText = new TextView(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which switches the rule on.
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        params2.leftMargin = CommonUtils.dpToPx(context, 10);
        titleText.setLayoutParams(params2);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        titleText.setTextColor(0xff4b4b47);
        titleLayout.addView(titleText);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(activity, 24),
                CommonUtils.dpToPx(activity, 24));
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        params3.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        ImageView closeImage = new ImageView(activity);
        closeImage.setLayoutParams(params3);
        closeImage.setOnClickListener(new ExplainViewClick(this));
        imageLoader.setStateBackground(closeImage, "qihoo_close_button_normal.png",
                "qihoo_close_button_pressed.png", "qihoo_close_button_pressed.png", version);
        titleLayout.addView(closeImage);

        // Fixed 310x190 dp box. Its background comes from the Mdpi folder when CommonUtils.isMdpi
        // reports true for the activity.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(activity, 310), CommonUtils.dpToPx(activity, 190));
        dialogLayout = new LinearLayout(activity);
        dialogLayout.setLayoutParams(params1);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        if (CommonUtils.isMdpi(activity)) {
            imageLoader.setBackground(dialogLayout, "Mdpi/qihoo_popup_bg.9.png", this.version);
        } else {
            imageLoader.setBackground(dialogLayout, "qihoo_popup_bg.9.png", this.version);
        }
        addView(dialogLayout);

        // Added after the box is attached but still its first child, so the title row sits above
        // the content.
        dialogLayout.addView(titleLayout);

        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.addView(contentLayout);
        
        contentText = new TextView(activity);
        // These params go to contentScroll below, not to contentText. The scroll area is 85 dp
        // tall with 18 dp side and top margins, and the text inside fills its width.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, CommonUtils.dpToPx(activity, 85));
        mParams.leftMargin = CommonUtils.dpToPx(activity, 18);
        mParams.rightMargin = CommonUtils.dpToPx(activity, 18);
        mParams.topMargin = CommonUtils.dpToPx(activity,18);
        contentText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        contentText.setText(PayMessages.getMessage(TextKey.retry_for_recharge));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        contentText.setTextColor(0xff4b4b47);
        // Adds 3.4 px to each line and multiplies the line height by 1.2.
        contentText.setLineSpacing(3.4f, 1.2f);

        contentScroll = new ScrollView(activity);
        contentScroll.setLayoutParams(mParams);
        contentScroll.addView(contentText);
        contentLayout.addView(contentScroll);

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(activity, 200), CommonUtils.dpToPx(activity, 40));
        params4.bottomMargin = CommonUtils.dpToPx(activity,10);
        
        confirmButton = new Button(activity);
        confirmButton.setLayoutParams(params4);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextColor(0xff857468);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        confirmButton.setText(PayMessages.getMessage(TextKey.confirm));
        confirmButton.setOnClickListener(dismissListener);
        imageLoader.setStateBackground(confirmButton, "qihoo_button_normal.9.png",
                "qihoo_button_pressed.9.png", "qihoo_button_pressed.9.png", this.version);

        contentLayout.addView(confirmButton);

    }

    public static Intent getIntent(PayExplainOrErrorView view) {
        return view.intent;
    }

    public static Activity getActivity(PayExplainOrErrorView view) {
        return view.activity;
    }

    public static boolean isExplain(PayExplainOrErrorView view) {
        return view.explainMode;
    }

    public final void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * In explain mode, title and content fill their views and the text is left-aligned. The scroll
     * area wraps its content with a 15 dp bottom margin, and the confirm button is GONE. Otherwise
     * the title view is cleared and the title argument becomes the centered message body. The
     * scroll area is then fixed at 65 dp with a 30 dp top margin, and the confirm button is shown.
     */
    public void setExplain(boolean isExplain, String title, String content) {
        explainMode = isExplain;
        if (isExplain) {
            titleText.setText(title);
            contentText.setText(content);
            contentText.setGravity(Gravity.LEFT);

            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                                                        LayoutParams.WRAP_CONTENT, 
                                                        LayoutParams.WRAP_CONTENT);
            mParams.leftMargin = CommonUtils.dpToPx(activity, 18);
            mParams.rightMargin = CommonUtils.dpToPx(activity, 18);
            mParams.topMargin = CommonUtils.dpToPx(activity,18);
            mParams.bottomMargin = CommonUtils.dpToPx(activity, 15);
            // A fresh params object replaces the current one, so switching modes never carries
            // over the other mode's height or margins.
            contentScroll.setLayoutParams(mParams);
            
            confirmButton.setVisibility(View.GONE);
        } else {
            titleText.setText("");
            contentText.setText(title);
            contentText.setGravity(Gravity.CENTER);
            
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                                                        LayoutParams.WRAP_CONTENT, 
                                                        CommonUtils.dpToPx(activity, 65));
            mParams.leftMargin = CommonUtils.dpToPx(activity, 18);
            mParams.rightMargin = CommonUtils.dpToPx(activity, 18);
            mParams.topMargin = CommonUtils.dpToPx(activity,30);
            mParams.gravity = Gravity.CENTER;
            contentScroll.setLayoutParams(mParams);
                
            confirmButton.setVisibility(View.VISIBLE);
        }
    }
}
