/*
 * An amount picker: a grid of tappable amount cells, three per row, above an optional row with a
 * numeric text field for another amount. setMoney rebuilds the grid from a PayType, showing each
 * option divided by 100 with a unit text from PayMessages. It preselects either the amount and
 * bank code last stored in PrefsStore or the first option, and it shows the input row only for
 * some templates. Every selection goes through selectIndex to the registered IntCallback
 * listeners, and static accessors expose private state to code holding an instance. setPayTplView
 * must be called first, since touches and setMoney both query the PayTplView bubble.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.IntCallback;
import com.garvotor.outsdk.DefineMoneyViewTouchListener;
import com.garvotor.outsdk.DefineMoneyViewEditorActionListener;
import com.garvotor.outsdk.DefineMoneyViewTagClickListener;
import com.garvotor.outsdk.DefineMoneyViewTextWatcher;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.PrefsStore;
import com.garvotor.outsdk.CommonUtils;

import java.util.ArrayList;

public class DefineMoneyView extends LinearLayout
{
  private PayTplView payTplView = null;
  /**
   * Holds an amount, not a position: selectIndex stores the same value here and in selectedMoney.
   */
  private int selectedIndex;
  private LinearLayout inputLayout;
  private String version;
  /**
   * Cells in row-major order; rows are padded to three cells, so this list can be longer than the
   * options, and the extra cells stay invisible.
   */
  private ArrayList moneyViews = new ArrayList();
  private EditText editText;
  private DefineMoneyViewTagClickListener moneyClickListener = new DefineMoneyViewTagClickListener(this);
  private int selectedMoney = 0;
  /**
   * Replaced in setMoney by the pay type's maxMoney divided by 100.
   */
  private int maxMoney = 100000;
  private LinearLayout topLayout;
  private boolean customInput = false;
  private String unit = PayMessages.getMessage(TextKey.yuan);
  private Context context;
  private ArrayList changeListeners = new ArrayList();
  private ResourceLoader resourceHelper;

  public DefineMoneyView(Context context, String version)
  {
    super(context);
    this.context = context;
    this.version = version;
    this.resourceHelper = ResourceLoader.getInstance(context);

    // The same params object also serves topLayout below, so both get the 13dp top margin.
    LayoutParams params = new LayoutParams(-1, -2);
    params.topMargin = CommonUtils.dpToPx(this.context, 13.0F);
    setLayoutParams(params);
    setOrientation(1);

    this.topLayout = new LinearLayout(context);
    this.topLayout.setLayoutParams(params);
    this.topLayout.setOrientation(1);
    addView(this.topLayout);

    LayoutParams inputViewParams = new LayoutParams(-1, -2);
    inputViewParams.topMargin = CommonUtils.dpToPx(this.context, 13.0F);
    this.inputLayout = new LinearLayout(context);
    this.inputLayout.setLayoutParams(inputViewParams);
    addView(this.inputLayout);

    LayoutParams labelParams = new LayoutParams(-2, -2);
    labelParams.gravity = 17;
    TextView label = new TextView(context);
    label.setLayoutParams(labelParams);
    label.setText(PayMessages.getMessage(TextKey.other_amount));
    label.setTextSize(1, 13.3F);
    label.setTextColor(0xff4b4b47);
    this.inputLayout.addView(label);

    LayoutParams editParams = new LayoutParams(-1, CommonUtils.dpToPx(context, 40.0F));
    editParams.gravity = 17;

    this.editText = new EditText(context);
    this.editText.setLayoutParams(editParams);
    this.editText.setHint(PayMessages.getMessage(TextKey.input_integer));
    // Input type 2 is the number class, so the keyboard offers digits.
    this.editText.setInputType(2);
    this.resourceHelper.setBackground(this.editText, "qihoo_textbox.9.png", version);
    this.editText.setTextSize(1, 13.3F);
    this.editText.addTextChangedListener(new DefineMoneyViewTextWatcher(this));

    this.editText.setLongClickable(false);
    this.editText.setPadding(CommonUtils.dpToPx(context, 7.0F), 0, 0, 0);
    this.editText.setOnEditorActionListener(new DefineMoneyViewEditorActionListener(this, (byte) 0));
    this.editText.setOnTouchListener(new DefineMoneyViewTouchListener(this));
    this.inputLayout.addView(this.editText);
  }

  /**
   * Builds a horizontal row of three equal-weight cells, each holding one hidden TextView that is
   * appended to moneyViews.
   */
  private LinearLayout createMoneyRow()
  {
  	LayoutParams rowParams = new LayoutParams(-1, -2);
    rowParams.weight = 1.0F;
    LinearLayout linearLayout = new LinearLayout(this.context);
    linearLayout.setLayoutParams(rowParams);
    linearLayout.setOrientation(0);

    for (int i = 0; i < 3; i++) {
      LinearLayout innerLayout = new LinearLayout(this.context);
      innerLayout.setLayoutParams(rowParams);
      linearLayout.addView(innerLayout);

      LayoutParams lp = new LayoutParams(-1, CommonUtils.dpToPx(this.context, 35.0F));
      // The cells share rowParams, so this margin reaches all three cells; the row's own params
      // are replaced when setMoney adds it with columnParams.
      rowParams.rightMargin = CommonUtils.dpToPx(this.context, 4.0F);
      rowParams.weight = 1.0F;

      TextView entry = new TextView(this.context);
      innerLayout.addView(entry);
      entry.setLayoutParams(lp);
      entry.setTextSize(1, 14.0F);
      entry.setTextColor(-5726831);
      entry.setGravity(Gravity.CENTER);
      entry.setVisibility(View.INVISIBLE);
      this.resourceHelper.setBackground(entry, "vertical_radiobuttonoff.9.png", this.version);

      this.moneyViews.add(entry);
    }
    return linearLayout;
  }

   /**
    * Window coordinates of the text field, as an {x, y} pair.
    */
   public static int[] getLocation(DefineMoneyView view) {
     int[] location = new int[]{0, 0};
     view.editText.getLocationInWindow(location);
     return location;
   }

  public static int setIndex(DefineMoneyView view, int num)
  {
    view.selectedIndex = num;
    return num;
  }

   public static PayTplView getPayTplView(DefineMoneyView view) {
     return view.payTplView;
   }

   public static String getUnit(DefineMoneyView view) {
     return view.unit;
   }

  private void selectIndex(int index) {
    this.selectedIndex = index;

    this.selectedMoney = index;

    notifyMoneyListeners(this.selectedMoney);
  }

   /**
    * Highlights only sView among the cells and resets every other cell; a null sView resets all of
    * them.
    */
   public static void selectMoneyView(DefineMoneyView view, View sView) {
     for (TextView entryView  : ((ArrayList<TextView>)view.moneyViews))
     {
       if ((sView != null) && (entryView == sView))
         view.setSelectedMoneyView(entryView, true);
       else
         view.setSelectedMoneyView(entryView, false);
     }
   }

   public static boolean setCustomInputFlag(DefineMoneyView view, boolean customInput){
     view.customInput = customInput;
     return customInput;
   }

   public static EditText getEditText(DefineMoneyView view) {
     return view.editText;
   }

  /**
   * Calls the listeners in registration order and does nothing if there are none.
   */
  private void notifyMoneyListeners(int money) {
    if ((this.changeListeners == null) || (this.changeListeners.size() == 0)) {
      return;
    }
    for (IntCallback callback : ((ArrayList<IntCallback>)this.changeListeners))
    {
      callback.onResult(money);
    }
  }

   public static void notifyMoneyChanged(DefineMoneyView view, int money) {
     view.notifyMoneyListeners(money);
   }

   public static int getSelectedIndex(DefineMoneyView view) {
     return view.selectedIndex;
   }

   public static int getMaxMoney(DefineMoneyView view) {
     return view.maxMoney;
   }

  public final boolean isCustomInput() {
    return this.customInput;
  }

  public final void hideOptionsIfShown() {
    if (this.payTplView.isBubbleVisible()) {
      this.payTplView.hideBubble();
    }
  }
  /**
   * Only hides the bubble; returning false leaves the touch unconsumed.
   */
  @Override
  public boolean onTouchEvent(MotionEvent motionEvent)
  {
    hideOptionsIfShown();
    return false;
  }

  /**
   * Highlights the first cell and selects the amount in its tag, resetting the rest; with no
   * cells, nothing happens.
   */
  public void setDefaultSelectedMoney() {
    TextView firstView = null;
    for (int i = 0; i < this.moneyViews.size(); i++) {
      TextView view = (TextView)this.moneyViews.get(i);

      if (i == 0) {
        firstView = view;


        // A missing tag turns into the text "null"; parsing runs before that check, so it depends
        // on CommonUtils.digitsOnly handling such text.
        String tag = view.getTag()+"";
        // Tags set by setMoney are Integers, so a tag of 50 becomes "50" and selects 50.
        int money = Integer.parseInt(CommonUtils.digitsOnly(tag));

        if (!"null".equals(tag)) {
          selectIndex(money);
        }

        setSelectedMoneyView(firstView, true);
      }
      else
      {
        setSelectedMoneyView(view, false);
      }
    }
  }

  public void setMoney(PayType payType) {
    String[] options = payType.options;
    this.editText.setText("");
    for (TextView btn : ((ArrayList<TextView>)this.moneyViews))
    {
      btn.setVisibility(View.INVISIBLE);
      setSelectedMoneyView(btn, false);
      btn.setTag("");
    }

    int optionsLen = options.length;

    // For example, a maxMoney of 500000 becomes 5000.
    this.maxMoney = (payType.maxMoney / 100);
    hideOptionsIfShown();
    this.customInput = false;
    if ("360bi".equals(payType.bankCode))
      this.unit = PayMessages.getMessage(TextKey.coin);
    else {
      this.unit = PayMessages.getMessage(TextKey.yuan);
    }

    this.topLayout.removeAllViews();
    this.moneyViews.clear();

    // The row count rounds up: 7 options give 2 rows plus 1 for the remainder, so there are 9
    // cells and 2 stay hidden.
    int column = 3;
    int row = optionsLen / column;
    if (optionsLen % column != 0) {
      row++;
    }

    for (int i = 0; i < row; i++) {
      LayoutParams columnParams = new LayoutParams(-1, -2);
      columnParams.weight = 1.0F;
      columnParams.bottomMargin = CommonUtils.dpToPx(this.context, 5.0F);

      this.topLayout.addView(createMoneyRow(), columnParams);
    }

    // The last amount and bank code stored in PrefsStore decide the preselection below.
    String lastMoney = PrefsStore.getLastMoney(this.context);
    String lastPayTypeCode = PrefsStore.getLastBankCode(this.context);

    int lastMoneyMoney = 0;
    boolean needSetDefault = true;

    for (int i = 0; i < optionsLen; i++) {
      TextView view = (TextView)this.moneyViews.get(i);

      view.setVisibility(View.VISIBLE);
      view.setOnClickListener(this.moneyClickListener);

      // Options are stored in hundredths; "5000" shows as 50 followed by the unit.
      int optionFen = Integer.parseInt(CommonUtils.digitsOnly(options[i]));
      int money = optionFen / 100;

      // PrefsStore must return a non-null string; an empty one means there is no earlier amount,
      // and the first option is then selected.
      if (lastMoney.length() != 0) {
        int twoLevelLastMoney = Integer.parseInt(CommonUtils.digitsOnly(lastMoney));

        lastMoneyMoney = twoLevelLastMoney / 100;

      }

      // Without a stored amount of at least 100 (lastMoneyMoney stays 0), the first option is
      // selected; otherwise the option equal to the stored amount is selected, but only when the
      // bank code also matches. Example: a stored "3000" with the same bank code selects the
      // option "3000", shown as 30.
      if ((i == 0) && (lastMoneyMoney == 0)) {
        selectIndex(money);
        setSelectedMoneyView(view, true);
        needSetDefault = false;
      } else if ((money == lastMoneyMoney) && (payType.bankCode.equals(lastPayTypeCode)))
      {
        selectIndex(money);
        setSelectedMoneyView(view, true);
        needSetDefault = false;
      }

      if ("360bi".equals(payType.bankCode))
      {
        view.setText(money + this.unit);
      }
      else {
        view.setText(money + this.unit);
      }

      // This Integer tag is what setDefaultSelectedMoney reads back.
      view.setTag(money);
    }
    // Reached when nothing was selected above, for example when the stored amount matched no
    // option or the bank code differed, so the first cell is chosen.
    if (needSetDefault) {
      setDefaultSelectedMoney();
    }

    String tpl = payType.tpl;
    // The other-amount row is shown only for the "360bi" and "JCARD" templates.
    if (("360bi".equals(tpl)) || ("JCARD".equals(tpl)))
    {
      this.inputLayout.setVisibility(View.VISIBLE);
    }
    else
      this.inputLayout.setVisibility(View.GONE);
  }

  public void setMoneyChangesListener(IntCallback listener)
  {
    // Duplicates are skipped, as judged by contains.
    if ((listener != null) && (!this.changeListeners.contains(listener)))
      this.changeListeners.add(listener);
  }

  public void setPayTplView(PayTplView payTplView)
  {
    this.payTplView = payTplView;
  }

  /**
   * Selected cells get the on background and white text (-1); unselected cells get the off
   * background and the same text color that createMoneyRow sets.
   */
  public void setSelectedMoneyView(TextView view, boolean isSelected)
  {
    if (isSelected) {
      this.resourceHelper.setBackground(view, "vertical_radiobuttonon.9.png", this.version);
      view.setTextColor(-1);
    } else {
      this.resourceHelper.setBackground(view, "vertical_radiobuttonoff.9.png", this.version);
      view.setTextColor(-5726831);
    }
  }
}
