/*
 * Builds a payment-history screen from code. It stacks a header row (a title and a toggle), a
 * ListView of records with a loading footer, a dropdown filter panel and an empty-state layout.
 * loadRecords starts a PayHistoryTask for the current record type, using the adapter's row count
 * as the offset, and hands it loadCallback. The isRequesting flag blocks overlapping requests
 * until clearRequesting resets it. Scroll callbacks request the next page once the footer becomes
 * the last visible row. The public static accessors expose private fields and flags to the
 * listener and callback classes that are built with this view.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.PayHistoryTask;
import com.garvotor.outsdk.PayRecordAdapter;
import com.garvotor.outsdk.RecordQueryCallback;
import com.garvotor.outsdk.RecordTabClick;
import com.garvotor.outsdk.RecordViewCloseClick;
import com.garvotor.outsdk.RecordViewToggleClick;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.StateCounter;

public class PayRecordView extends RelativeLayout implements
		AbsListView.OnScrollListener {

	/**
	 * 是否正在加载，为true时滚动到底部不再触发加载更多
	 */
	private boolean isLoading = false;

	/**
	 * Set when loadRecords starts a request; while it is true, further loadRecords calls return at
	 * once. Only clearRequesting sets it back to false, so no further page loads until that is
	 * called.
	 */
	private boolean isRequesting = false;

	private PayRecordAdapter recordAdapter;

	/**
	 * Filter value written into the request intent as the "Type" extra; it starts as "succ" and is
	 * changed through setRecordType.
	 */
	private String recordType = "succ";

	/**
	 * Type of the rows currently held by the adapter. Starting it empty makes the first
	 * loadRecords count as a type change, so that call writes the Type extra into the intent.
	 */
	private String lastRecordType = "";

	private ListView recordList;

	private Handler handler;

	private RelativeLayout headerLayout;

	private TextView headerTitleText;

	private RelativeLayout dropdownPanel;

	private TextView allRecordItem, successRecordItem, failRecordItem;

	/**
	 * One listener instance is shared by all three dropdown items; as a field initializer it runs
	 * before the constructor body, with this view passed in.
	 */
	private OnClickListener tabClickListener = new RecordTabClick(this);

	private TextView successRecordHeaderText;

	/**
	 * Singleton from StateCounter.getInstance; this class only stores it and hands it out through
	 * getConfig.
	 */
	private StateCounter config;

	private LinearLayout emptyLayout;

	private Context context;

	private ResourceLoader imageLoader;

	/**
	 * Request intent passed to every PayHistoryTask; loadRecords writes the Type extra into it in
	 * place, and setPayInfo replaces it.
	 */
	private Intent intent;

	private TextView noRecordText;

	private TextView loadingFooter;

	/**
	 * Adapter position of the last row, the loading footer, as seen by the latest onScroll with
	 * more than one row; it stays at 1 until then.
	 */
	private int lastVisibleIndex = 1;

	private String themeName;

	/**
	 * Builds the whole view tree at once. In this RelativeLayout, children added later draw on
	 * top, so the order header, list, dropdown panel, empty layout puts the panel and the empty
	 * state over the list.
	 */
	public PayRecordView(Context context, Intent intent,String themeName, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.themeName = themeName;
		this.intent = intent;
		this.imageLoader = ResourceLoader.getInstance(context);
		this.config = StateCounter.getInstance();
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
		LayoutParams headerLayoutParams = new LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				CommonUtils.dpToPx(context, 40));
		headerLayoutParams.leftMargin = CommonUtils.dpToPx(context, 14);
		headerLayoutParams.rightMargin = CommonUtils.dpToPx(context, 14);
		headerLayout = new RelativeLayout(context);
		// The list and the dropdown panel both refer to this id in their BELOW rules, so all three
		// must change together.
		headerLayout.setId(1000010);
		headerLayout.setLayoutParams(headerLayoutParams);
		addView(headerLayout);
		LayoutParams headerTitleParams = new LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				CommonUtils.dpToPx(context, 30));
		// -1 is RelativeLayout.TRUE, which switches the rule on.
		headerTitleParams.addRule(CENTER_VERTICAL, -1);
		headerTitleText = new TextView(context);
		headerTitleText.setLayoutParams(headerTitleParams);
		headerTitleText.setText(PayMessages
				.getMessage(TextKey.my_pay_record_text));
		headerTitleText
				.setTextColor(-11909049);
		headerTitleText.setGravity(Gravity.CENTER_VERTICAL);
		headerTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				13.3F);
		headerTitleText.setSingleLine(true);
		headerLayout.addView(headerTitleText);
		RelativeLayout.LayoutParams successRecordHeaderLayoutParams = new LayoutParams(
				CommonUtils.dpToPx(context, 105),
				CommonUtils.dpToPx(context, 30));
		successRecordHeaderLayoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
		successRecordHeaderLayoutParams.addRule(CENTER_VERTICAL, -1);
		successRecordHeaderText = new TextView(context);
		successRecordHeaderText.setId(10000011);
		successRecordHeaderText
				.setLayoutParams(successRecordHeaderLayoutParams);
		successRecordHeaderText.setText("    "
				+ PayMessages.getMessage(TextKey.pay_success_record));
		successRecordHeaderText.setTextColor(-8425401);
		successRecordHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				12.0F);
		successRecordHeaderText.setGravity(Gravity.CENTER_VERTICAL);
		successRecordHeaderText.setSingleLine(true);
		imageLoader.setStateBackground(successRecordHeaderText,
				"history_normal.9.png", "history_pressed.9.png",
				"history_pressed.9.png", themeName);
		// Tapping the header toggle goes to RecordViewToggleClick, which receives this view;
		// getDropdownPanel gives outside code access to the panel.
		successRecordHeaderText.setOnClickListener(new RecordViewToggleClick(
				this));
		headerLayout.addView(successRecordHeaderText);
		RelativeLayout.LayoutParams listLayoutParams = new LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		listLayoutParams.addRule(BELOW, 1000010);
		recordList = new ListView(context);
		recordList.setLayoutParams(listLayoutParams);
		// With the scrolling cache off and a cache color hint of 0, the transparent list is not
		// filled with a solid color while it scrolls.
		recordList.setScrollingCacheEnabled(false);
		recordList.setFadingEdgeLength(0);
		recordList.setCacheColorHint(0);
		recordList.setBackgroundColor(Color.TRANSPARENT);
		recordList.setDividerHeight(0);
		addView(recordList);
		// The same 8dp is used three ways: as a negative top margin pulling the panel up over the
		// header's bottom edge, as the panel's side margins and as each item's side margins.
		int dropdownPanelMargin = CommonUtils.dpToPx(context, 8);
		RelativeLayout.LayoutParams dropdownPanelLayoutParams = new LayoutParams(
				-1, -1);
		dropdownPanelLayoutParams.addRule(BELOW, 1000010);
		dropdownPanelLayoutParams.topMargin = -dropdownPanelMargin;
		dropdownPanelLayoutParams.leftMargin = dropdownPanelMargin;
		dropdownPanelLayoutParams.rightMargin = dropdownPanelMargin;
		this.dropdownPanel = new RelativeLayout(context);
		this.dropdownPanel.setLayoutParams(dropdownPanelLayoutParams);
		// The panel fills the area below the header, so a tap on it outside the three items goes
		// to RecordViewCloseClick.
		this.dropdownPanel.setOnClickListener(new RecordViewCloseClick(this));
		android.widget.RelativeLayout.LayoutParams dropdownParams = new android.widget.RelativeLayout.LayoutParams(
				-2, -2);
		dropdownParams.rightMargin = CommonUtils.dpToPx(context, 2);
		dropdownParams.addRule(11, -1);
		LinearLayout dropdownLayout = new LinearLayout(context);
		dropdownLayout.setLayoutParams(dropdownParams);
		// Orientation 1 is LinearLayout.VERTICAL, so the three filter items stack top to bottom.
		dropdownLayout.setOrientation(1);
		dropdownLayout.setBackgroundDrawable(imageLoader.getDrawable(
				"history_drop_down.bg.9.png", this.themeName));
		this.dropdownPanel.addView(dropdownLayout);
		int itemWidth = CommonUtils.dpToPx(context, 114);
		int itemHeight = CommonUtils.dpToPx(context, 36);
		// All three items share this one params object, so a change to it resizes all of them.
		android.widget.LinearLayout.LayoutParams dropdownItemLayoutParams = new android.widget.LinearLayout.LayoutParams(
				itemWidth, itemHeight);
		dropdownItemLayoutParams.leftMargin = dropdownPanelMargin;
		dropdownItemLayoutParams.rightMargin = dropdownPanelMargin;
		dropdownItemLayoutParams.topMargin = CommonUtils.dpToPx(context, 2);
		dropdownItemLayoutParams.bottomMargin = CommonUtils.dpToPx(context, 2);
		this.allRecordItem = new TextView(context);
		this.allRecordItem.setLayoutParams(dropdownItemLayoutParams);
		this.allRecordItem.setTextColor(-8425401);
		this.allRecordItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				14.7F);
		this.allRecordItem.setText(PayMessages
				.getMessage(TextKey.pay_all_record));
		this.allRecordItem.setGravity(Gravity.CENTER);
		this.allRecordItem.setOnClickListener(this.tabClickListener);
		dropdownLayout.addView(this.allRecordItem);
		// The success item starts with the selected style, the same one updateTabStyle applies for
		// true, to match the initial recordType "succ".
		this.successRecordItem = new TextView(context);
		this.successRecordItem.setLayoutParams(dropdownItemLayoutParams);
		this.successRecordItem
				.setTextColor(-1744344);
		this.successRecordItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				14.7F);
		this.successRecordItem.setText(PayMessages
				.getMessage(TextKey.pay_success_record));
		this.successRecordItem.setGravity(Gravity.CENTER);
		this.successRecordItem.setBackgroundDrawable(imageLoader.getDrawable(
				"qihoo_listitem_bg.9.png", this.themeName));
		this.successRecordItem.setOnClickListener(this.tabClickListener);
		dropdownLayout.addView(this.successRecordItem);
		this.failRecordItem = new TextView(context);
		this.failRecordItem.setLayoutParams(dropdownItemLayoutParams);
		this.failRecordItem.setTextColor(-8425401);
		this.failRecordItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				14.7F);
		this.failRecordItem.setText(PayMessages
				.getMessage(TextKey.pay_fail_record));
		this.failRecordItem.setGravity(Gravity.CENTER);
		this.failRecordItem.setOnClickListener(this.tabClickListener);
		dropdownLayout.addView(this.failRecordItem);
		// The panel starts hidden; hideDropdown hides it again when it is showing.
		this.dropdownPanel.setVisibility(View.GONE);
		addView(this.dropdownPanel);

		// Reuses the root's MATCH_PARENT params, so the empty state covers the whole view; it
		// stays hidden until something shows it through getEmptyLayout.
		this.emptyLayout = new LinearLayout(context);
		this.emptyLayout.setLayoutParams(layoutParams);
		this.emptyLayout.setGravity(Gravity.CENTER);
		this.emptyLayout.setVisibility(View.GONE);
		addView(this.emptyLayout);
		/**
		 * 添加底部加载更多的指示器
		 */
		this.loadingFooter = new TextView(this.context);
		this.loadingFooter.setText(PayMessages
				.getMessage(TextKey.loading));
		this.loadingFooter.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				14.0F);
		this.loadingFooter.setTextColor(-11842745);
		// The footer is added before setAdapter, which older Android versions require. It always
		// occupies the last list position, which is where lastVisibleIndex points.
		this.recordList.addFooterView(this.loadingFooter);
		/**
		 * 设置ListView滚动事件
		 */
		this.recordList.setOnScrollListener(this);
		/**
		 * 实例化ListView的数据管理器
		 */
		this.recordAdapter = new PayRecordAdapter(this.context,
				this.themeName);
		/**
		 * 关联ListView和数据管理器
		 */
		this.recordList.setAdapter(this.recordAdapter);
		this.noRecordText = new TextView(context);
		this.noRecordText.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));
		this.noRecordText.setCompoundDrawablePadding(CommonUtils.dpToPx(
				context, 15));
		// Medium-density screens load the icon from the Mdpi folder, all others from the default
		// path.
		if (CommonUtils.isMdpi(this.context)) {
			this.imageLoader.setCompoundDrawables(this.noRecordText, null,
					"Mdpi/qihoo_inficon.png", null, this.themeName);
		} else {
			this.imageLoader.setCompoundDrawables(this.noRecordText, null,
					"qihoo_inficon.png", null, this.themeName);
		}
		this.noRecordText.setText(PayMessages
				.getMessage(TextKey.no_recharge_record));
		this.noRecordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				24.0F);
		this.noRecordText.setTextColor(-3429035);
		this.noRecordText.setGravity(Gravity.CENTER);
		this.emptyLayout.addView(this.noRecordText);
	}
	/**
	 * 
	 * 描述：接收支付信息
	 * @param intent
	 */
	public void setPayInfo(Intent intent) {
		// Later loads use this intent. Only when the screen_orientation extra is false is the
		// alternate background set; a true or missing value leaves the background unchanged.
		// getExtras() returning null would throw here.
		this.intent = intent;
		if(!(this.intent.getExtras().getBoolean("screen_orientation", true))) {
			this.setBackgroundDrawable(this.imageLoader.getDrawable(
					"vertical_right_bg.9.png", this.themeName));
		}
	}
	/**
	 * 
	 * 描述：切换下拉框选项的选中/未选中样式
	 *
	 * @param recordview
	 * @param tabItem
	 * @param tabState
	 */
	public static void updateTabStyle(PayRecordView recordview,TextView tabItem,boolean tabState) {
		// Selected items get the list-item background and the highlight color, and the rest get a
		// transparent background and the normal color. The constructor sets the same colors
		// directly, so both places must stay in step.
		if (tabState) {
			tabItem.setBackgroundDrawable(recordview.imageLoader.getDrawable("qihoo_listitem_bg.9.png",recordview.themeName));
			tabItem.setTextColor(-1744344);
		}else {
			tabItem.setBackgroundColor(Color.TRANSPARENT);
			tabItem.setTextColor(-8425401);
		}
	}

	private void setLoadingVisible(boolean visible) {
		if (visible) {
			this.loadingFooter.setVisibility(View.VISIBLE);
		}else {
			this.loadingFooter.setVisibility(View.GONE);
		}
	}

	public final void loadIfEmpty() {
		// A filled list is not refetched, so calling this again leaves loaded pages alone.
		if (this.recordAdapter.getCount() == 0) {
			loadRecords();
		}
	}

	public final void loadRecords() {
		if (isRequesting) {
			return;
		}
		isRequesting = true;
		// When the filter changed since the last load, the old rows are cleared and the new Type
		// is written into the intent, so the offset below drops to 0. Example: with 20 "succ" rows
		// loaded and the type changed, the adapter empties and the task is built with offset 0.
		if (!this.lastRecordType.equals(this.recordType)) {
			this.recordAdapter.clearRecords();
			this.recordAdapter.notifyDataSetChanged();
			this.setLoadingVisible(true);
			this.lastRecordType = this.recordType;
			this.intent.putExtra("Type", this.recordType);
		}
		// The adapter count is the paging offset: with 20 rows loaded, the task is built with 20.
		// Results arrive through loadCallback.
		new PayHistoryTask(this.context, this.recordAdapter.getCount(),this.intent).start(this.loadCallback);
		// The request is started even with no connection; the toast only tells the user, and
		// isRequesting stays set until clearRequesting runs.
		if (!CommonUtils.isNetworkConnected(this.context)) {
			Toast.makeText(context, PayMessages
					.getMessage(TextKey.network_not_connected),Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Although declared below the constructor, this initializer runs with the other field
	 * initializers before the constructor body, so loadCallback is ready for any loadRecords call.
	 */
	private RecordQueryCallback loadCallback = new RecordQueryCallback(this, (byte) 0);

	public final void hideDropdown() {
		if (this.dropdownPanel.getVisibility() == View.VISIBLE) {
			this.dropdownPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * 描述：滚动监听事件提供接口，这里是获得index
	 *
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer, so this records the footer's position. Example: 20
		// records plus the footer gives 21 and lastVisibleIndex 20. With only the footer (count
		// 1), the old value is kept.
		if (totalItemCount > 1) {
			this.lastVisibleIndex = totalItemCount - 1;
			DebugLog.log();
		}
	}
	/**
	 * 描述：滚动状态变化监听，滚动到最后一项时加载更多
	 *
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		DebugLog.log();
		// Any scroll-state change while the footer is the last visible row shows the footer and
		// asks for the next page; every other change hides the footer. isLoading gates this path,
		// while isRequesting separately guards loadRecords.
		if (!this.isLoading && view.getLastVisiblePosition() == this.lastVisibleIndex) {
			this.setLoadingVisible(true);
			loadRecords();
		}else {
			this.setLoadingVisible(false);
		}
	}
	
	/**
	 *
	 * 描述：设置订单类型
	 *
	 * @param recordview
	 * @param recordType
	 * @return
	 */
	public static String setRecordType(PayRecordView recordview,String recordType) {
		// Only stores the type; the list is cleared and refetched on the next loadRecords, which
		// compares it with lastRecordType.
		recordview.recordType = recordType;
		return recordview.recordType;
	}
	
	/**
	 * 描述：获取全部tab
	 *
	 * @param recordview
	 * @return
	 */
	public static TextView getAllRecordItem(PayRecordView recordview){
		return recordview.allRecordItem;
	}

	/**
	 * 
	 * 描述：获取成功tab
	 *
	 * @param recordview
	 * @return
	 */
	public static TextView getSuccessRecordHeader(PayRecordView recordview){
		return recordview.successRecordHeaderText;
	}
	

	/**
	 * 
	 * 描述：获取成功subtab
	 *
	 * @param recordview
	 * @return
	 */
	public static TextView getSuccessRecordItem(PayRecordView recordview){
		return recordview.successRecordItem;
	}
	
	/**
	 * 
	 * 描述：获取失败subtab
	 *
	 * @param recordview
	 * @return
	 */
	public static TextView getFailRecordItem(PayRecordView recordview){
		return recordview.failRecordItem;
	}
	
	/**
	 * 
	 * 描述：获取StateCounter实例
	 *
	 * @param recordview
	 * @return
	 */
	public static StateCounter getConfig(PayRecordView recordview){
		return recordview.config;
	}
	
	/**
	 * 
	 * 描述：获取EmptyLayout
	 *
	 * @param recordview
	 * @return
	 */
	public static LinearLayout getEmptyLayout(PayRecordView recordview){
		return recordview.emptyLayout;
	}
	
	/**
	 * 
	 * 描述：获取记录列表
	 *
	 * @param recordview
	 * @return
	 */
	public static ListView getRecordList(PayRecordView recordview){
		return recordview.recordList;
	}
	
	/**
	 * 
	 * 描述：获取记录适配器
	 *
	 * @param recordview
	 * @return
	 */
	public static PayRecordAdapter getRecordAdapter(PayRecordView recordview){
		return recordview.recordAdapter;
	}
	
	/**
	 * 
	 * 描述：获取上下文
	 *
	 * @param recordview
	 * @return
	 */
	public static Context getAppContext(PayRecordView recordview){
		return recordview.context;
	}
	
	/*
	 * 以下为供外部类访问私有字段--辅助方法
	 */
	/**
	 * 描述：获取下拉panel
	 *
	 * @param recordview
	 * @return
	 */
	public static RelativeLayout getDropdownPanel(PayRecordView recordview){
		return recordview.dropdownPanel;
	}
	
	/**
	 * 
	 * 描述：隐藏加载指示器
	 *
	 * @param recordview
	 */
	public static void hideLoading(PayRecordView recordview){
		// Hides the footer without touching the loading flags.
		recordview.setLoadingVisible(false);
	}
	
	/**
	 * 
	 * 描述：清除是否请求数据标志
	 *
	 * @param recordview
	 * @return
	 */
	public static boolean clearRequesting(PayRecordView recordview){
		// Reopens loadRecords for new requests; returns the new value, always false.
		recordview.isRequesting = false;
		return recordview.isRequesting;
	}
	
	/**
	 * 
	 * 描述：设置isLoading的值
	 *
	 * @param recordview
	 * @param isLoading
	 * @return
	 */
	public static boolean setLoading(PayRecordView recordview , boolean isLoading){
		// Controls whether reaching the footer in onScrollStateChanged may start a load; returns
		// the value just set.
		recordview.isLoading = isLoading;
		return recordview.isLoading;
	}

}
