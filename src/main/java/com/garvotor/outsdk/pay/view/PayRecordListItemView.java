/*
 * Builds one row of the payment record list as a background container with two RelativeLayout
 * rows. The top row shows the order_account label, the order id beside it, and a status text
 * pinned to the right. The bottom row shows the pay type name, the amount, the yuan unit, and the
 * creation time pinned to the right. The constructor builds this fixed structure once, and
 * bindRecord only sets texts, so the same item can show different records by calling bindRecord
 * again.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvotor.outsdk.OrderRecord;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayRecordListItemView extends LinearLayout {
    private Context context;
    // 页面元素变量
    private RelativeLayout headerRow;
    private LinearLayout contentLayout;
    private TextView accountLabel;
    private TextView accountValue;
    private TextView statusView;
    private RelativeLayout footerRow;
    private TextView moneyText;
    private TextView amountText;
    private TextView unitText;
    private TextView timeText;

    // items相对定位ID
    private static int accountLabelId = 1000001;
    private static int accountValueId = 1000002;
    private static int statusId = 1000003;
    private static int reservedId = 1000004;
    private static int amountId = 1000005;
    private static int unitId = 1000006;
    private static int moneyId = 1000008;
    private static int timeId = 1000009;

    private ResourceLoader skinHelper = null;

    /**
     * PayRecordListItemView的构造方法
     */
    public PayRecordListItemView(Context context, String insdkVersion) {
        super(context);
        this.context = context;
        skinHelper = ResourceLoader.getInstance(context);
        /* 创建外层LinearLayout容器 */
        LinearLayout.LayoutParams matchParentParams = new LinearLayout.LayoutParams(-1, -1);
        matchParentParams.leftMargin = CommonUtils.dpToPx(context, 2);
        matchParentParams.rightMargin = CommonUtils.dpToPx(context, 5);
        matchParentParams.topMargin = CommonUtils.dpToPx(context, 3);
        matchParentParams.bottomMargin = CommonUtils.dpToPx(context, 3);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(matchParentParams);

        this.skinHelper.setBackground(contentLayout, "qihoo_listitem_bg.9.png", insdkVersion);
        this.addView(contentLayout);

        /** 创建内部layout1容器：获取内部子view的LayoutParams */
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
        rowParams.topMargin = CommonUtils.dpToPx(context, 5);
        rowParams.bottomMargin = CommonUtils.dpToPx(context, 5);
        headerRow = new RelativeLayout(context);
        headerRow.setLayoutParams(rowParams);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(headerRow);

        RelativeLayout.LayoutParams wcParams = new RelativeLayout.LayoutParams(-2, -2);
        wcParams.leftMargin = CommonUtils.dpToPx(this.context, 10);
        accountLabel = new TextView(this.context);
        accountLabel.setId(accountLabelId);
        accountLabel.setLayoutParams(wcParams);
        accountLabel.setText(PayMessages.getMessage(TextKey.order_account));
        accountLabel.setTextColor(0xff4a4847);
        accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        headerRow.addView(accountLabel);

        RelativeLayout.LayoutParams relativeWCParams = new RelativeLayout.LayoutParams(-2, -2);
        // The order id follows directly after the label, with no margin.
        relativeWCParams.addRule(RelativeLayout.RIGHT_OF, accountLabelId);
        accountValue = new TextView(this.context);
        accountValue.setId(accountValueId);
        accountValue.setLayoutParams(relativeWCParams);
        accountValue.setTextColor(0xff4a4847);
        accountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        accountValue.setSingleLine(true);
        headerRow.addView(accountValue);

        RelativeLayout.LayoutParams rightWCParams = new RelativeLayout.LayoutParams(-2, -2);
        // -1 is RelativeLayout.TRUE, which pins the status text to the row's right edge, 10dp in.
        rightWCParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rightWCParams.rightMargin = CommonUtils.dpToPx(this.context, 10);
        statusView = new TextView(this.context);
        statusView.setId(statusId);
        statusView.setLayoutParams(rightWCParams);
        statusView.setTextColor(0xff39ad33);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        statusView.setSingleLine(true);
        headerRow.addView(statusView);

        /** 创建内部layout2容器:获取内部子view的LayoutParams */
        LinearLayout.LayoutParams layout2Params = new LinearLayout.LayoutParams(-1, -2);
        layout2Params.bottomMargin = CommonUtils.dpToPx(context, 5);
        footerRow = new RelativeLayout(context);
        footerRow.setLayoutParams(layout2Params);
        footerRow.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(footerRow);

        RelativeLayout.LayoutParams wwParams = new RelativeLayout.LayoutParams(-2, -2);
        wwParams.leftMargin = CommonUtils.dpToPx(this.context, 10);
        moneyText = new TextView(this.context);
        moneyText.setId(moneyId);
        moneyText.setLayoutParams(wwParams);
        moneyText.setSingleLine(true);
        moneyText.setTextColor(0xff4a4847);
        moneyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        footerRow.addView(moneyText);

        RelativeLayout.LayoutParams textWWParams = new RelativeLayout.LayoutParams(-2, -2);
        textWWParams.leftMargin = CommonUtils.dpToPx(this.context, 2);
        // The bottom row chains left to right: pay type name, then the amount 2dp after it, then
        // the unit right of the amount.
        textWWParams.addRule(RelativeLayout.RIGHT_OF, moneyId);
        amountText = new TextView(this.context);
        amountText.setId(amountId);
        amountText.setLayoutParams(textWWParams);
        amountText.setSingleLine(true);
        amountText.setTextColor(0xffff6600);
        amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        footerRow.addView(amountText);

        RelativeLayout.LayoutParams wwParams2 = new RelativeLayout.LayoutParams(-2, -2);
        wwParams2.rightMargin = CommonUtils.dpToPx(this.context, 2);
        wwParams2.addRule(RelativeLayout.RIGHT_OF, amountId);
        unitText = new TextView(this.context);
        unitText.setId(unitId);
        unitText.setLayoutParams(wwParams2);
        unitText.setSingleLine(true);
        unitText.setText(PayMessages.getMessage(TextKey.yuan));
        unitText.setTextColor(0xff4a4847);
        unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        footerRow.addView(unitText);

        RelativeLayout.LayoutParams rightWWPrams = new RelativeLayout.LayoutParams(-2, -2);
        // The time is pinned right like the status above, so both right columns end 10dp from the
        // edge.
        rightWWPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rightWWPrams.rightMargin = CommonUtils.dpToPx(this.context, 10);
        timeText = new TextView(this.context);
        timeText.setId(timeId);
        timeText.setLayoutParams(rightWWPrams);
        timeText.setTextColor(0xffb8ad8d);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        timeText.setSingleLine(true);
        footerRow.addView(timeText);

        DebugLog.log();
    }

    /**
     * 将订单记录显示到视图中
     */
    public final void bindRecord(OrderRecord record) {
        boolean isPaySuccessful = false;
        // Only status 0 counts as success; any other value shows the pay_fail text.
        isPaySuccessful = record.status == 0;
        String status = isPaySuccessful ? PayMessages.getMessage(TextKey.pay_succeed) : PayMessages.getMessage(TextKey.pay_fail);
        statusView.setText(status);
        // The order id goes in the slot after the order_account label.
        accountValue.setText(record.orderId);
        // 将long型的数据格式化
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(new Date(record.createdTime));
        timeText.setText(time);
        // Cents are shown as yuan without trailing zeros: 2000 shows as 20, 1999 as 19.99, 50 as
        // 0.5.
        amountText.setText(CommonUtils.fenToYuan(record.amount));
        // moneyText holds the pay type name, shown before the amount.
        moneyText.setText(record.payTypeName);
        DebugLog.log();
    }
}
