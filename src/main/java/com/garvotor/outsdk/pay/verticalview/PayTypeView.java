/*
 * Shows a scrolling vertical list of payment types, one row per type with its PayType as the row
 * tag. setPayTypes rebuilds the rows, adds a recharge-record row at the end and selects a default
 * from the last bank code saved in PrefsStore. Selecting a row styles it, records it as
 * selectedView, counts it in StateCounter and passes the type to each callback registered through
 * setPayTypeItemChangesCallBack, in the order they were added. Row clicks go to a
 * PayTypeClickListener built with this view, and the static helpers give outside code access to
 * selection and styling.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.PayTypesCallback;
import com.garvotor.outsdk.PayTypeClickListener;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.PrefsStore;
import com.garvotor.outsdk.CommonUtils;

import java.util.ArrayList;

public class PayTypeView extends LinearLayout {

    private ScrollView scrollView;
    private LinearLayout itemContainer;
    /**
     * Holds the row views in display order, with the synthetic record row last after setPayTypes.
     */
    private ArrayList itemViews;
    private ArrayList changeCallbacks;
    private ResourceLoader skinManager;
    private PayTypeClickListener itemClickListener;
    /**
     * Null after each rebuild until a row is selected.
     */
    private View selectedView = null;
    private Context context;
    private String insdkVersion;
    private StateCounter config;
    public PayType payType;

    public PayTypeView(Intent intent, Context context, String insdkVersion) {
        super(context);
        this.context = context;
        this.insdkVersion = insdkVersion;
        // The same params object is used for this view, the scroll view and the item container, so
        // changing it later changes all three.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = 0;
        setLayoutParams(layoutParams);
        itemViews = new ArrayList();
        itemClickListener = new PayTypeClickListener(this, (byte) 0);
        changeCallbacks = new ArrayList();
        skinManager = ResourceLoader.getInstance(context);
        skinManager.setBackground(this, "vertical_paytype_bg.9.png",
                insdkVersion);

        // scroll view 布局对象
        scrollView = new ScrollView(context);
        scrollView.setLayoutParams(layoutParams);
        scrollView.setVerticalScrollBarEnabled(true);

        scrollView.setVerticalFadingEdgeEnabled(false);
        addView(scrollView);

        itemContainer = new LinearLayout(context);
        itemContainer.setLayoutParams(layoutParams);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setGravity(Gravity.CENTER);
        scrollView.addView(itemContainer);

        config = StateCounter.getInstance();
    }

    /**
     * The last row is never chosen by default, because the i != lastIndex check skips the synthetic
     * record entry. If nothing matches, row 0 is used.
     */
    private void selectDefaultItem() {
        // With no rows, nothing is selected and no callback fires.
        if (itemViews != null && itemViews.size() != 0) {
            boolean match = false;

            // 默认选中上一次的支付方式
            String lastSelect = PrefsStore.getLastBankCode(context);
            for (int i = 0; i < itemViews.size(); i++) {
                int lastIndex = itemViews.size() - 1;
                View itemView = (View) itemViews.get(i);
                PayType item = (PayType) itemView.getTag();
                // lastSelect.equals throws if PrefsStore returns null.
                if (i != lastIndex && lastSelect.equals(item.bankCode)) {
                    selectItem(itemView);
                    match = true;
                    break;
                }
            }

            // 默认选中第一个支付方式
            if (!match) {
                selectItem((View) itemViews.get(0));
            }
        }
    }

    /**
     * Styles only the given row; the previously selected row keeps its look unless the caller
     * restyles it, as setCurrentPayType does row by row.
     */
    private void selectItem(View itemView) {
        selectedView = itemView;
        styleItem(itemView, true);
        notifyPayTypeSelected((PayType) itemView.getTag());
    }

    private void styleItem(View itemView, boolean select) {
        TextView itemTitle = (TextView) itemView.findViewById(2000002);
        if (select) {
            skinManager.setBackground(itemView, "vertical_leftbutton.png",
                    insdkVersion);
            itemTitle.setTextColor(0xfff06b00);
        }else{
        	// The color value has a zero alpha byte, so an unselected row's background is
        	// transparent.
        	itemView.setBackgroundColor(0xffffff);
        	itemTitle.setTextColor(0xff9e5200);
        }
    }

    /**
     * StateCounter records the type before any listener runs, and listeners are called in the
     * order they were added.
     */
    private void notifyPayTypeSelected(PayType payType) {
        config.countDefault(payType);
        for (PayTypesCallback callback : (ArrayList<PayTypesCallback>) changeCallbacks) {
            callback.onPayTypes(payType);
        }
    }

     public static View setSelectedView(PayTypeView obj, View itemView) {
         obj.selectedView = itemView;
         return obj.selectedView;
     }

     public static void styleItemOf(PayTypeView obj, View itemView, boolean select) {
         obj.styleItem(itemView, select);
     }

     public static void notifyPayTypeOf(PayTypeView obj, PayType payType) {
         obj.notifyPayTypeSelected(payType);
     }

     public static View getSelectedView(PayTypeView obj) {
         return obj.selectedView;
     }

     public static Context getViewContext(PayTypeView obj) {
         return obj.context;
     }

     public static ArrayList getItemViews(PayTypeView obj) {
         return obj.itemViews;
     }

    /**
     * Rows are matched by bankCode: each match is selected and notified, and every other row is
     * unstyled. If nothing matches, all rows are unstyled and selectedView keeps its old value.
     */
    public void setCurrentPayType(PayType payType) {
        if (payType != null) {
            if (itemViews != null && itemViews.size() != 0) {
                for (int i = 0; i < itemViews.size(); i++) {
                    View itemView = (View) itemViews.get(i);
                    PayType tag = (PayType) itemView.getTag();
                    if (payType.bankCode.equals(tag.bankCode)) {
                        selectItem(itemView);
                    } else {
                        styleItem(itemView, false);
                    }
                }
            }

        }
    }

    /**
     * Null is ignored, and a callback already in the list, by equals, is not added a second time.
     */
    public void setPayTypeItemChangesCallBack(PayTypesCallback changedCallback) {
        if (changedCallback != null) {
            if (!changeCallbacks.contains(changedCallback)) {
                changeCallbacks.add(changedCallback);
            }

        }
    }
    
    /**
     * A null or empty list returns early and keeps the current rows; otherwise the rows and the
     * selection are rebuilt from scratch.
     */
    public final void setPayTypes(ArrayList payTypes) {
        if (payTypes == null || payTypes.size() == 0) {
            return;
        }
        itemContainer.removeAllViews();
        selectedView = null;
        itemViews.clear();

        // 布局对象
        final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 41));

        PayType type = new PayType();
        type.bankCode = "";
        type.payTypeName = PayMessages.getMessage(TextKey.recharge_record);
        // This appends to the caller's list, which grows by one on every call; passing the same
        // list twice gives two record rows.
        payTypes.add(payTypes.size(), type);
        for (int i = 0; i < payTypes.size(); i++) {

            PayType item = (PayType) payTypes.get(i);
            FrameLayout itemView = new FrameLayout(context);

            itemView.setPadding(0, CommonUtils.dpToPx(context, 2), 0, 0); // 微调上移
            itemView.setLayoutParams(itemParams);

            itemView.setOnClickListener(itemClickListener);
            itemView.setTag(item);

            // 布局对象
            final FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ImageView itemImg = new ImageView(context);
            // The ids 2000001 and 2000002 are unique only within a row; styleItem finds the title
            // through its row with 2000002.
            itemImg.setId(2000001);
            itemImg.setLayoutParams(iconParams);
            itemImg.setScaleType(ImageView.ScaleType.FIT_XY);

            itemView.addView(itemImg);

            TextView itemTitleView = new TextView(context);
            itemTitleView.setId(2000002);
            itemTitleView.setText(item.payTypeName);
            itemTitleView.setLayoutParams(iconParams);
            itemTitleView.setTextColor(0xff9e5200);

            itemTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
            itemTitleView.setGravity(Gravity.CENTER);

            itemView.addView(itemTitleView);

            itemViews.add(itemView);
            itemContainer.addView(itemView);
        }

        // Runs after all rows exist, so the default pick can check every row and skip the record
        // row at the end.
        selectDefaultItem();

    }

}
