/*
 * Builds a dialog without a title, in code. A vertical white layout holds a centred message above
 * a row of two buttons, both hidden until one of the setters shows it. The dialog is each button's
 * click listener, and onClick tells the buttons apart by identity. Button backgrounds are normal
 * and pressed nine-patch images that ResourceLoader loads for the given SDK version.
 */
package com.garvotor.outsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog of the register pages with up to two buttons; a button closes the dialog and then
 * runs its DialogCallback, if it has one.
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener {
	private final TextView messageView;
	private final Button firstButton, secondButton;
	private DialogCallback firstCallback, secondCallback;

	public ConfirmDialog(Activity activity, String sdkVersion) {
		super(activity);
		// This must run before setContentView, which happens at the end of the constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResourceLoader resourceLoader = ResourceLoader.getInstance(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// Padding and margins here are raw pixels; only the button height goes through dpToPx.
		layout.setPadding(20, 10, 20, 20);
		messageView = new TextView(activity);
		messageView.setTextColor(Color.BLACK);
		// 17 is Gravity.CENTER, centring the text both ways.
		messageView.setGravity(17);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and as tall as the content.
		layout.addView(messageView, new LinearLayout.LayoutParams(-1, -2));
		LinearLayout buttonRow = new LinearLayout(activity);
		layout.addView(buttonRow, new LinearLayout.LayoutParams(-1, -2));
		firstButton = new Button(activity);
		secondButton = new Button(activity);
		for (Button button : new Button[] { firstButton, secondButton }) {
			button.setVisibility(View.GONE);
			button.setTextColor(Color.WHITE);
			button.setOnClickListener(this);
			resourceLoader.setStateBackground(button, "dr_btn_normal.9.png", "dr_btn_press.9.png", null, sdkVersion);
			// Width 0 with weight 1 splits the row evenly between visible buttons; a GONE button
			// takes no share, so a single button fills the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, CommonUtils.dpToPx(activity, 40.0F), 1.0F);
			params.setMargins(5, 0, 5, 0);
			buttonRow.addView(button, params);
		}
		setContentView(layout);
	}

	/** The message is HTML (font colours, line breaks). */
	public void addMessage(String html) {
		messageView.setText(Html.fromHtml(html));
	}

	public void setFirstButton(String text, DialogCallback callback) {
		firstButton.setText(text);
		firstButton.setVisibility(View.VISIBLE);
		// With a null callback the button only closes the dialog.
		firstCallback = callback;
	}

	public void setSecondButton(String text, DialogCallback callback) {
		secondButton.setText(text);
		secondButton.setVisibility(View.VISIBLE);
		secondCallback = callback;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means a callback that opens another dialog or finishes the activity
		// runs after this dialog is gone.
		dismiss();
		// Any view other than firstButton counts as the second button.
		DialogCallback callback = v == firstButton ? firstCallback : secondCallback;
		if (callback != null) {
			callback.onConfirm();
		}
	}
}
