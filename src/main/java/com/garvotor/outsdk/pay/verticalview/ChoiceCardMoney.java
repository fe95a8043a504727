/*
 * A 200×250dp popup that lists recharge-card face values as single-choice rows inside a
 * ScrollView. Each moneyOptions entry holds two amounts, and the owning PayTplView's bank code
 * decides which one is shown and matched. refreshMoneyOptions clears and rebuilds the rows and
 * marks the row equal to the current amount as checked. Every row shares one click listener, and
 * the static accessors give code holding an instance access to its version, ResourceLoader,
 * PayTplView and row list. setPayTplView must run before refreshMoneyOptions, which reads
 * payTplView.payType.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.PayEventListener;
import com.garvotor.outsdk.ChoiceCardMoneyClickListener;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.DebugLog;
import com.garvotor.outsdk.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCardMoney extends LinearLayout
{
  /**
   * Amount string compared against one half of each option; set on each refresh and non-null after
   * it.
   */
  private String mCurCardmoney;
  private Handler mHandler;
  private Intent mIntent;
  private Activity mActivity;
  private ScrollView scrollView;
  private ResourceLoader mResourceHelper;
  /**
   * TextView rows of the latest refresh, in the same order as moneyOptions.
   */
  private List mMoneyViews = new ArrayList();
  private ChoiceCardMoneyClickListener mMoneyClickListener = new ChoiceCardMoneyClickListener(this, (byte) 0);
  private PayTplView payTplView = null;
  private ChoiceCardMoney self = null;
  public PayEventListener operationChanges = null;
  private String mVersion;
  /**
   * Each entry is "left:right"; the left value is used when the bank code is "QIHUCARD" and the
   * right one otherwise, so "200:300" shows 200元 or 300元.
   */
  private String[] moneyOptions = { "5:10", "10:20", "30:30", "50:50", "100:100", "200:300", "500:500" };

  public ChoiceCardMoney(Activity context, Handler handler, Intent intent)
  {
    super(context);
    this.mActivity = context;
    this.mHandler = handler;
    this.mIntent = intent;
    this.mVersion = this.mIntent.getStringExtra("insdk_version");
    this.mResourceHelper = ResourceLoader.getInstance(this.mActivity);

    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    setLayoutParams(params);
    setGravity(Gravity.CENTER);

    LinearLayout bg = new LinearLayout(this.mActivity);
    LayoutParams params2 = new LayoutParams(CommonUtils.dpToPx(mActivity, 200.0F), CommonUtils.dpToPx(mActivity, 250.0F));
    bg.setLayoutParams(params2);
    bg.setOrientation(LinearLayout.VERTICAL);
    bg.setGravity(Gravity.CENTER);
    this.mResourceHelper.setBackground(bg, "qihoo_pup_bg.9.png", this.mVersion);
    addView(bg);

    LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params3.setMargins(0, CommonUtils.dpToPx(context, 5f), 0, CommonUtils.dpToPx(context, 5f));
    TextView titleText = new TextView(this.mActivity);
    titleText.setLayoutParams(params3);
    titleText.setText("请选择充值卡面值");
    titleText.setTextSize(1, 12);
    titleText.setTextColor(0xff4b4b47);
    bg.addView(titleText);

    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    this.scrollView = new ScrollView(this.mActivity);
    this.scrollView.setLayoutParams(params4);
    // Fill viewport stretches the single child to the scroll view's height when the list is
    // shorter than it.
    this.scrollView.setClickable(true);
    this.scrollView.setFillViewport(true);
    bg.addView(this.scrollView);
    this.self = this;
  }

  /**
   * Returns the position of the first option whose chosen half equals mCurCardmoney, or 0 when
   * none match; mCurCardmoney must already be non-null. Example: "30" with isQihuo false compares
   * "10", "20", "30" and returns 2.
   */
  private int findSelectedIndex(boolean isQihuo)
  {
    for (int i = 0; i < this.moneyOptions.length; i++) {
      String[] values = this.moneyOptions[i].split(":");
      String money = isQihuo ? values[0] : values[1];
      if (!this.mCurCardmoney.equals(money))
        continue;
      return i;
    }
    return 0;
  }

  /**
   * Returns the text before the first 元, so "50元" gives "50"; "元" alone splits into an empty array
   * because String.split drops trailing empty strings, so null is returned.
   */
  public static String stripYuan(String s)
  {
    if (s == null) {
      return null;
    }

    String[] values = s.split("元");
    if (values.length > 0) {
      return values[0];
    }
    return null;
  }

  public static String addYuan(String s)
  {
    if (s == null) {
      return null;
    }

    return s + "元";
  }

  public final void refreshMoneyOptions(PayType type)
  {
    boolean isQihuo = false;
    // The bank code comes from the PayTplView's current pay type, not from the type argument.
    isQihuo = "QIHUCARD".equals(this.payTplView.payType.bankCode);

    this.scrollView.removeAllViews();
    this.mMoneyViews.clear();
    this.mCurCardmoney = type.getPayTypeCode();

    // With no code on the type, the amount falls back to "10" for MOBILE_CARD, "5" for QIHUCARD,
    // or "0", which matches no option, so the first row is checked.
    if (this.mCurCardmoney == null)
    {
      String bankCode = this.payTplView.payType.bankCode;
      String money = "0";
      if ("MOBILE_CARD".equals(bankCode))
        money = "10";
      else if ("QIHUCARD".equals(bankCode))
        money = "5";

      this.mCurCardmoney = money;
    }

    String logMessage = "createChoiceCardMoney: mCurCardmoney= " + this.mCurCardmoney + " paytype=" + type.bankCode;
    DebugLog.log();

    int index = findSelectedIndex(isQihuo);
    String indexMessage = "createChoiceCardMoney: index=" + index;
    DebugLog.log();

    LinearLayout moneyLayout = new LinearLayout(this.mActivity);
    LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    moneyLayout.setLayoutParams(llParams);
    moneyLayout.setOrientation(LinearLayout.VERTICAL);
    // A ScrollView takes only one direct child, which is why its old child is removed above and
    // all rows go into this single vertical layout.
    this.scrollView.addView(moneyLayout);

    for (int i = 0; i < this.moneyOptions.length; i++) {
      String[] values = this.moneyOptions[i].split(":");

      View lineView = new View(this.mActivity);
      // The separator height is 2 pixels, not dp.
      lineView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 2));
      lineView.setBackgroundDrawable(this.mResourceHelper.getDrawable("line.9.png", this.mVersion));
      moneyLayout.addView(lineView);

      String money = isQihuo ? values[0] : values[1];
      money = money + "元";
      boolean checked = i == index;
      TextView view = new TextView(this.mActivity);
      view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(this.mActivity, 45.0F)));
      view.setTextSize(1, 12.0F);
      view.setTextColor(0xff4b4b47);
      view.setGravity(Gravity.CENTER_VERTICAL);

      String iconFileName = "single_choice_unchecked.png";
      if (checked)
        iconFileName = "single_choice_checked.png";

      this.mResourceHelper.setCompoundDrawables(view, null, null, iconFileName, this.mVersion);

      view.setText(money);
      view.setOnClickListener(this.mMoneyClickListener);
      // mMoneyViews is cleared above, so it holds only the views of this refresh.
      this.mMoneyViews.add(view);

      moneyLayout.addView(view);
    }
  }

  public void setPayTplOperationChanges(PayEventListener operationChanges)
  {
    // A null argument is ignored and keeps the earlier listener.
    if (operationChanges != null)
      this.operationChanges = operationChanges;
  }

  public void setPayTplView(PayTplView payTplView)
  {
    this.payTplView = payTplView;
  }

  public static String getVersion(ChoiceCardMoney choiceCard)
  {
    return choiceCard.mVersion;
  }

  public static ResourceLoader getResourceHelper(ChoiceCardMoney choiceCard)
  {
    return choiceCard.mResourceHelper;
  }

  public static PayTplView getPayTplView(ChoiceCardMoney choiceCard)
  {
    return choiceCard.payTplView;
  }

  public static ChoiceCardMoney getSelf(ChoiceCardMoney choiceCard)
  {
    return choiceCard.self;
  }

  /**
   * Returns the live list, not a copy, so callers see the rows of the most recent refresh.
   */
  public static List getMoneyViews(ChoiceCardMoney choiceCard)
  {
    return choiceCard.mMoneyViews;
  }
}
