/*
 * Builds a fixed-size picker for card values. The constructor lays out a framed box with a title
 * and an empty ScrollView, and createChoiceCardMoney fills that scroll area with one row per entry
 * of cardMoneyValues, marking one row as checked. setPayTplView must run before
 * createChoiceCardMoney, because the bank code of payTplView.payType decides which half of each
 * value pair is shown and which default applies. All rows share one click listener, and the static
 * getters expose the rows, skin, version and payTplView to code outside the instance.
 */
package com.garvotor.outsdk.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvotor.outsdk.CardMoneyClickListener;
import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.PayEventListener;
import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCardMoney extends LinearLayout {

	// 外部提供
	private String currentCardMoney;

	// 内部变量
	private ScrollView scrollView = null;
	private PayTplView payTplView = null;
	private String insdkVersion = null;
	private Activity activity = null;
	private ResourceLoader skin = null;
	private ChoiceCardMoney self = null;
	private Handler handler;
	private Intent intent;

	// 内部变量
	private List moneyViews = new ArrayList();
	/**
	 * Each entry is "a:b". The first part is used when the bank code is the unique-card code
	 * tested in createChoiceCardMoney, and the second part otherwise, so "200:300" shows 200 for
	 * that card and 300 for the others.
	 */
	private String cardMoneyValues[] = { "5:10", "10:20", "30:30", "50:50",
			"100:100", "200:300", "500:500" };
	private CardMoneyClickListener clickListener = new CardMoneyClickListener(
			this, (byte) 0);
	// 输入输出回调接口
	public PayEventListener operationChanges = null;

	public ChoiceCardMoney(Activity ctx, Handler handler, Intent intent) {
		super(ctx);
		this.activity = ctx;
		this.handler = handler;
		this.intent = intent;
		this.insdkVersion = this.intent
				.getStringExtra("insdk_version");
		skin = ResourceLoader.getInstance(activity);

		// 设置对外View的vg
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);

		// 创建垂直布局
		LinearLayout layout = new LinearLayout(activity);
		// The box is fixed at 200 by 250 dp, so a long list scrolls inside scrollView rather than
		// making the box grow.
		layout.setLayoutParams(new LayoutParams(CommonUtils.dpToPx(activity,
				200.0f), CommonUtils.dpToPx(activity, 250.0f)));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// 加载边框圈
		skin.setBackground(layout, "qihoo_pup_bg.9.png", insdkVersion);
		addView(layout);

		// 创建内部选择金额logo
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, CommonUtils.dpToPx(mContext, 5.0f), 0,
				CommonUtils.dpToPx(mContext, 5.0f));
		TextView moneyLogo = new TextView(activity);
		moneyLogo.setLayoutParams(lp);
		moneyLogo.setText("请选择充值卡面值");
		moneyLogo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		moneyLogo.setTextColor(0xFF4B4B47);
		layout.addView(moneyLogo);

		// 创建垂直滚动条
		RelativeLayout.LayoutParams scrollLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(activity);
		scrollView.setLayoutParams(scrollLp);
		scrollView.setClickable(true);
		scrollView.setFillViewport(true);
		layout.addView(scrollView);

		self = this;
	}

	/**
	 * 获取上次选中的按钮索引
	 * 
	 * @param uniqueCard
	 * @return 返回选中按钮的索引，未找到时为0
	 */
	private int findSelectedIndex(final boolean uniqueCard) {
		// Returns 0 when nothing matches, so the first row is checked. currentCardMoney must be
		// non-null here; createChoiceCardMoney always assigns it before calling.
		int idx = 0;
		for (int i = 0; i < cardMoneyValues.length; i++) {
			String cardMoneyValue = cardMoneyValues[i];
			String[] moneys = cardMoneyValue.split(":");
			String tmpMoney = uniqueCard ? moneys[0] : moneys[1];
			if (currentCardMoney.equals(tmpMoney)) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	/**
	 * 过滤充值卡面值里的‘元’字
	 * 
	 * @return 过滤后的字符串
	 */
	public static String stripYuanSuffix(final String in) {
		String out = null;
		if (in != null) {
			// Splits at every 元 and keeps the text before the first one, so "50元" gives "50". A
			// lone "元" splits into only empty parts, which split drops, so it yields null, as null
			// input does.
			String[] symbols = in.split("元");
			if (symbols.length > 0)
				out = symbols[0];
		}
		return out;
	}

	/**
	 * 充值卡面值后面增加‘元’字
	 * 
	 * @return 增加后的字符串
	 */
	public static String addYuanSuffix(String in) {
		String out = null;
		if (in != null) {
			// Null stays null, and "20" becomes "20元".
			out = in + "元";
		}
		return out;
	}

	public final void createChoiceCardMoney(PayType payType) {
		boolean uniqueCard = "QIHUCARD".equals(payTplView.payType.bankCode);// 360充值卡
		// A ScrollView accepts only one direct child, so the previous list must be removed before
		// the new dynamicPart is added.
		scrollView.removeAllViews();
		currentCardMoney = payType.getPayTypeCode();
		// With no code from payType, a default is chosen by bank code. Each default matches the
		// first pair under its rule: "10" is the second part of "5:10" and "5" is the first part.
		// "0" matches nothing, so all three cases end on index 0.
		if (currentCardMoney == null) {
			String bankCode = payTplView.payType.bankCode;
			if ("MOBILE_CARD".equals(bankCode))
				currentCardMoney = "10";
			else if ("QIHUCARD".equals(bankCode))
				currentCardMoney = "5";
			else
				currentCardMoney = "0";
		}
		String logMsg = "createChoiceCardMoney: mCurCardmoney= "
				+ currentCardMoney + " paytype=" + payType.bankCode;
		DebugLog.log();
		int selectedIndex = findSelectedIndex(uniqueCard);
		// 创建列表内容的vg
		LinearLayout dynamicPart = new LinearLayout(activity);
		dynamicPart.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		dynamicPart.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(dynamicPart);
		for (int i = 0; i < cardMoneyValues.length; i++) {
			String cardMoneyValue = cardMoneyValues[i];
			String[] values = cardMoneyValue.split(":");
			String attrTag = uniqueCard ? values[0] : values[1];
			// 添加分割线
			View lineView = null;
			LayoutParams lineLp = null;
			lineView = new View(mContext);
			lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
			lineView.setLayoutParams(lineLp);
			lineView.setBackgroundDrawable(skin.getDrawable("line.9.png",
					insdkVersion));
			dynamicPart.addView(lineView);
			// 是否被选中
			String moneyName = addYuanSuffix(attrTag);
			// Only the row at selectedIndex gets the checked icon; every other row gets the
			// unchecked one.
			boolean selected = (i == selectedIndex);
			TextView moneyView = new TextView(activity);
			moneyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils
					.dpToPx(activity, 45.0f)));
			moneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
			moneyView.setTextColor(0xFF4B4B47);
			moneyView.setGravity(Gravity.CENTER_VERTICAL);
			// 设置图片
			String pageName = null;
			if (selected)
				pageName = "single_choice_checked.png";
			else
				pageName = "single_choice_unchecked.png";
			skin.setCompoundDrawables(moneyView, null, null, pageName,
					insdkVersion);
			moneyView.setText(moneyName);
			// Every row shares the single clickListener built with this view, and each row is also
			// appended to moneyViews for getMoneyViews.
			moneyView.setOnClickListener(clickListener);
			moneyViews.add(moneyView);

			dynamicPart.addView(moneyView);
		}
	}

	/* 跟pluginView挂钩 */
	public void setPayTplOperationChanges(PayEventListener listener) {
		// A null argument is ignored, so it never clears a listener that is already set.
		if (listener != null)
			this.operationChanges = listener;
	}

	/* 跟pluginView挂钩 */
	public void setPayTplView(PayTplView mPayTplView) {
		payTplView = mPayTplView;

	}

	public static List<TextView> getMoneyViews(ChoiceCardMoney _this) {
		// Hands out the same list instance that the rows are appended to.
		return _this.moneyViews;
	}

	public static String getInsdkVersion(ChoiceCardMoney _this) {
		return _this.insdkVersion;
	}

	public static ResourceLoader getSkin(ChoiceCardMoney _this) {
		return _this.skin;
	}

	public static PayTplView getPayTplView(ChoiceCardMoney _this) {
		return _this.payTplView;
	}

	public static ChoiceCardMoney getSelf(ChoiceCardMoney _this) {
		return _this.self;
	}

}
