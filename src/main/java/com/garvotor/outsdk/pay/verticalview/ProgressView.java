/*
 * Shows a centered loading popup: a box with a minimum size and a skinned background, holding a
 * spinning icon and a message. The constructor builds the views once with a default waiting text.
 * show replaces the text, applies the icon image and attaches an endless rotation. hide takes the
 * popup out of layout and clears that rotation.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TextKey;

/**
 * Progress Loading View
 * 
 */
public class ProgressView extends LinearLayout {

	private LinearLayout contentLayout = null;
	private ImageView loadingImage = null;
	private TextView messageText = null;
	private ResourceLoader skinHelper = null;
	/**
	 * Version string passed to every ResourceLoader lookup for this view's images.
	 */
	private String sdkVersion = null;

	public ProgressView(Context context, String inSdkVersion) {
		super(context);

		sdkVersion = inSdkVersion;

		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		this.setLayoutParams(rootLayoutParams);
		this.setGravity(Gravity.CENTER);

		skinHelper = ResourceLoader.getInstance(context);

		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setGravity(Gravity.CENTER);
		// A minimum of 300 by 90 dp keeps the box the same size however short the message is.
		contentLayout.setMinimumWidth(CommonUtils.dpToPx(context, 300));
		contentLayout.setMinimumHeight(CommonUtils.dpToPx(context, 90));
		skinHelper.setBackground(contentLayout, "qihoo_pup_bg.9.png",
				sdkVersion);
		addView(contentLayout);

		LinearLayout.LayoutParams loadingImageParams = new LinearLayout.LayoutParams(
				CommonUtils.dpToPx(context, 25), CommonUtils.dpToPx(context,
						25));
		loadingImageParams.rightMargin = CommonUtils.dpToPx(context, 8);
		loadingImage = new ImageView(context);
		loadingImage.setLayoutParams(loadingImageParams);
		contentLayout.addView(loadingImage);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		messageText = new TextView(context);
		messageText.setLayoutParams(lp);

		messageText.setTextColor(Color.BLACK);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 13.3 dp rather than pixels.
		messageText.setTextSize(1, 13.3f);
		messageText.setText(PayMessages
				.getMessage(TextKey.waiting_for_recharge));

		contentLayout.addView(messageText);
	}

	public final void hide() {
		// GONE frees the popup's space in the parent. Clearing the animation stops the hidden icon
		// from rotating, and does no harm if show was never called.
		setVisibility(View.GONE);
		loadingImage.clearAnimation();
	}

	public final void show(String message) {
		setVisibility(View.VISIBLE);
		messageText.setText(message);

		// The icon image is applied on each show, not in the constructor, so it stays blank until
		// the first call.
		skinHelper.setBackground(loadingImage, "qihoo_loadingmotion.png",
				sdkVersion);
		// The pivot at half of the image's own width and height turns it about its center. Each
		// turn takes 1000 ms at constant speed and repeats until hide clears it.
		RotateAnimation ra = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		ra.setRepeatCount(Animation.INFINITE);
		ra.setDuration(1000);
		ra.setInterpolator(new LinearInterpolator());
		loadingImage.setAnimation(ra);
	}

}
