/*
 * Builds a full-screen, scrollable page shown when a web page cannot be opened. The page holds an
 * illustration, an error line, a divider, a refresh prompt, and two tappable image tiles labelled
 * WIFI and 2G/3G. The constructor builds the whole view tree once and wires the refresh text and
 * each tile to its own listener object, each created with this view. Code outside the class
 * reaches the private state through the static accessors. It changes tile state through the two
 * toggle methods, which flip wifiOn or mobileOn and swap the matching tile's background image.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.RetryCallback;
import com.garvotor.outsdk.NotOpenViewCallbackListener;
import com.garvotor.outsdk.NotOpenViewFlightModeListener;
import com.garvotor.outsdk.NotOpenViewWifiListener;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;

public class NotOpenView extends LinearLayout {
	private TextView refreshButton = null;
	private TextView wifiSwitch = null;
	private TextView mobileDataSwitch = null;
	/**
	 * Starts true to match the Wi-Fi tile's first "open" image, so the first toggleWifi call draws
	 * the closed image.
	 */
	public boolean wifiOn = true;
	/**
	 * Starts false to match the 2G/3G tile's first "3g_close" image, so the first toggleMobileData
	 * call draws the open image. Neither flag reads or changes any device setting in this class;
	 * the flags only track which image each tile shows.
	 */
	public boolean mobileOn = false;
	private Context context = null;
	/**
	 * Never assigned here, so getRetryCallback returns null unless code elsewhere sets it.
	 */
	private RetryCallback retryCallback = null;
	/**
	 * These listeners are created during field initialisation, before the constructor body runs,
	 * so at that moment the child views they are later attached to are still null.
	 */
	private NotOpenViewCallbackListener refreshListener = new NotOpenViewCallbackListener(this, (byte) 0);
	private NotOpenViewWifiListener wifiListener = new NotOpenViewWifiListener(this, (byte) 0);
	private NotOpenViewFlightModeListener mobileListener = new NotOpenViewFlightModeListener(this, (byte) 0);
	private String version;
	private ResourceLoader imageLoader;

	public NotOpenView(Context context, String version) {
		super(context);
		this.context = context;
		this.version = version;
		// The loader is kept in a field because the static toggle methods use it again long after
		// construction, together with the stored version string.
		imageLoader = ResourceLoader.getInstance(this.context);
		// In these layout params, -1 is MATCH_PARENT and -2 is WRAP_CONTENT, and they mean the
		// same throughout these files.
		setLayoutParams(new LayoutParams(-1, -1));
		setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
		ScrollView scrollView = new ScrollView(this.context);
		scrollView.setLayoutParams(scrollParams);
		// -1 is opaque white. Making the scroll view clickable lets it consume taps so they do not
		// fall through to views beneath this page. fillViewport stretches the content to the
		// screen height when the content is shorter.
		scrollView.setBackgroundColor(-1);
		scrollView.setClickable(true);
		scrollView.setFillViewport(true);
		addView(scrollView);

		LinearLayout mainContainer = new LinearLayout(this.context);
		mainContainer.setLayoutParams(new LayoutParams(-1, -1));
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mainContainer);

		// The image is 158x85 dp, converted to pixels for the screen density. Gravity 17 is
		// CENTER, which centres the image horizontally inside the vertical container.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(this.context, 158), CommonUtils.dpToPx(this.context, 85));
		layoutParams.gravity = 17;
		layoutParams.topMargin = CommonUtils.dpToPx(this.context, 20);
		layoutParams.bottomMargin = CommonUtils.dpToPx(this.context, 30);

		ImageView anzaiImage = new ImageView(this.context);
		anzaiImage.setLayoutParams(layoutParams);
		this.imageLoader.setImage(anzaiImage, "can_not_open_page_anzai.png", version);
		mainContainer.addView(anzaiImage);

		TextView textView = new TextView(this.context);
		textView.setLayoutParams(new LayoutParams(-1, -2));
		textView.setGravity(17);
		textView.setText(PayMessages.getMessage(TextKey.web_page_error));
		textView.setTextColor(-10658467);
		// Unit 1 is COMPLEX_UNIT_DIP, so every text size set this way in these files is in dp
		// rather than pixels.
		textView.setTextSize(1, 22);
		mainContainer.addView(textView);

		layoutParams = new LinearLayout.LayoutParams(-1, -2);
		layoutParams.bottomMargin = CommonUtils.dpToPx(this.context, 25);
		layoutParams.topMargin = CommonUtils.dpToPx(this.context, 25);
		layoutParams.rightMargin = CommonUtils.dpToPx(this.context, 0);
		layoutParams.leftMargin = CommonUtils.dpToPx(this.context, 0);
		ImageView lineImage = new ImageView(this.context);
		lineImage.setLayoutParams(layoutParams);
		// FIT_XY stretches the divider image across the full MATCH_PARENT width instead of keeping
		// its own aspect ratio.
		lineImage.setScaleType(ImageView.ScaleType.FIT_XY);
		this.imageLoader.setImage(lineImage, "can_not_open_page_line.png", version);
		mainContainer.addView(lineImage);

		LinearLayout restartContainer = new LinearLayout(this.context);
		restartContainer.setLayoutParams(new LayoutParams(-1, -2));
		// Centres the restart prompt and the refresh text side by side on a single row.
		restartContainer.setGravity(17);
		mainContainer.addView(restartContainer);

		textView = new TextView(this.context);
		textView.setLayoutParams(new LayoutParams(-2, -2));
		textView.setText(PayMessages.getMessage(TextKey.restart_then_refresh));
		textView.setTextColor(-5131855);
		textView.setTextSize(1, 18);
		restartContainer.addView(textView);

		this.refreshButton = new TextView(this.context);
		this.refreshButton.setLayoutParams(new LayoutParams(-2, -2));
		// 16 is CENTER_VERTICAL, which lines the refresh text up vertically with the drawable
		// attached next to it.
		this.refreshButton.setGravity(16);
		this.refreshButton.setText(PayMessages.getMessage(TextKey.refresh));
		this.refreshButton.setTextColor(-7546334);
		this.refreshButton.setTextSize(1, 18);
		imageLoader.setCompoundDrawables(this.refreshButton, "can_not_open_page_refresh.png", null, null, version);
		this.refreshButton.setOnClickListener(refreshListener);
		restartContainer.addView(this.refreshButton);

		layoutParams = new LinearLayout.LayoutParams(-1, -2);
		layoutParams.topMargin = CommonUtils.dpToPx(this.context, 20);
		LinearLayout switchContainer = new LinearLayout(this.context);
		switchContainer.setLayoutParams(layoutParams);
		switchContainer.setGravity(17);
		mainContainer.addView(switchContainer);

		LinearLayout wifiContainer = new LinearLayout(this.context);
		wifiContainer.setLayoutParams(new LayoutParams(-2, -2));
		wifiContainer.setOrientation(LinearLayout.VERTICAL);
		switchContainer.addView(wifiContainer);

		// Each tile is 86x76 dp with a 5 dp margin on every side. A tile is a TextView that is
		// never given text, so it shows only its background image.
		LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(this.context, 86),
				CommonUtils.dpToPx(this.context, 76));
		int sideSize = CommonUtils.dpToPx(this.context, 5);
		switchParams.setMargins(sideSize, sideSize, sideSize, sideSize);
		this.wifiSwitch = new TextView(this.context);
		this.wifiSwitch.setLayoutParams(switchParams);
		this.wifiSwitch.setGravity(17);
		this.imageLoader.setBackground(this.wifiSwitch, "can_not_open_page_wifi_open.png", version);
		this.wifiSwitch.setOnClickListener(wifiListener);
		wifiContainer.addView(this.wifiSwitch);

		textView = new TextView(this.context);
		textView.setLayoutParams(new LayoutParams(-2, -2));
		textView.setGravity(17);
		// The label is only as wide as its text and would otherwise sit at the container's left
		// edge. The 22 dp left padding moves it right, under the tile above it.
		textView.setPadding(CommonUtils.dpToPx(this.context, 22), 0, 0, 0);
		textView.setText("WIFI");
		textView.setTextColor(-10658467);
		textView.setTextSize(1, 18);
		wifiContainer.addView(textView);

		LinearLayout mobileDataContainer = new LinearLayout(this.context);
		mobileDataContainer.setLayoutParams(new LayoutParams(-2, -2));
		mobileDataContainer.setOrientation(LinearLayout.VERTICAL);
		switchContainer.addView(mobileDataContainer);

		layoutParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(this.context, 86),
				CommonUtils.dpToPx(this.context, 76));
		sideSize = CommonUtils.dpToPx(this.context, 5);
		layoutParams.setMargins(sideSize, sideSize, sideSize, sideSize);
		this.mobileDataSwitch = new TextView(this.context);
		// shares the Wi-Fi switch's params; the ones built just above stay unused
		this.mobileDataSwitch.setLayoutParams(switchParams);
		// Starts with the closed image, matching the initial mobileOn = false.
		this.imageLoader.setBackground(this.mobileDataSwitch, "can_not_open_page_3g_close.png", version);
		this.mobileDataSwitch.setOnClickListener(mobileListener);
		mobileDataContainer.addView(this.mobileDataSwitch);

		textView = new TextView(this.context);
		textView.setLayoutParams(new LayoutParams(-2, -2));
		textView.setGravity(17);
		textView.setPadding(CommonUtils.dpToPx(this.context, 22), 0, 0, 0);
		textView.setText("2G/3G");
		textView.setTextColor(-10658467);
		textView.setTextSize(1, 18);
		mobileDataContainer.addView(textView);
	}

	/**
	 * Static accessors take the view as an argument and return one of its private fields, so code
	 * outside the class can read them without public getters.
	 */
	public static RetryCallback getRetryCallback(NotOpenView notOpenView) {
		return notOpenView.retryCallback;
	}

	/**
	 * Returns the Context passed to the constructor. The constructor does not require that Context
	 * to be an Activity.
	 */
	public static Context getHostContext(NotOpenView notOpenView) {
		return notOpenView.context;
	}

	/**
	 * Flips the flag first, then picks the image from the new value, so the tile always shows the
	 * state after the tap. Calling it twice returns both the flag and the image to where they
	 * started.
	 */
	public static void toggleWifi(NotOpenView notOpenView) {
		notOpenView.wifiOn = !notOpenView.wifiOn;
		if (notOpenView.wifiOn)
			notOpenView.imageLoader
					.setBackground(notOpenView.wifiSwitch, "can_not_open_page_wifi_open.png", notOpenView.version);
		else
			notOpenView.imageLoader.setBackground(notOpenView.wifiSwitch, "can_not_open_page_wifi_close.png",
					notOpenView.version);
	}

	/**
	 * Uses the same flip-then-redraw order as toggleWifi, applied to mobileDataSwitch. From the
	 * initial false, one call sets true and draws "3g_open"; a second call sets false and draws
	 * "3g_close".
	 */
	public static void toggleMobileData(NotOpenView notOpenView) {
		notOpenView.mobileOn = !notOpenView.mobileOn;
		if (notOpenView.mobileOn)
			notOpenView.imageLoader.setBackground(notOpenView.mobileDataSwitch, "can_not_open_page_3g_open.png",
					notOpenView.version);
		else
			notOpenView.imageLoader.setBackground(notOpenView.mobileDataSwitch, "can_not_open_page_3g_close.png",
					notOpenView.version);
	}
}
