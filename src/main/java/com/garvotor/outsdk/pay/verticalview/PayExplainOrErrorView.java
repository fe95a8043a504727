/*
 * Builds a popup dialog centred on a full-width backdrop, used either to explain something (a
 * title plus scrollable text) or to show an error message with a confirm button. The constructor
 * creates a fixed-size dialog with a header row (title and close image), a scrolling body and the
 * confirm button. setExplain switches between the two modes by changing the texts, the body's size
 * and the button's visibility, and it records the mode for isExplainMode. Taps on the backdrop and
 * on the confirm button go to one shared close listener, and the close image has its own listener.
 * hide only makes the view GONE.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.PayExplainOrErrorViewClickListener;
import com.garvotor.outsdk.PayExplainOrErrorViewCloseListener;
import com.garvotor.outsdk.PayExplainOrErrorViewTouchListener;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;

public class PayExplainOrErrorView extends LinearLayout {
	private TextView titleView;
	private TextView bodyView;
	private LinearLayout dialogLayout;
	private Button confirmButton;
	/**
	 * False until setExplain is called. This matches the state the constructor builds: an empty
	 * title, the retry text in the body, and the confirm button visible.
	 */
	private boolean explainMode;
	private PayExplainOrErrorViewCloseListener clickListener;
	private Activity activity;
	private Intent intent;
	private String version;
	private ResourceLoader imageLoader;
	private ScrollView bodyScroll;

	public PayExplainOrErrorView(Context context, Intent intent,
								 String version) {
		super(context);
		clickListener = new PayExplainOrErrorViewCloseListener(this, (byte) 0);
		// Requires an Activity context; any other Context type makes this cast fail.
		activity = ((Activity) context);
		this.intent = intent;
		this.version = version;
		// The root uses the same listener as the confirm button, so a tap outside the dialog
		// reaches it too. The touch listener set below runs before the view's own click handling,
		// and if it consumes the event, the click listener is not called.
		setOnClickListener(clickListener);
		imageLoader = ResourceLoader.getInstance(context);
		setLayoutParams(new LayoutParams(-1, -2));
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(-1610612736);
		// Gravity 17 is CENTER, which places the dialog in the middle of this view.
		setGravity(17);
		setOnTouchListener(new PayExplainOrErrorViewTouchListener(this));

		RelativeLayout headerLayout = new RelativeLayout(activity);
		headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));

		titleView = new TextView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		// Rule 10 is ALIGN_PARENT_TOP and rule 11 is ALIGN_PARENT_RIGHT, with -1 meaning
		// RelativeLayout.TRUE. The title sits at the top left and the 24 dp close image at the top
		// right.
		params.addRule(10, -1);
		params.leftMargin = CommonUtils.dpToPx(context, 10);
		titleView.setLayoutParams(params);
		titleView.setTextSize(1, 13.3F);
		titleView.setTextColor(-11842745);
		headerLayout.addView(titleView);

		params = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(activity, 24), CommonUtils.dpToPx(activity, 24));
		params.addRule(11, -1);
		params.addRule(10, -1);
		ImageView closeButton = new ImageView(activity);
		closeButton.setLayoutParams(params);
		closeButton.setOnClickListener(new PayExplainOrErrorViewClickListener(this));
		imageLoader.setStateBackground(closeButton, "qihoo_close_button_normal.png",
				"qihoo_close_button_pressed.png", "qihoo_close_button_pressed.png", version);
		headerLayout.addView(closeButton);

		// The dialog has a fixed size of 295x190 dp, so the header, body and button all have to
		// fit inside that box.
		LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(activity, 295),
				CommonUtils.dpToPx(activity, 190));
		dialogLayout = new LinearLayout(activity);
		dialogLayout.setLayoutParams(dialogParams);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		// Medium-density screens get the image stored under the "Mdpi/" prefix; all other
		// densities get the default image.
		if (CommonUtils.isMdpi(activity))
			imageLoader.setBackground(dialogLayout, "Mdpi/qihoo_popup_bg.9.png", this.version);
		else {
			imageLoader.setBackground(dialogLayout, "qihoo_popup_bg.9.png", this.version);
		}

		addView(dialogLayout);

		dialogLayout.addView(headerLayout);

		LinearLayout bodyLayout = new LinearLayout(activity);
		bodyLayout.setLayoutParams(new LayoutParams(-1, -2));
		bodyLayout.setGravity(17);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.addView(bodyLayout);

		bodyView = new TextView(activity);
		// These params belong to the scroll view, not the text: an 85 dp tall window with 18 dp
		// side and top margins. The text inside it is full width and wraps to its content height,
		// so longer text scrolls within the 85 dp window.
		LayoutParams bodyParams = new LayoutParams(-2, CommonUtils.dpToPx(activity, 85));
		bodyParams.leftMargin = CommonUtils.dpToPx(activity, 18);
		bodyParams.rightMargin = CommonUtils.dpToPx(activity, 18);
		bodyParams.topMargin = CommonUtils.dpToPx(activity, 18);
		bodyView.setLayoutParams(new LayoutParams(-1, -2));
		bodyView.setText(PayMessages.getMessage(TextKey.retry_for_recharge));
		bodyView.setTextSize(1, 13.3F);
		bodyView.setTextColor(-11842745);
		// Adds 3.4 px of extra spacing and multiplies each line's height by 1.2.
		bodyView.setLineSpacing(3.4F, 1.2F);

		bodyScroll = new ScrollView(activity);
		bodyScroll.setLayoutParams(bodyParams);
		bodyScroll.addView(bodyView);
		bodyLayout.addView(bodyScroll);

		LayoutParams buttonParams = new LayoutParams(CommonUtils.dpToPx(activity, 200),
				CommonUtils.dpToPx(activity, 40));
		// The confirm button is 200x40 dp with a 10 dp gap below it, inside the fixed-height
		// dialog.
		buttonParams.bottomMargin = CommonUtils.dpToPx(activity, 10);

		confirmButton = new Button(activity);
		confirmButton.setLayoutParams(buttonParams);
		confirmButton.setGravity(17);
		confirmButton.setTextColor(-8031128);
		confirmButton.setTextSize(1, 13.3F);
		confirmButton.setText(PayMessages.getMessage(TextKey.confirm));
		confirmButton.setOnClickListener(clickListener);

		imageLoader.setStateBackground(confirmButton, "qihoo_button_normal.9.png",
				"qihoo_button_pressed.9.png", "qihoo_button_pressed.9.png", this.version);

		bodyLayout.addView(confirmButton);
	}

	public static Intent getIntent(PayExplainOrErrorView peorView) {
		return peorView.intent;
	}

	public static Activity getActivity(PayExplainOrErrorView peorView) {
		return peorView.activity;
	}

	public static boolean isExplainMode(PayExplainOrErrorView peorView) {
		return peorView.explainMode;
	}

	/**
	 * Only hides the view. It stays attached and keeps its texts, mode and listeners.
	 */
	public final void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * With explain true, the title goes to the header and the content to the body, left-aligned (3
	 * is LEFT). The body scroll becomes wrap-content with 18, 18, 18 and 15 dp margins, and the
	 * confirm button is hidden. With explain false, the header is cleared, title becomes the
	 * centred body text and content is ignored. The scroll then gets a fixed 65 dp height and a 30
	 * dp top margin, and the button reappears. Each call replaces the scroll's params entirely.
	 */
	public void setExplain(boolean explain, String title,
			String content) {
		explainMode = explain;
		if (explain) {
			titleView.setText(title);
			bodyView.setText(content);
			bodyView.setGravity(3);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
			params.leftMargin = CommonUtils.dpToPx(this.activity, 18);
			params.rightMargin = CommonUtils.dpToPx(this.activity, 18);
			params.topMargin = CommonUtils.dpToPx(this.activity, 18);
			params.bottomMargin = CommonUtils.dpToPx(this.activity, 15);
			this.bodyScroll.setLayoutParams(params);
			this.confirmButton.setVisibility(View.GONE);
		} else {
			this.titleView.setText("");
			this.bodyView.setText(title);
			this.bodyView.setGravity(17);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, CommonUtils.dpToPx(this.activity, 65));
			params.leftMargin = CommonUtils.dpToPx(this.activity, 18);
			params.rightMargin = CommonUtils.dpToPx(this.activity, 18);
			params.topMargin = CommonUtils.dpToPx(this.activity, 30);
			params.gravity = 17;
			this.bodyScroll.setLayoutParams(params);
			this.confirmButton.setVisibility(View.VISIBLE);
		}
	}
}
