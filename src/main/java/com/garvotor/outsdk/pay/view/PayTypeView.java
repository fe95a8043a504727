/*
 * Builds a vertical, scrollable list of pay types and keeps one item selected. setPayTypes
 * rebuilds the list, adds a record entry at the end, and selects the last used type or else the
 * first item. The item click handler is created with this view, and the static methods give it the
 * item list, the selected view and the styling. Each selection styles the item, counts the type in
 * StateCounter and notifies every registered PayTypesCallback.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.PrefsStore;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.PayType;
import com.garvotor.outsdk.PayTypesCallback;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.StateCounter;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.TypeSelectClick;

import java.util.ArrayList;
import java.util.Iterator;

public class PayTypeView extends LinearLayout {
    public PayType selectedPayType;
    private Context context;
    private ArrayList itemViews;
    private TypeSelectClick itemClickListener;
    private String backgroundKey;
    /**
     * PayTypesCallback listeners, kept without duplicates and called in the order they were
     * registered.
     */
    private ArrayList changeListeners;
    /**
     * The item FrameLayout currently styled as selected; set to null when the list is rebuilt.
     */
    private View selectedView = null;
    private ResourceLoader resourceLoader;
    private ScrollView scrollView;
    private LinearLayout itemContainer;
    private StateCounter appConfig;

    public PayTypeView(Intent paramIntent, Context paramContext,
            String backgroundKey) {
        super(paramContext);
        this.context = paramContext;
        this.backgroundKey = backgroundKey;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                -1, -1);
        setLayoutParams(layoutParams);
        this.itemViews = new ArrayList();
        this.itemClickListener = new TypeSelectClick(this,
                (byte) 0);
        this.changeListeners = new ArrayList();
        this.resourceLoader = ResourceLoader.getInstance(paramContext);
        this.scrollView = new ScrollView(paramContext);
        this.scrollView.setLayoutParams(layoutParams);
        this.scrollView.setVerticalScrollBarEnabled(true);
        this.scrollView.setVerticalFadingEdgeEnabled(false);
        addView(this.scrollView);
        this.itemContainer = new LinearLayout(paramContext);
        this.itemContainer.setLayoutParams(layoutParams);
        this.itemContainer.setOrientation(1);
        this.itemContainer.setGravity(17);
        this.scrollView.addView(this.itemContainer);
        this.appConfig = StateCounter.getInstance();
    }

    public static View getSelectedView(PayTypeView paramPayTypeView) {
        return paramPayTypeView.selectedView;
    }

    public static View setSelectedView(PayTypeView paramPayTypeView,
            View paramView) {
        paramPayTypeView.selectedView = paramView;
        return paramPayTypeView.selectedView;
    }

    /**
     * Does nothing when the list is empty.
     */
    private void selectDefaultItem() {
        if ((this.itemViews == null) || (this.itemViews.size() == 0))
            return;
        boolean found = false;
        String lastSelect =
                PrefsStore.getLastBankCode(this.context);
        // Select the last used pay type (never the trailing record item), else the first item
        for (int i = 0; i < this.itemViews.size(); i++) {
            // The record entry has an empty bankCode. With three types plus the record, only
            // indexes 0 to 2 are compared with the stored code.
            int lastIndex = this.itemViews.size() - 1;
            View localView = (View) this.itemViews.get(i);
            PayType localPayType = (PayType) localView.getTag();
            if (i != lastIndex) {
                if (lastSelect.equals(localPayType.bankCode)) {
                    found = true;
                    selectItem(localView);
                    break;
                }
            }
        }

        if (found == false)
            selectItem((View) this.itemViews.get(0));
    }

    /**
     * Styles only the new item and does not restyle the previous selection.
     */
    private void selectItem(View paramView) {
        this.selectedView = paramView;
        styleItem(paramView, true);
        onItemSelected((PayType) paramView.getTag());
    }

    private void styleItem(View paramView, boolean select) {
        if (select) {
            this.resourceLoader.setBackground(paramView, "qihoo_leftbutton.png",
                    this.backgroundKey);
            ((TextView) paramView.findViewById(2000002))
                    .setTextColor(-1);
        } else {
            paramView.setBackgroundColor(16777215);
            ((TextView) paramView.findViewById(2000002))
                    .setTextColor(-6401536);
        }
    }

    private void onItemSelected(PayType paramPayType) {
        // Counts the chosen type before any listener runs.
        this.appConfig.countDefault(paramPayType);
        Iterator localIterator = this.changeListeners.iterator();
        while (localIterator.hasNext())
            ((PayTypesCallback) localIterator.next()).onPayTypes(paramPayType);
    }

    public static void applyItemStyle(PayTypeView paramPayTypeView, View paramView,
            boolean select) {
        paramPayTypeView.styleItem(paramView, select);
    }

    public static void notifyItemSelected(PayTypeView paramPayTypeView,
            PayType paramPayType) {
        paramPayTypeView.onItemSelected(paramPayType);
    }

    public static ArrayList getItemViews(PayTypeView paramPayTypeView) {
        return paramPayTypeView.itemViews;
    }

    /**
     * A null or empty list is ignored, and the old items stay.
     */
    public final void setPayTypes(ArrayList paramArrayList) {
        if ((paramArrayList == null) || (paramArrayList.size() == 0))
            return;

        this.itemContainer.removeAllViews();
        this.selectedView = null;
        this.itemViews.clear();
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                -1, CommonUtils.dpToPx(this.context, 41.0F));
        PayType type = new PayType();
        type.bankCode = "";
        type.payTypeName = PayMessages
                .getMessage(TextKey.recharge_record);
        // Appends to the caller's own list, so that list grows by one entry on every call.
        paramArrayList.add(paramArrayList.size(), type);
        for (int i = 0; i < paramArrayList.size(); i++) {
            PayType item = (PayType) paramArrayList.get(i);
            FrameLayout localFrameLayout = new FrameLayout(this.context);
            localFrameLayout.setPadding(0,
                    CommonUtils.dpToPx(this.context, 2.0F), 0, 0);
            localFrameLayout.setLayoutParams(localLayoutParams);
            localFrameLayout.setOnClickListener(this.itemClickListener);
            // The tag carries the PayType, which the selection code reads back from the view.
            localFrameLayout.setTag(item);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                    -1, -1);
            ImageView localImageView = new ImageView(this.context);
            localImageView.setId(2000001);
            localImageView.setLayoutParams(iconParams);
            localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            localFrameLayout.addView(localImageView);
            TextView localTextView = new TextView(this.context);
            localTextView.setId(2000002);
            localTextView.setText(item.payTypeName);
            localTextView.setLayoutParams(iconParams);
            localTextView.setTextColor(-6401536);
            localTextView.setTextSize(1, 13.3F);
            localTextView.setGravity(16);
            localTextView.setPadding(CommonUtils.dpToPx(this.context, 5.0F),
                    0, 0, 0);
            localFrameLayout.addView(localTextView);
            this.itemViews.add(localFrameLayout);
            this.itemContainer.addView(localFrameLayout);
        }
        // Runs only after every item exists, because it needs the final list size to find the
        // record entry.
        selectDefaultItem();
    }

    public void setPayTypeItemChangesCallBack(
            PayTypesCallback paramPayTypesCallback) {
        // Null callbacks and callbacks already registered are ignored.
        if ((paramPayTypesCallback != null)
                && (!this.changeListeners.contains(paramPayTypesCallback)))
            this.changeListeners.add(paramPayTypesCallback);
    }
}
