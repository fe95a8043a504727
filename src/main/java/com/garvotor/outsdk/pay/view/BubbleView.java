/*
 * A small speech-bubble view that shows one short message near a point on screen. The constructor
 * builds the styled text child once. setLocation then moves the whole view by rewriting its own
 * margins and replaces the text, so each call repositions and relabels the same instance.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.ResourceLoader;

public class BubbleView extends LinearLayout {

	private Activity activity = null;

	private ResourceLoader skin = null;
	private Intent intent = null;
	private TextView textView = null;
	private String insdkVersion = null;

	public BubbleView(Activity ctx, Handler mainHandler, Intent intent) {
		super(ctx);
		this.activity = ctx;
		this.intent = intent;
		insdkVersion = this.intent.getStringExtra("insdk_version");
		skin = ResourceLoader.getInstance(activity);
		// These are the layout params that setLocation later casts and edits, so the bubble keeps
		// wrapping its message.
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int spacing = CommonUtils.dpToPx(activity, 3.0f);
		lp.leftMargin = spacing;
		lp.rightMargin = spacing;
		textView = new TextView(activity);
		textView.setLayoutParams(lp);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		textView.setTextColor(0xFF766F19);
		textView.setGravity(Gravity.CENTER);
		skin.setBackground(textView, "bubble_bg_h.9.png", insdkVersion);
		addView(textView);
	}

	/**
	 * 实现view跟随模式
	 *
	 * @note 根据各参数实现view跟随模式
	 */
	public void setLocation(final int[] location, final String message) {
		// An array shorter than two entries is ignored, so the position and the text stay as they
		// were.
		if (location.length >= 2) {
			LayoutParams lp = (LayoutParams) getLayoutParams();
			lp.leftMargin = location[0];
			// The bubble sits above the point. For example, location {120, 400} with dpToPx
			// returning 100 gives leftMargin 120 and topMargin 300.
			lp.topMargin = location[1] - CommonUtils.dpToPx(activity, 50.0f);
			setLayoutParams(lp);
			
			textView.setText(message);
			String logMsg = "setLoacation= " + location[0] + " "
					+ location[1] + " " + message;
			DebugLog.log();
		}
	}
}
