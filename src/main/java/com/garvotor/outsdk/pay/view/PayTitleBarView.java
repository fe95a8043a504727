/*
 * Builds the top bar of the pay screens: a title image centered at the top, a stretched divider
 * placed under it through the title's id, and a close button at the top right whose clicks go to
 * TitleBarBackClick. getActivity lets outside code reach the stored activity.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.TitleBarBackClick;

public class PayTitleBarView extends RelativeLayout {

	private Activity activity = null;

	private RelativeLayout.LayoutParams titleBarParams = null;

	private RelativeLayout.LayoutParams closeButtonParams = null;

	private ImageView closeButton = null;

	public PayTitleBarView(Activity activity, String themeName) {
		super(activity);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height from the children.
		this.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
		this.activity = activity;
		ResourceLoader imageLoader = ResourceLoader.getInstance(this.activity);
		/**
		 * 设置标题布局参数
		 */
		this.titleBarParams = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(
				this.activity, 104), CommonUtils.dpToPx(this.activity, 18));
		// CENTER_IN_PARENT with ALIGN_PARENT_TOP centers the title horizontally while pinning it
		// to the top edge.
		this.titleBarParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		this.titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		ImageView titleImage = new ImageView(this.activity);
		titleImage.setLayoutParams(this.titleBarParams);
		// The divider's BELOW rule refers to this id, so the two must match.
		titleImage.setId(10000);
		imageLoader.setBackground(titleImage,
				"title_name.png", themeName);
		this.addView(titleImage);
		/**
		 * 设置底部背景
		 */
		RelativeLayout.LayoutParams bottomBgParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomBgParams.addRule(RelativeLayout.BELOW, 10000);
		// 2dp gap between the title and the divider.
		bottomBgParams.topMargin = CommonUtils.dpToPx(this.activity, 2);
		ImageView frameLine = new ImageView(this.activity);
		frameLine.setLayoutParams(bottomBgParams);
		frameLine.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.setBackground(frameLine,
				"qihoo_frame_line.9.png", themeName);
		this.addView(frameLine);
		/**
		 * 设置叉号布局
		 */
		this.closeButtonParams = new LayoutParams(CommonUtils.dpToPx(
				this.activity, 24), CommonUtils.dpToPx(this.activity, 24));
		this.closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		this.closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
				RelativeLayout.TRUE);
		this.closeButton = new ImageView(this.activity);
		this.closeButton.setLayoutParams(this.closeButtonParams);
		// The listener receives this view, and getActivity gives access to its activity.
		this.closeButton.setOnClickListener(new TitleBarBackClick(this));
		imageLoader.setStateBackground(this.closeButton,
				"qihoo_close_button_normal.png",
				"qihoo_close_button_pressed.png",
				"qihoo_close_button_pressed.png", themeName);
		this.addView(this.closeButton);
	}

	/**
	 *
	 * 描述：获取主Activity
	 *
	 * @param payview
	 * @return
	 */
	public static Activity getActivity(PayTitleBarView payview){
		return payview.activity;
	}
}
