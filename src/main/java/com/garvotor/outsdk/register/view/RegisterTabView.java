/*
 * Lays out a 40dp tab strip above a content frame that fills the remaining height, and swaps pages
 * into that frame as tabs are selected. setTabs copies the TabItem array, builds one equally
 * weighted label per tab sharing a single click listener, then forces selectTab on the chosen
 * index. selectTab recolors and re-backgrounds the old and new labels, replaces the frame's child
 * with the new page's content view, calls init on the old page and release on the new one, and
 * records the index. setTabs has to run before selectTab, since both arrays start null.
 */
package com.garvotor.outsdk.register.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotor.outsdk.TabClickListener;
import com.garvotor.outsdk.TabItem;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.CommonUtils;

public class RegisterTabView extends LinearLayout {

    private Activity activity;
    private android.widget.LinearLayout.LayoutParams tabParams;
    private LinearLayout tabBar;
    private FrameLayout contentContainer;
    private TabItem[] tabs;
    private TextView[] tabViews;
    private int selectedIndex;
    private ResourceLoader resourceLoader;
    private String sdkVersion;
    /**
     * A single listener built with this view serves every label; each label is tagged with its
     * Integer index.
     */
    private OnClickListener tabClickListener = new TabClickListener(this);

    public RegisterTabView(Context context, String sdkVersion) {
        super(context);
        activity = (Activity) context;
        this.sdkVersion = sdkVersion;
        setOrientation(LinearLayout.VERTICAL);
        tabParams = new android.widget.LinearLayout.LayoutParams(-1, -1);
        resourceLoader = ResourceLoader.getInstance(activity);

        tabBar = new LinearLayout(activity);
        android.widget.LinearLayout.LayoutParams tabBarLayoutPrams =
                new android.widget.LinearLayout.LayoutParams(-1, CommonUtils.dpToPx(activity, 40F));
        addView(tabBar, tabBarLayoutPrams);

        contentContainer = new FrameLayout(activity);
        android.widget.LinearLayout.LayoutParams containerLayoutParams =
                new android.widget.LinearLayout.LayoutParams(-1, 0);
        // Height 0 with weight 1 gives the content frame all the height left after the tab bar.
        containerLayoutParams.weight = 1.0F;
        addView(contentContainer, containerLayoutParams);
    }

    /**
     * Requires setTabs to have run and index to be valid. It acts only when the index changes,
     * unless force asks for a refresh. labels[0] is the normal background and labels[1] the
     * selected one.
     */
    public final void selectTab(int index, boolean force) {
        if (selectedIndex != index || force) {
            // The frame holds one page at a time. When index equals selectedIndex under force,
            // both color calls hit the same label, and the selected look wins because it is
            // applied second.
            contentContainer.removeAllViews();
            tabViews[selectedIndex].setTextColor(Color.parseColor("#979797"));
            tabViews[index].setTextColor(Color.parseColor("#32a124"));
            resourceLoader.setBackground(tabViews[selectedIndex], tabs[selectedIndex].labels[0], sdkVersion);
            resourceLoader.setBackground(tabViews[index], tabs[index].labels[1], sdkVersion);
            contentContainer.addView(tabs[index].page.getContentView(), tabParams);
            // init runs on the outgoing page before release on the incoming one, so a forced
            // refresh of the same index first resets the page and then focuses it.
            tabs[selectedIndex].page.init();
            tabs[index].page.release();
            selectedIndex = index;
        }
    }

    public void setTabs(TabItem[] tabs, int selected) {
        if (tabs == null || tabs.length <= 0) {
            return;
        }

        int length = tabs.length;
        this.tabs = new TabItem[length];
        //每个标签一个TextView
        tabViews = new TextView[length];
        tabBar.removeAllViews();
        // Reset to 0 so the forced selectTab below treats tab 0 as the previous tab and restores
        // its normal look.
        selectedIndex = 0;
        System.arraycopy(tabs, 0, this.tabs, 0, length);

        // An out-of-range index falls back to the first tab; for example, 5 with two tabs selects
        // index 0.
        if (selected >= 0 && selected < length) {
            selected = selected;
        } else {
            selected = 0;
        }

        android.widget.LinearLayout.LayoutParams tabLayoutParams
                = new android.widget.LinearLayout.LayoutParams(0, -1);

        // Each label gets weight 1/length, for example 0.25 with four tabs, so all tabs are
        // equally wide.
        tabLayoutParams.weight = 1.0f / length;
        tabLayoutParams.gravity = 16;

        int index = 0;
        for (TabItem tabItem : this.tabs) {
            TextView labelView = new TextView(activity);
            labelView.setText(tabItem.title);
            labelView.setGravity(17);
            labelView.setTextColor(Color.parseColor("#979797"));
            labelView.setBackgroundColor(-1);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.7F);
            labelView.setTag(index);
            labelView.setOnClickListener(tabClickListener);
            resourceLoader.setStateBackground(labelView, tabItem.labels[0], tabItem.labels[1], null, sdkVersion);
            tabBar.addView(labelView, tabLayoutParams);
            tabViews[index] = labelView;
            index++;
        }

        // force is true so the page is attached even when selected is 0 and equals the reset
        // selectedIndex.
        selectTab(selected, true);
    }
}
