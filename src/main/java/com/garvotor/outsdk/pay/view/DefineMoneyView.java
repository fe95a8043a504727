/*
 * Builds the amount area of the payment page: a stack of rows with four amount buttons each, plus
 * an optional row with a numeric field for a custom amount. setMoney rebuilds all of it for a
 * PayType. It clears the old state, creates enough rows, labels and tags the visible buttons with
 * whole amounts, picks a selected button from the saved preference or the first button, and sets
 * the unit text. Choosing an amount goes through selectMoney, which tells every registered
 * IntCallback. Listener classes built with this view reach its private state through the static
 * methods that take the instance as an argument.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.DefineMoneyClickListener;
import com.garvotor.outsdk.DefineMoneyTextWatcher;
import com.garvotor.outsdk.DefineMoneyTouchListener;
import com.garvotor.outsdk.IntCallback;
import com.garvotor.outsdk.PrefsStore;
import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 支付页面，充值金额区域
 */
public class DefineMoneyView extends LinearLayout {
    /**
     * Holds every button made by createMoneyRow, in row order, whether visible or not. After
     * setMoney, index i matches payType.options[i].
     */
    private ArrayList moneyViews = new ArrayList();
    private DefineMoneyClickListener moneyClickListener = new DefineMoneyClickListener(this);

    // 引用外部payTplView
    private PayTplView payTplView;

    private int selectedIndex;

    // 自定义数量框
    private EditText customEdit;

    private LinearLayout customRow;

    // 内部维护变量
    private LinearLayout moneyRows;

    private ResourceLoader skin;

    private Context context;

    private String insdkVersion;

    private int selectedMoney = 0;

    /**
     * A whole-unit amount (cents divided by 100) assigned in setMoney from payType.maxMoney; it is
     * 100000 until then.
     */
    private int maxMoney = 100000;

    private boolean inputSelected = false;

    // 当前金额单位
    private String unit = PayMessages.getMessage(TextKey.yuan);

    private ArrayList moneyChangeListeners = new ArrayList();

    public DefineMoneyView(Context context, String insdkVersion) {
        super(context);

        this.context = context;
        this.insdkVersion = insdkVersion;
        skin = ResourceLoader.getInstance(context);

        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setOrientation(LinearLayout.VERTICAL);

        moneyRows = new LinearLayout(context);
        moneyRows.setLayoutParams(lp);
        moneyRows.setOrientation(LinearLayout.VERTICAL);
        addView(moneyRows);

        customRow = new LinearLayout(context);
        customRow.setLayoutParams(lp);
        addView(customRow);

        // 创建自输入金额输入框左侧标签
        lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView moneyLogo = new TextView(context);
        moneyLogo.setLayoutParams(lp);
        moneyLogo.setText(PayMessages.getMessage(TextKey.other_amount));
        moneyLogo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        moneyLogo.setTextColor(0xFF4B4B47);
        customRow.addView(moneyLogo);

        lp = new LayoutParams(CommonUtils.dpToPx(context,200.0f), CommonUtils.dpToPx(context,32.0f));
        // 创建自输入金额
        customEdit = new EditText(context);
        customEdit.setLayoutParams(lp);
        customEdit.setHint(PayMessages.getMessage(TextKey.input_integer));
        customEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        skin.setBackground(customEdit, "qihoo_textbox.9.png", insdkVersion);
        customEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        // Text changes and touches on the custom field go to helper classes that receive this
        // view, and long-press is turned off on the field.
        customEdit.addTextChangedListener(new DefineMoneyTextWatcher(this));
        customEdit.setLongClickable(false);
        customEdit.setOnTouchListener(new DefineMoneyTouchListener(this));
        customRow.addView(customEdit);
    }

    public static int setSelectedIndex(DefineMoneyView _this, int val) {
        return _this.selectedIndex = val;
    }

    public static PayTplView getPayTplView(DefineMoneyView _this) {
        return _this.payTplView;
    }

    private void selectMoney(int idx) {
        // The value passed is stored both as selectedIndex and as selectedMoney, then sent to the
        // listeners. setMoney passes the whole amount, for example 10 for an option of 1000.
        selectedIndex = idx;
        selectedMoney = idx;
        notifyMoneyChanged(selectedMoney);
    }

    /**
     * Compares by identity: only the button that is v turns on and all others turn off. A null v
     * turns every button off.
     */
    public static void updateSelection(DefineMoneyView _this, View v) {
        TextView tv = null;
        ArrayList dataSet = _this.moneyViews;
        Iterator iterator = dataSet.iterator();
        while (iterator.hasNext()) {
            tv = (TextView) iterator.next();
            // 更新所有按钮选中状态
            if (null != v)
                _this.setSelectedMoneyView(tv, tv == v);
            else
                _this.setSelectedMoneyView(tv, false);
        }
    }

