/*
 * Stand-in for the host SDK's proxy Activity, which no registry serves: as a host loading the
 * plug-in does, it loads com.garvotor.outsdk.Dispatcher by name, starts the flow chosen by the
 * extra "function_code", forwards each Activity callback to the control that the flow injects,
 * and runs Activity's own implementation in its on*Control methods.
 */
package com.garvotor.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import com.garvotor.sdk.protocols.ActivityControlInterface;
import com.garvotor.sdk.protocols.OutDispatcherInterface;

public class ProxyActivity extends Activity implements ActivityControlInterface {
    private ActivityControlInterface control;

    public void setActivityControl(ActivityControlInterface control) {
        this.control = control;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        try {
            OutDispatcherInterface dispatcher = (OutDispatcherInterface) Class
                    .forName("com.garvotor.outsdk.Dispatcher").getDeclaredConstructor().newInstance();
            dispatcher.startOutSDK(this, intent.getIntExtra("request_code", 0),
                    intent.getIntExtra("function_code", 0), intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (control != null) {
            control.onCreateControl(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    public void onCreateControl(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (control != null) {
            control.onActivityResultControl(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityResultControl(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        if (control != null) {
            control.onApplyThemeResourceControl(theme, resid, first);
            return;
        }
        super.onApplyThemeResource(theme, resid, first);
    }

    public void onApplyThemeResourceControl(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
    }

    @Override
    public void onAttachedToWindow() {
        if (control != null) {
            control.onAttachedToWindowControl();
            return;
        }
        super.onAttachedToWindow();
    }

    public void onAttachedToWindowControl() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        if (control != null) {
            control.onBackPressedControl();
            return;
        }
        super.onBackPressed();
    }

    public void onBackPressedControl() {
        super.onBackPressed();
    }

    @Override
    public void onChildTitleChanged(Activity childActivity, CharSequence title) {
        if (control != null) {
            control.onChildTitleChangedControl(childActivity, title);
            return;
        }
        super.onChildTitleChanged(childActivity, title);
    }

    public void onChildTitleChangedControl(Activity childActivity, CharSequence title) {
        super.onChildTitleChanged(childActivity, title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (control != null) {
            control.onConfigurationChangedControl(newConfig);
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    public void onConfigurationChangedControl(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onContentChanged() {
        if (control != null) {
            control.onContentChangedControl();
            return;
        }
        super.onContentChanged();
    }

    public void onContentChangedControl() {
        super.onContentChanged();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (control != null) {
            return control.onContextItemSelectedControl(item);
        }
        return super.onContextItemSelected(item);
    }

    public boolean onContextItemSelectedControl(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        if (control != null) {
            control.onContextMenuClosedControl(menu);
            return;
        }
        super.onContextMenuClosed(menu);
    }

    public void onContextMenuClosedControl(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (control != null) {
            control.onCreateContextMenuControl(menu, v, menuInfo);
            return;
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    public void onCreateContextMenuControl(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public CharSequence onCreateDescription() {
        if (control != null) {
            return control.onCreateDescriptionControl();
        }
        return super.onCreateDescription();
    }

    public CharSequence onCreateDescriptionControl() {
        return super.onCreateDescription();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (control != null) {
            return control.onCreateOptionsMenuControl(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onCreateOptionsMenuControl(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (control != null) {
            return control.onCreatePanelMenuControl(featureId, menu);
        }
        return super.onCreatePanelMenu(featureId, menu);
    }

    public boolean onCreatePanelMenuControl(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        if (control != null) {
            return control.onCreatePanelViewControl(featureId);
        }
        return super.onCreatePanelView(featureId);
    }

    public View onCreatePanelViewControl(int featureId) {
        return super.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        if (control != null) {
            return control.onCreateThumbnailControl(outBitmap, canvas);
        }
        return super.onCreateThumbnail(outBitmap, canvas);
    }

    public boolean onCreateThumbnailControl(Bitmap outBitmap, Canvas canvas) {
        return super.onCreateThumbnail(outBitmap, canvas);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if (control != null) {
            return control.onCreateViewControl(name, context, attrs);
        }
        return super.onCreateView(name, context, attrs);
    }

    public View onCreateViewControl(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        if (control != null) {
            control.onDestroyControl();
            return;
        }
        super.onDestroy();
    }

    public void onDestroyControl() {
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        if (control != null) {
            control.onDetachedFromWindowControl();
            return;
        }
        super.onDetachedFromWindow();
    }

    public void onDetachedFromWindowControl() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (control != null) {
            return control.onKeyDownControl(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyDownControl(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (control != null) {
            return control.onKeyLongPressControl(keyCode, event);
        }
        return super.onKeyLongPress(keyCode, event);
    }

    public boolean onKeyLongPressControl(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (control != null) {
            return control.onKeyMultipleControl(keyCode, repeatCount, event);
        }
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    public boolean onKeyMultipleControl(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (control != null) {
            return control.onKeyUpControl(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    public boolean onKeyUpControl(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        if (control != null) {
            control.onLowMemoryControl();
            return;
        }
        super.onLowMemory();
    }

    public void onLowMemoryControl() {
        super.onLowMemory();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (control != null) {
            return control.onMenuItemSelectedControl(featureId, item);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    public boolean onMenuItemSelectedControl(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (control != null) {
            return control.onMenuOpenedControl(featureId, menu);
        }
        return super.onMenuOpened(featureId, menu);
    }

    public boolean onMenuOpenedControl(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (control != null) {
            control.onNewIntentControl(intent);
            return;
        }
        super.onNewIntent(intent);
    }

    public void onNewIntentControl(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (control != null) {
            return control.onOptionsItemSelectedControl(item);
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onOptionsItemSelectedControl(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        if (control != null) {
            control.onOptionsMenuClosedControl(menu);
            return;
        }
        super.onOptionsMenuClosed(menu);
    }

    public void onOptionsMenuClosedControl(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (control != null) {
            control.onPanelClosedControl(featureId, menu);
            return;
        }
        super.onPanelClosed(featureId, menu);
    }

    public void onPanelClosedControl(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public void onPause() {
        if (control != null) {
            control.onPauseControl();
            return;
        }
        super.onPause();
    }

    public void onPauseControl() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (control != null) {
            control.onPostCreateControl(savedInstanceState);
            return;
        }
        super.onPostCreate(savedInstanceState);
    }

    public void onPostCreateControl(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        if (control != null) {
            control.onPostResumeControl();
            return;
        }
        super.onPostResume();
    }

    public void onPostResumeControl() {
        super.onPostResume();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (control != null) {
            control.onPrepareDialogControl(id, dialog);
            return;
        }
        super.onPrepareDialog(id, dialog);
    }

    public void onPrepareDialogControl(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (control != null) {
            return control.onPrepareOptionsMenuControl(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onPrepareOptionsMenuControl(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (control != null) {
            return control.onPreparePanelControl(featureId, view, menu);
        }
        return super.onPreparePanel(featureId, view, menu);
    }

    public boolean onPreparePanelControl(int featureId, View view, Menu menu) {
        return super.onPreparePanel(featureId, view, menu);
    }

    @Override
    public void onRestart() {
        if (control != null) {
            control.onRestartControl();
            return;
        }
        super.onRestart();
    }

    public void onRestartControl() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        if (control != null) {
            control.onResumeControl();
            return;
        }
        super.onResume();
    }

    public void onResumeControl() {
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        if (control != null) {
            return control.onCreateDialogControl(id);
        }
        return super.onCreateDialog(id);
    }

    public Dialog onCreateDialogControl(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (control != null) {
            control.onRestoreInstanceStateControl(savedInstanceState);
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onRestoreInstanceStateControl(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        if (control != null) {
            return control.onRetainNonConfigurationInstanceControl();
        }
        return super.onRetainNonConfigurationInstance();
    }

    public Object onRetainNonConfigurationInstanceControl() {
        return super.onRetainNonConfigurationInstance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (control != null) {
            control.onSaveInstanceStateControl(outState);
            return;
        }
        super.onSaveInstanceState(outState);
    }

    public void onSaveInstanceStateControl(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSearchRequested() {
        if (control != null) {
            return control.onSearchRequestedControl();
        }
        return super.onSearchRequested();
    }

    public boolean onSearchRequestedControl() {
        return super.onSearchRequested();
    }

    @Override
    public void onStart() {
        if (control != null) {
            control.onStartControl();
            return;
        }
        super.onStart();
    }

    public void onStartControl() {
        super.onStart();
    }

    @Override
    public void onStop() {
        if (control != null) {
            control.onStopControl();
            return;
        }
        super.onStop();
    }

    public void onStopControl() {
        super.onStop();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        if (control != null) {
            control.onTitleChangedControl(title, color);
            return;
        }
        super.onTitleChanged(title, color);
    }

    public void onTitleChangedControl(CharSequence title, int color) {
        super.onTitleChanged(title, color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (control != null) {
            return control.onTouchEventControl(event);
        }
        return super.onTouchEvent(event);
    }

    public boolean onTouchEventControl(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (control != null) {
            return control.onTrackballEventControl(event);
        }
        return super.onTrackballEvent(event);
    }

    public boolean onTrackballEventControl(MotionEvent event) {
        return super.onTrackballEvent(event);
    }

    @Override
    public void onUserInteraction() {
        if (control != null) {
            control.onUserInteractionControl();
            return;
        }
        super.onUserInteraction();
    }

    public void onUserInteractionControl() {
        super.onUserInteraction();
    }

    @Override
    public void onUserLeaveHint() {
        if (control != null) {
            control.onUserLeaveHintControl();
            return;
        }
        super.onUserLeaveHint();
    }

    public void onUserLeaveHintControl() {
        super.onUserLeaveHint();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (control != null) {
            control.onWindowAttributesChangedControl(params);
            return;
        }
        super.onWindowAttributesChanged(params);
    }

    public void onWindowAttributesChangedControl(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (control != null) {
            control.onWindowFocusChangedControl(hasFocus);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void onWindowFocusChangedControl(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
