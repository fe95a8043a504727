/*
 * Builds one 40dp-high row of a username drop-down: a check mark pinned left, a delete icon pinned
 * right, and the name laid out between them. bindItem fills the row and shows the check mark when
 * the name equals the current value. The delete icon's click listener is given this view, and the
 * static getters expose the row's delete listener and name.
 */
package com.garvotor.outsdk.login.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvotor.outsdk.CommonUtils;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.DropDownItemClickListener;
import com.garvotor.outsdk.OnUsernameDeleteListener;

/**
 * 下拉列表item。
 */
public class DropDownItemView extends RelativeLayout {
    private ImageView deleteIcon;
    private ImageView selectedIcon;
    private TextView nameView;
    private OnUsernameDeleteListener deleteUser;
    private ResourceLoader imageLoader;
    /** 此条目显示的用户名。 */
    private String userName;

    /**
     * 初始化下拉列表ITEM。
     */
    public DropDownItemView(final Context context, final String sdkVersion) {
        super(context);
        Context mContext = context;
        // Drawables are looked up by file name together with the sdkVersion passed in.
        imageLoader = ResourceLoader.getInstance(mContext);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPx(mContext, 40));
        relativeLayout.setLayoutParams(relativeParams);
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(relativeLayout);
        // --------left-----
        int leftRightMargin = CommonUtils.dpToPx(mContext, 8);
        // The check mark is 14x12dp, pinned to the left and centred vertically, with the shared
        // 8dp inset.
        LayoutParams selectedsParams = new LayoutParams(CommonUtils.dpToPx(mContext, 14),
                CommonUtils.dpToPx(mContext, 12));
        selectedsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        selectedsParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        selectedsParams.leftMargin = leftRightMargin;
        selectedIcon = new ImageView(mContext);
        // The fixed ids 1000001 and 1000003 are what the name's RIGHT_OF and LEFT_OF rules refer
        // to. Changing either id means changing nameParams too.
        selectedIcon.setId(1000001);
        selectedIcon.setLayoutParams(selectedsParams);
        selectedIcon.setScaleType(ScaleType.FIT_XY);
        selectedIcon.setImageDrawable(imageLoader.getDrawable("select_o.png", sdkVersion));
        // INVISIBLE rather than GONE keeps the icon's space, so the name stays in the same place
        // whether or not the row is selected.
        selectedIcon.setVisibility(View.INVISIBLE);
        relativeLayout.addView(selectedIcon);
        // ---------right-----
        LayoutParams delParams = new LayoutParams(CommonUtils.dpToPx(mContext, 16),
                CommonUtils.dpToPx(mContext, 18));
        delParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        delParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        delParams.rightMargin = leftRightMargin;
        deleteIcon = new ImageView(mContext);
        deleteIcon.setId(1000003);
        deleteIcon.setScaleType(ScaleType.FIT_XY);
        deleteIcon.setLayoutParams(delParams);
        deleteIcon.setImageDrawable(imageLoader.getDrawable("del.png", sdkVersion));
        // The click listener receives this row, so it can reach the listener and name through the
        // static getters.
        deleteIcon.setOnClickListener(new DropDownItemClickListener(DropDownItemView.this));
        relativeLayout.addView(deleteIcon);
        // --------middle-----
        LayoutParams nameParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // With MATCH_PARENT width and these two anchors, the name fills exactly the gap between
        // the check mark and the delete icon.
        nameParams.addRule(RelativeLayout.RIGHT_OF, 1000001);
        nameParams.addRule(RelativeLayout.LEFT_OF, 1000003);
        nameView = new TextView(mContext);
        nameView.setLayoutParams(nameParams);
        nameView.setPadding(leftRightMargin, 0, leftRightMargin, 0);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.30f);
        // The same colour int is applied to the selected row in bindItem, so the initial text
        // colour matches the selected style.
        nameView.setTextColor(-11421933);
        relativeLayout.addView(nameView);
    }

    public static OnUsernameDeleteListener getDeleteUser(DropDownItemView view) {
        return view.deleteUser;
    }

    public static String getUserName(DropDownItemView view) {
        return view.userName;
    }

    /**
     * 设置删除用户名的监听。
     */
    public void setDeleteUserName(final OnUsernameDeleteListener deleteuser) {
        // A null argument is ignored, so re-binding with null keeps whatever listener an earlier
        // call installed.
        if (deleteuser != null) {
            deleteUser = deleteuser;
        }
    }

    /**
     * 绑定用户名，与当前值相同时显示为选中状态。
     */
    public final void bindItem(final String name, final String currentVal,
            final OnUsernameDeleteListener deleteuser) {
        setDeleteUserName(deleteuser);
        this.userName = name;
        // name must be non-null, while a null currentVal simply counts as not selected. Example:
        // name "abc" with currentVal "abc" gives coloured text and a visible check; with
        // currentVal "abd" it gives black text and a hidden check.
        if (name.equals(currentVal)) {
            nameView.setTextColor(-11421933);
            nameView.setText(name);
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            nameView.setText(name);
            nameView.setTextColor(Color.BLACK);
            selectedIcon.setVisibility(View.INVISIBLE);
        }
    }
}