    public static boolean setInputSelected(DefineMoneyView _this, boolean val) {
        return _this.inputSelected = val;
    }

    public static EditText getCustomEdit(DefineMoneyView _this) {
        return _this.customEdit;
    }

    private void notifyMoneyChanged(int money) {
        // Returns early when there are no listeners; otherwise the callbacks run in the order they
        // were added.
        if (null == moneyChangeListeners || 0 == moneyChangeListeners.size())
            return;
        Iterator iterator = moneyChangeListeners.iterator();
        while (iterator.hasNext()) {
            IntCallback callback = (IntCallback) iterator.next();
            callback.onResult(money);
        }
    }

    public static void notifyMoneyChangedFor(DefineMoneyView _this, int money) {
        _this.notifyMoneyChanged(money);
    }

    public static int getSelectedIndex(DefineMoneyView _this) {
        return _this.selectedIndex;
    }

    private LinearLayout createMoneyRow() {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 充值金额horizontal布局
        lp.weight = 1;
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(lp);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 单行内充值金额按钮垂直布局
        for (int j = 0; j < 4; j++) {
            LinearLayout col = new LinearLayout(context);
            col.setLayoutParams(lp);
            row.addView(col);

            LayoutParams moneyLp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 25.0f));
            // 边距设在行与列共用的布局参数上
            lp.rightMargin = CommonUtils.dpToPx(context, 8.0f);
            lp.leftMargin = CommonUtils.dpToPx(context, 8.0f);
            lp.weight = 1;
            // 充值金额按钮
            TextView moneyView = new TextView(context);
            col.addView(moneyView);
            moneyView.setLayoutParams(moneyLp);
            moneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
            moneyView.setTextColor(0xFFFFFFFF);
            moneyView.setGravity(Gravity.CENTER);
            // Each row holds four equal-weight columns. Buttons start INVISIBLE, which, unlike
            // GONE, keeps their space, so a part-filled last row keeps the same column widths.
            moneyView.setVisibility(View.INVISIBLE);
            skin.setBackground(moneyView, "qihoo_radiobuttonoff.9.png", insdkVersion);
            moneyViews.add(moneyView);
        }
        return row;
    }

    // 找到自输入金额坐标点
    public static int[] getCustomEditLocation(final DefineMoneyView _this) {
        int[] customEditLocation = new int[]{0, 0};
        // Fills the array with the field's top-left corner in window coordinates.
        _this.customEdit.getLocationInWindow(customEditLocation);
        return customEditLocation;
    }

    public static String getUnit(DefineMoneyView _this) {
        return _this.unit;
    }

    public static int getMaxMoney(DefineMoneyView _this) {
        return _this.maxMoney;
    }

	/*
     * control中实现对外提供的接口，判断自输入自输入金额是否为当前选中状态
	 */
    public final boolean isInputSelected() {
        return inputSelected;
    }

	/*
     * control中实现对外提供的接口，气泡显示时将其隐藏
	 */
    public final void submitIfValid() {
        // Its only effect is hiding the bubble when one is showing; payTplView must be set first.
        if (payTplView.isBubbleShowing())
            payTplView.hideBubble();
    }

	/*
     * control中实现对外提供的接口，默认选中第一个充值按钮
	 */
    public void setDefaultSelectedMoney() {
        // Checks only index 0 and turns all other buttons off.
        int idx = 0;
        int size = moneyViews.size();
        while (idx < size) {
            TextView tv = (TextView) moneyViews.get(idx);
            if (idx == 0) {
                // The tag is read back as text. After setMoney it is the Integer amount, so a tag
                // of 10 gives selectMoney(10).
                Object moneyObj = tv.getTag();
                String moneyStr = "" + moneyObj;
                int money = Integer.parseInt(CommonUtils.digitsOnly(moneyStr));
                if (!"null".equals(moneyStr)) {
                    selectMoney(money);
                }
                setSelectedMoneyView(tv, true);
            } else {
                setSelectedMoneyView(tv, false);
            }
            idx++;
        }
    }

	/*
	 * 根据支付方式重建充值金额按钮：用户保存过充值信息时选中保存的金额，
	 * 否则默认选中第一个金额
	 *
	 * @ payType 具体支付方式
	 */

    public void setMoney(PayType payType) {

        // Each option is an amount in cents, possibly with non-digit characters that
        // CommonUtils.digitsOnly removes.
        String[] moneyStrings = payType.options;
        // Clears the custom field, then hides, unchecks and drops the tag of every existing button
        // before the rows are rebuilt.
        customEdit.setText("");
        // 重置默认充值金额按钮
        Iterator iterator = moneyViews.iterator();
        TextView tv = null;
        while (iterator.hasNext()) {
            tv = (TextView) iterator.next();
            tv.setVisibility(View.INVISIBLE);
            setSelectedMoneyView(tv, false);
            // 支付方式切换时删除tag
            tv.setTag("");
        }

        // capacity is the number of options. The maximum below is converted from cents to whole
        // units with truncation, so 150050 becomes 1500.
        int capacity = moneyStrings.length;
        // 最大充值金额
        this.maxMoney = payType.maxMoney / 100;
        this.inputSelected = false;
        // 当不同充值方式时 显示不同单位
        if ("360bi".equals(payType.bankCode))
            this.unit = PayMessages.getMessage(TextKey.coin);
        else
            this.unit = PayMessages.getMessage(TextKey.yuan);
        // 默认充值按钮创建
        moneyRows.removeAllViews();
        // Emptied before createMoneyRow refills it, so indexes 0 to capacity-1 refer to the new
        // buttons only.
        moneyViews.clear();
        // The row count is the option count divided by four, rounded up. Six options give 6/4 = 1,
        // plus 1 for the remainder, so 2 rows and 8 buttons, with the last two staying invisible.
        int moneyNum = capacity / 4;
        // 充值金额较多时 需要创建多行来显示
        if (capacity % 4 != 0)
            moneyNum += 1;
        int row = 0;
        while (row < moneyNum) {
            LayoutParams moneyRowlp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            moneyRowlp.weight = 1;
            moneyRowlp.bottomMargin = CommonUtils.dpToPx(context, 5.0f);
            moneyRows.addView(createMoneyRow(), moneyRowlp);
            row++;
        }
        // 如果存在用户已经保存的充值信息 首先取出
        String moneyStr = PrefsStore.getLastMoney(context);
        String tempTpl = PrefsStore.getLastBankCode(context);
        int money = 0;
        int i = 0;
        // 取出默认充值按钮具体金额值
        boolean selectDefaultMoney = true;
        while (i < capacity) {
            TextView moneyView = (TextView) moneyViews.get(i);
            moneyView.setVisibility(View.VISIBLE);
            moneyView.setOnClickListener(moneyClickListener);
            String str = moneyStrings[i];
            money = Integer.parseInt(CommonUtils.digitsOnly(str)) / 100;
            // 判断用户保存的充值金额和当前按钮金额 如果一致 设置选中
            int rmoney = 0;
            if (moneyStr.length() != 0)
                rmoney = Integer.parseInt(CommonUtils.digitsOnly(moneyStr)) / 100;
            // With no saved amount, the first button is selected. Otherwise a button is selected
            // when its whole amount equals the saved one and the saved bank code equals this pay
            // type's; for example, saved "2000" with the same bank code selects the button for 20.
            // If nothing matched, selectDefaultMoney stays true and the first button is chosen
            // after the loop.
            if (i == 0 && rmoney == 0) {
                selectMoney(money);
                setSelectedMoneyView(moneyView, true);
                selectDefaultMoney = false;
            } else {
                if (money == rmoney && payType.bankCode.equals(tempTpl)) {
                    selectMoney(money);
                    setSelectedMoneyView(moneyView, true);
                    selectDefaultMoney = false;
                }
            }
            // 对于充值方式为360币的 需要显示充值币值
            String tempStr = "";
            if ("360bi".equals(payType.bankCode))
                tempStr = money + this.unit;
            else
                tempStr = money + this.unit;
            // The label is the whole amount followed by the current unit. The tag keeps the amount
            // as an Integer for setDefaultSelectedMoney.
            moneyView.setText(tempStr);
            moneyView.setTag(money);
            i++;
        }
        if (selectDefaultMoney)
            setDefaultSelectedMoney();

        String payTplParent = payType.tpl;
        if ("360bi".equals(payTplParent) || "JCARD".equals(payTplParent))
            // 360币或JCARD时，显示其他金额输入行
            customRow.setVisibility(View.VISIBLE);
        else
            customRow.setVisibility(View.GONE);
    }

	/*
     * 对外提供接口
	 */

    public void setMoneyChangesListener(IntCallback listener) {
        // Null and already-added listeners (compared with equals) are ignored, so each callback is
        // told once per change.
        if (listener != null && !moneyChangeListeners.contains(listener)) {
            moneyChangeListeners.add(listener);
        }
    }

	/*
     * 设置外部pluginView变量值
	 */

    public void setPayTplView(PayTplView view) {
        payTplView = view;
    }

    public void setSelectedMoneyView(TextView textView, boolean selected) {
        // Selection is shown only by swapping the on and off backgrounds; no other state changes
        // here.
        if (selected)
            skin.setBackground(textView, "qihoo_radiobuttonon.9.png", this.insdkVersion);
        else
            skin.setBackground(textView, "qihoo_radiobuttonoff.9.png", this.insdkVersion);
    }
}
