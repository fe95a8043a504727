/*
 * Shows a centred, skinned box with a spinner and a message, filling the whole view. showProgress
 * makes it visible, sets the text and starts an endless rotation of the spinner image.
 * hideProgress hides it and clears that animation. The skin key is passed to ResourceLoader for
 * both the box and the spinner image.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.TextKey;

public class ProgressView extends LinearLayout {
    private LinearLayout dialogLayout;
    private ImageView spinnerView;
    private TextView messageView;
    private String skinKey;
    private ResourceLoader resourceLoader;

    public ProgressView(Context paramContext, String skinKey) {
        super(paramContext);
        this.skinKey = skinKey;
        setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        setGravity(17);
        this.resourceLoader = ResourceLoader.getInstance(paramContext);
        this.dialogLayout = new LinearLayout(paramContext);
        this.dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(-2,
                -2));
        this.dialogLayout.setGravity(17);
        // The 300x90 dp minimum keeps the box full-size even for short messages.
        this.dialogLayout.setMinimumWidth(CommonUtils.dpToPx(paramContext,
                300.0F));
        this.dialogLayout.setMinimumHeight(CommonUtils.dpToPx(paramContext,
                90.0F));
        this.resourceLoader.setBackground(this.dialogLayout,
                "qihoo_pup_bg.9.png", this.skinKey);
        addView(this.dialogLayout);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(paramContext, 25.0F),
                CommonUtils.dpToPx(paramContext, 25.0F));

        localLayoutParams.rightMargin = CommonUtils.dpToPx(paramContext, 8.0F);
        this.spinnerView = new ImageView(paramContext);
        this.spinnerView.setLayoutParams(localLayoutParams);
        this.dialogLayout.addView(this.spinnerView);
        this.messageView = new TextView(paramContext);
        this.messageView.setLayoutParams(new LinearLayout.LayoutParams(-2,
                -2));
        this.messageView.setTextColor(-16777216);
        this.messageView.setTextSize(1, 13.3F);
        // Default text only; showProgress replaces it.
        this.messageView.setText(PayMessages
                .getMessage(TextKey.waiting_for_recharge));
        this.dialogLayout.addView(this.messageView);
    }

    public final void hideProgress() {
        setVisibility(8);
        // Clearing the animation stops the endless spin while the view is hidden.
        this.spinnerView.clearAnimation();
    }

    public final void showProgress(String message) {
        setVisibility(0);
        this.messageView.setText(message);
        // The spinner image is set only here, so the spinner is blank before the first call.
        this.resourceLoader.setBackground(this.spinnerView,
                "qihoo_loadingmotion.png", this.skinKey);
        // Pivot type 1 is RELATIVE_TO_SELF at 0.5, so the image turns about its own centre, one
        // turn per 1000 ms; a repeat count of -1 is INFINITE.
        RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 360.0F,
                1, 0.5F, 1, 0.5F);
        localRotateAnimation.setRepeatCount(-1);
        localRotateAnimation.setDuration(1000L);
        localRotateAnimation.setInterpolator(new LinearInterpolator());
        this.spinnerView.setAnimation(localRotateAnimation);
    }
}
