/*
 * Builds a title bar in code: a back button on the left and a centered title with a logo drawable,
 * over a nine-patch background. Clicks on the back area go to a TitleBarBackListener built with
 * this bar, and the static getter exposes the RegisterEventHandler set through
 * setOperationListener to code holding the bar.
 */
package com.garvotor.outsdk.register.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvotor.outsdk.RegisterEventHandler;
import com.garvotor.outsdk.TitleBarBackListener;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.CommonUtils;

public class RegisterTitleBar extends FrameLayout {
	private String sdkVersion;
	private Activity activity;
	private ResourceLoader resourceLoader;
    private TextView titleView;

	private RegisterEventHandler operationListener;
	/**
	 * This constructor only calls super: it builds no children and sets no fields, since titleView
	 * is created only by the String constructor.
	 */
	public RegisterTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * The context must be an Activity, as it is cast here.
	 */
	public RegisterTitleBar(Context context, String sdkVersion) {
		super(context);
		this.activity = (Activity)context;
		this.sdkVersion = sdkVersion;
		this.resourceLoader = ResourceLoader.getInstance(this.activity);


		//Background
		resourceLoader.setBackground(this, "reg_title_bg.9.png", this.sdkVersion);

		//Left
		FrameLayout imageContainer = new FrameLayout(context);
		// The back area is a fixed 42dp wide and fills the bar's height; the click target is this
		// container, not the small arrow image.
		addView(imageContainer, new FrameLayout.LayoutParams(CommonUtils.dpToPx(this.activity, 42.0F), -1));
		resourceLoader.setStateBackground(imageContainer, "reg_title_btn_back_normal.9.png", "reg_title_btn_back_press.9.png", null, sdkVersion);
		
		ImageView backImageView = new ImageView(context);
		backImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		resourceLoader.setImage(backImageView, "reg_title_back.png", sdkVersion);
		
		// The arrow is sized 10 by 14 dp and centered inside the container (gravity 17 is CENTER).
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(CommonUtils.dpToPx(this.activity, 10.0F), CommonUtils.dpToPx(this.activity, 14.0F));
		backParams.gravity = 17;
		imageContainer.addView(backImageView, backParams);
		
		imageContainer.setOnClickListener(new TitleBarBackListener(this));
		
		//Center
		this.titleView = new TextView(context);
		this.titleView.setGravity(17);
		this.titleView.setTextColor(-1);

		this.resourceLoader.setCompoundDrawables(this.titleView, "reg_logo.png", null, null, this.sdkVersion);
		
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		this.titleView.setText("  360账号注册");
		
		// The title is wrap-content wide, 34dp tall and centered in the bar.
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, CommonUtils.dpToPx(this.activity, 34.0F));
		titleParams.gravity = 17;
		addView(this.titleView, titleParams);
	}


	public void setOperationListener(RegisterEventHandler listener) {
		this.operationListener = listener;
	}

	/**
	 * Replaces the default title text set in the constructor.
	 */
	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public static RegisterEventHandler getOperationListener(RegisterTitleBar titleBar)  {
		return titleBar.operationListener;
	}

}
