/*
 * Builds a full-screen, scrollable page that reports that a page could not be shown. The page has
 * a refresh action and two icons, one for WIFI and one for 2G/3G data. The constructor only lays
 * out views and loads images through ResourceLoader, passing the version string to every image
 * call. No click listeners are attached until bind is called. bind stores the host context and
 * RetryCallback, wires the three listeners, then calls updateNetworkState, which reads the device
 * state through NetworkStateUtil and sets both the icon images and the public wifiOn and mobileOn
 * flags. The static toggle methods flip one flag and swap its icon to match.
 */
package com.garvotor.outsdk.pay.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvotor.outsdk.DataConnectClickListener;
import com.garvotor.outsdk.RetryCallback;
import com.garvotor.outsdk.NetworkStateUtil;
import com.garvotor.outsdk.NotOpenClickListener;
import com.garvotor.outsdk.ResourceLoader;
import com.garvotor.outsdk.TextKey;
import com.garvotor.outsdk.PayMessages;
import com.garvotor.outsdk.WifiToggleClickListener;
import com.garvotor.outsdk.CommonUtils;

public class NotOpenView extends LinearLayout {

    /**
     * Obtained from ResourceLoader.getInstance with the constructor's context. Every image on this
     * page goes through it with the stored version, including later icon swaps.
     */
    private ResourceLoader imageLoader;

    /**
     * Kept as fields because bind attaches listeners to these views after construction, and the
     * toggle and update methods replace the icon backgrounds.
     */
    private TextView refreshText = null;

    private TextView wifiIcon = null;

    private TextView threeGIcon = null;

    /**
     * These flags mirror the state last shown by the icons: updateNetworkState sets them from the
     * device and the toggle methods invert them. Both start false.
     */
    public boolean wifiOn = false;

    public boolean mobileOn = false;

    /**
     * Set by the constructor and replaced by bind. updateNetworkState queries network state
     * through whichever context is stored here and returns early if it is null.
     */
    private Context context = null;

    /**
     * Null until bind supplies it; other code reads it only through getCallback.
     */
    private RetryCallback callback = null;
    
    private String version = null;
    
    /**
     * Listeners are created with this view during field initialisation, before the constructor
     * body runs, but are attached to their views only in bind.
     */
    private NotOpenClickListener refreshListener = new NotOpenClickListener(this, (byte) 0);

    private WifiToggleClickListener wifiListener = new WifiToggleClickListener(this, (byte) 0);
    
    private DataConnectClickListener mobileListener = new DataConnectClickListener(this, (byte) 0);

    public NotOpenView(Context context, String version) {
        super(context);
        this.context = context;
        this.version = version;
        this.imageLoader = ResourceLoader.getInstance(this.context);
        
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);

        android.widget.RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The scroll view fills this layout. setFillViewport stretches its content to at least the
        // visible height, and setClickable makes it consume taps on the empty page background.
        ScrollView scrollView = new ScrollView(this.context);
        scrollView.setLayoutParams(rl);
        scrollView.setBackgroundColor(0xffffffff);
        scrollView.setClickable(true);
        scrollView.setFillViewport(true);
        addView(scrollView);

