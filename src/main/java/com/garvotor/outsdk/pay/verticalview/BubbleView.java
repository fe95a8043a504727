/*
 * A small popup bubble: a wrap-content layout holding one centered text view, whose nine-patch
 * background ResourceLoader picks by name and by the intent's "insdk_version" extra. setLocation
 * moves the bubble relative to a point and sets its text.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.CommonUtils;

public class BubbleView extends LinearLayout {
	private Activity	activity;
	private TextView	textView;
	private String		version;
	private Intent	 intent;
	private ResourceLoader resourceHelper;

	public BubbleView(Activity activity, Handler handler, Intent intent) {
		super(activity);
		this.activity = activity;
		this.intent = intent;
    // A null intent throws here; a missing extra leaves version null, and that null is handed on
    // to ResourceLoader unchanged.
    this.version = this.intent.getStringExtra("insdk_version");
		this.resourceHelper = ResourceLoader.getInstance(activity);

		// 整体布局
		LayoutParams wp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(wp);
		setGravity(Gravity.CENTER);

		// 文本
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView = new TextView(this.activity);
		textView.setLayoutParams(params);
		textView.setTextSize(1, 13.3F);
		textView.setTextColor(0xffc06c00);
		textView.setGravity(Gravity.CENTER);
		resourceHelper.setBackground(textView, "bubble_bg_s.9.png", this.version);
		addView(textView);
	}

	/**
	 * location is an {x, y} pair; arrays with fewer than two entries are ignored, leaving position
	 * and text unchanged.
	 */
	public void setLocation(int[] location, String message) {
		if (2 > location.length)
			return;
		LayoutParams layout = (LayoutParams) this.getLayoutParams();
		layout.leftMargin = location[0];
		// The bubble sits 50dp above the given y; for example, if 50dp is 100px, y = 400 gives a
		// top margin of 300px.
		layout.topMargin = location[1] - CommonUtils.dpToPx(activity, 50);
		setLayoutParams(layout);
		textView.setText(message);
    String logMessage = "setLoacation= " + location[0] + " " + location[1] + " " + message;
    DebugLog.log();
	}
}