        LinearLayout contentLayout = new LinearLayout(this.context);
        contentLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);

        // 正中图片
        LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(this.context, 158), CommonUtils.dpToPx(this.context, 85)); // 给定长宽
        // Centered 158x85 dp image with 20 dp above and 30 dp below.
        params10.gravity = Gravity.CENTER;
        params10.topMargin = CommonUtils.dpToPx(this.context, 20);
        params10.bottomMargin = CommonUtils.dpToPx(this.context, 30);
        ImageView canNotOpenImage = new ImageView(this.context);
        canNotOpenImage.setLayoutParams(params10);
        imageLoader.setImage(canNotOpenImage, "can_not_open_page_anzai.png", version);
        contentLayout.addView(canNotOpenImage);

        // 网页无法正常显示
        TextView canNotOpenText = new TextView(this.context);
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        canNotOpenText.setLayoutParams(params11);
        canNotOpenText.setGravity(Gravity.CENTER);
        canNotOpenText.setText(PayMessages.getMessage(TextKey.web_page_error));
        canNotOpenText.setTextColor(0xff5d5d5d);
        canNotOpenText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        contentLayout.addView(canNotOpenText);

        // Full-width divider between the message and the refresh row. The side margins are zero,
        // and FIT_XY below stretches the image across that full width.
        LinearLayout.LayoutParams params20 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // 给定长宽
        params20.bottomMargin = CommonUtils.dpToPx(this.context, 25);
        params20.topMargin = CommonUtils.dpToPx(this.context, 25);
        params20.rightMargin = CommonUtils.dpToPx(this.context, 0);
        params20.leftMargin = CommonUtils.dpToPx(this.context, 0);
        ImageView solidImage = new ImageView(this.context);
        solidImage.setLayoutParams(params20);
        solidImage.setScaleType(ScaleType.FIT_XY);
        imageLoader.setImage(solidImage, "can_not_open_page_line.png", version);
        contentLayout.addView(solidImage);

        // 请重联上互联网后，重新进行刷新
        LinearLayout restartContainer = new LinearLayout(this.context);
        restartContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        restartContainer.setGravity(Gravity.CENTER);
        contentLayout.addView(restartContainer);

        // 重新连接网络，呢么开始刷新！
        TextView hintText = new TextView(this.context);
        LinearLayout.LayoutParams params30 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintText.setLayoutParams(params30);
        hintText.setText(PayMessages.getMessage(TextKey.restart_then_refresh));
        hintText.setTextColor(0xffb1b1b1);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        restartContainer.addView(hintText);

        // Only refreshText in this row gets a click listener, in bind; the hint text beside it has
        // none.
        refreshText = new TextView(this.context);
        LinearLayout.LayoutParams params33 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        refreshText.setLayoutParams(params33);
        refreshText.setGravity(Gravity.CENTER_VERTICAL);
        refreshText.setText(PayMessages.getMessage(TextKey.refresh));
        refreshText.setTextColor(0xff8cda22);
        refreshText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        
        imageLoader.setCompoundDrawables(refreshText, "can_not_open_page_refresh.png", null, null, version);
        restartContainer.addView(refreshText);

        // 3G和WIFI图标
        LinearLayout.LayoutParams params40 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // 给定长宽
        params40.topMargin = CommonUtils.dpToPx(this.context, 20);
        // Centered row holding two vertical columns, each an 86x76 dp icon above its label, with
        // 20 dp above the row.
        LinearLayout wifi3gContainer = new LinearLayout(this.context);
        wifi3gContainer.setLayoutParams(params40);
        wifi3gContainer.setGravity(Gravity.CENTER);
        contentLayout.addView(wifi3gContainer);

        LinearLayout wifiBoy = new LinearLayout(this.context);
        wifiBoy.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        wifiBoy.setOrientation(LinearLayout.VERTICAL);
        wifi3gContainer.addView(wifiBoy);

        LinearLayout.LayoutParams params42 = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(this.context, 86), CommonUtils.dpToPx(this.context, 76)); // 给定长宽
        int axisMargin = CommonUtils.dpToPx(this.context, 5);
        params42.setMargins(axisMargin, axisMargin, axisMargin, axisMargin);
        // wifiIcon starts with the open image while wifiOn starts false. The image and the flag
        // agree only once updateNetworkState runs from bind.
        wifiIcon = new TextView(this.context);
        wifiIcon.setLayoutParams(params42);
        wifiIcon.setGravity(Gravity.CENTER);
        imageLoader.setBackground(wifiIcon, "can_not_open_page_wifi_open.png", version);
        wifiBoy.addView(wifiIcon);

        TextView wifiText = new TextView(this.context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wifiText.setLayoutParams(params1);
        wifiText.setGravity(Gravity.CENTER);
        wifiText.setPadding(CommonUtils.dpToPx(this.context, 22), 0, 0, 0);
        wifiText.setText("WIFI");
        wifiText.setTextColor(0xff5d5d5d);
        wifiText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        wifiBoy.addView(wifiText);

        LinearLayout threeGBoy = new LinearLayout(this.context);
        threeGBoy.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        threeGBoy.setOrientation(LinearLayout.VERTICAL);
        wifi3gContainer.addView(threeGBoy);

        LinearLayout.LayoutParams params43 = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(this.context, 86), CommonUtils.dpToPx(this.context, 76)); // 给定长宽
        int mobileMargin = CommonUtils.dpToPx(this.context, 5);
        params43.setMargins(mobileMargin, mobileMargin, mobileMargin, mobileMargin);
        threeGIcon = new TextView(this.context);
        // Takes params42, the same LayoutParams instance wifiIcon uses, so editing params42
        // changes the size and margins of both icons.
        threeGIcon.setLayoutParams(params42);
        // Starts with the closed image, which matches the initial false value of mobileOn.
        imageLoader.setBackground(threeGIcon, "can_not_open_page_3g_close.png", version);
        threeGBoy.addView(threeGIcon);

        TextView threeGText = new TextView(this.context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        threeGText.setLayoutParams(params2);
        threeGText.setGravity(Gravity.CENTER);
        threeGText.setPadding(CommonUtils.dpToPx(this.context, 22), 0, 0, 0);
        threeGText.setText("2G/3G");
        threeGText.setTextColor(0xff5d5d5d);
        threeGText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        threeGBoy.addView(threeGText);

    }

    /**
     * Static accessors hand private fields to code outside the class that holds a reference to the
     * view.
     */
    public static RetryCallback getCallback(NotOpenView view) {
        return view.callback;
    }

    public static Context getHostContext(NotOpenView view) {
        return view.context;
    }

    /**
     * Flips wifiOn first, then picks the image from the new value: false becomes true and the open
     * image is set. Only the flag and the icon are touched here. A call made before bind starts
     * from the constructor defaults, where the open image is already showing.
     */
    public static void toggleWifi(NotOpenView v) {
        v.wifiOn = !v.wifiOn;
        if (v.wifiOn) {
            v.imageLoader.setBackground(v.wifiIcon, "can_not_open_page_wifi_open.png", v.version);
        } else {
            v.imageLoader.setBackground(v.wifiIcon, "can_not_open_page_wifi_close.png", v.version);
        }
    }

    /**
     * Same pattern for the 2G/3G flag and icon. Starting from false, one call sets mobileOn true
     * and shows the 3g open image; a second call restores the closed image.
     */
    public static void toggleMobile(NotOpenView v) {
        v.mobileOn = !v.mobileOn;
        if (v.mobileOn) {
            v.imageLoader.setBackground(v.threeGIcon, "can_not_open_page_3g_open.png", v.version);
        } else {
            v.imageLoader.setBackground(v.threeGIcon, "can_not_open_page_3g_close.png", v.version);
        }
    }

    /**
     * Sets each image and its flag together so they match afterwards. For example, WIFI enabled
     * and mobile data disabled leaves wifiOn true with the open WIFI image, and mobileOn false
     * with the closed 2G/3G image. Does nothing if either icon or the stored context is null.
     */
    public final void updateNetworkState() {
        if (wifiIcon == null || threeGIcon == null || context == null)
            return;
        if (NetworkStateUtil.isWifiEnabled(context)) {
            imageLoader.setBackground(wifiIcon, "can_not_open_page_wifi_open.png", version);
            wifiOn = true;
        } else {
            imageLoader.setBackground(wifiIcon, "can_not_open_page_wifi_close.png", version);
            wifiOn = false;
        }

        if (NetworkStateUtil.isMobileEnabled(context)) {
            imageLoader.setBackground(threeGIcon, "can_not_open_page_3g_open.png", version);
            mobileOn = true;
        } else {
            imageLoader.setBackground(threeGIcon, "can_not_open_page_3g_close.png", version);
            mobileOn = false;
        }

    }

    /**
     * Call after construction: it replaces the stored context, sets the callback, attaches the
     * listeners and syncs the icons. Both icons are non-null once the constructor finishes, so the
     * listener block runs whatever context is passed. A null context only makes updateNetworkState
     * return early.
     */
    public final void bind(Context context, RetryCallback callback) {
        this.context = context;
        this.callback = callback;
        
        if (wifiIcon != null || threeGIcon != null || context != null) {
            refreshText.setOnClickListener(refreshListener);
            
            wifiIcon.setOnClickListener(wifiListener);
            
            threeGIcon.setOnClickListener(mobileListener);
        }
        updateNetworkState();
    }

}
