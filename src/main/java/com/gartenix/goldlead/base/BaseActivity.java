/*
 * Base class for swipe-back screens that fixes one setup order in a final onCreate: register with
 * AppManager, run initBeforeLayout, set the layout from getLayoutId, style the status bar, bind
 * ButterKnife views, then call initView, initListener, status-view lookup, initData and initViews,
 * which calls loadData. onDestroy reverses the registration: it cancels OkGo requests tagged with
 * this activity, dismisses app-wide dialogs owned by it, unregisters and unbinds. The show*
 * methods forward to the layout's status_view when one was found.
 */
package com.gartenix.goldlead.base;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Build;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.util.AppManager;
import com.lzy.okgo.OkGo;
import com.ttsx.common.MultipleStatusView;

import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import unnamed.LayoutInitializer;
import unnamed.StatusBarUtil;
import skin.support.content.res.SkinCompatResources;

/**
 * @描述 基础的Activity
 */
public abstract class BaseActivity extends SwipeBackActivity implements LayoutInitializer {
    /**
     * Both fields point at this activity; only activity is cleared in onDestroy.
     */
    protected AppCompatActivity activity;
    protected AppCompatActivity mContext;
    private Unbinder unbinder;

    private MultipleStatusView statusView;

    protected boolean statusBarLight;

    /**
     * Read only by initStatusView, which runs after initView, so setStateViewEnabled takes effect
     * only when called in initView or earlier.
     */
    private boolean stateViewEnabled = true;

    @CallSuper
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        AppManager.getInstance().addActivity(this);
        // Swipe-back is turned off below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setSwipeBackEnable(false);
        }

        initActivity(savedInstanceState);

        // Runs before setContentView, so this hook can make changes that must precede inflating
        // the layout.
        initBeforeLayout();
        setContentView(getLayoutId());

        StatusBarUtil.setStatusBarColor(this, SkinCompatResources.getInstance().getColor(R.color.main_color));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Sets the whole system UI visibility value to the light-status-bar flag, replacing
            // any flags set before it.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Keeps whatever the MIUI helper returns; the Meizu helper's result is not kept.
        statusBarLight = StatusBarUtil.setMiuiStatusBarDarkMode(this, false);
        StatusBarUtil.setMeizuStatusBarDarkMode(this, true);
        // Binding must follow setContentView so the views it binds already exist.
        unbinder = ButterKnife.bind(this);

        initView(savedInstanceState);
        initListener(savedInstanceState);

        // Runs after initView and initListener, so any show* call from those two is a no-op.
        initStatusView();

        setToolbarTitle(getToolbarTitle());
        initData(savedInstanceState);

        initViews(savedInstanceState);

    }
    @Override
    protected int getThemeColor() {
        return SkinCompatResources.getInstance().getColor(R.color.main_color);
    }

    private void initActivity(@Nullable Bundle savedInstanceState) {
        activity = this;
        mContext = this;
    }

    private void initStatusView() {
        // Null when the layout has no status_view or setStateViewEnabled(false) was called; the
        // show* methods then do nothing.
        statusView = stateViewEnabled ? findViewById(R.id.status_view) : null;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true for the menu key without passing it on, so menu key events never reach the
        // views; every other key is dispatched normally.
        return event.getKeyCode() == KeyEvent.KEYCODE_MENU || super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //当退出当前Activity中，把所有当前Activity中的dialog.dismiss()
        OkGo.getInstance().cancelTag(this);
        // A dialog counts as this activity's if its context is the activity itself or a
        // ContextWrapper whose base context is the activity; all other dialogs in the app-wide
        // list are left open.
        List<Dialog> dialogs = App.dialogManager.getDialogs();
        for (int i = 0; i < dialogs.size(); i++) {
            Dialog dialog = dialogs.get(i);
            if (null != dialog) {
                if (this.equals(dialog.getContext())) {
                    dialog.dismiss();
                } else if (dialog.getContext() instanceof ContextWrapper
                        && this.equals(((ContextWrapper) dialog.getContext()).getBaseContext())) {
                    dialog.dismiss();
                }
            }

        }
        activity = null;
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
        // The ButterKnife binding is released after the superclass teardown.
        unbinder.unbind();

    }

    protected void initBeforeLayout() {
    }

    /**
     * 逻辑、数据处理相关（子类有的声明为 public，有的为 protected，故不放在 LayoutInitializer 中）
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * 设置监听，在 initView 之后、initData 之前调用
     */
    protected void initListener(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 在 initView 中调用：false 时不使用布局中的 status_view
     */
    protected void setStateViewEnabled(boolean enabled) {
        stateViewEnabled = enabled;
    }

    /**
     * false 时状态栏透明（不再使用主题色）
     */
    protected void setStatusBarEnabled(boolean enabled) {
        // true restores the skin's main color; false makes the status bar transparent.
        StatusBarUtil.setStatusBarColor(this, enabled ? SkinCompatResources.getInstance().getColor(R.color.main_color) : Color.TRANSPARENT);
    }

    /**
     * 显示或隐藏标题栏（主题的 ActionBar）
     */
    protected void setToolbarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (visible) actionBar.show();
            else actionBar.hide();
        }
    }

    /**
     * This and the one-line methods below are alternative names; each only shows or hides the
     * support ActionBar, which does nothing when the theme has none.
     */
    protected void setTitleVisible(boolean visible) {
        setToolbarVisible(visible);
    }

    protected void setTitleBarVisible(boolean visible) {
        setToolbarVisible(visible);
    }

    // 子类使用的其他名称：隐藏标题栏
    protected void setFeatureEnabled(boolean enabled) { setToolbarVisible(enabled); }
    protected void initBase(boolean showToolbar) { setToolbarVisible(showToolbar); }
    protected void initBaseView(boolean showToolbar) { setToolbarVisible(showToolbar); }
    protected void configureWindow(boolean showToolbar) { setToolbarVisible(showToolbar); }

    protected void setTranslucentStatus(boolean translucent) {
        // Inverted flag: true makes the status bar transparent.
        setStatusBarEnabled(!translucent);
    }

    /**
     * 子类加载网页前调用的钩子
     */
    protected void beforeLoadPage() {
    }

    /**
     * A subclass that overrides this without calling super skips loadData.
     */
    protected void initViews(@Nullable Bundle savedInstanceState) {
        loadData(savedInstanceState);
    }

    protected void loadData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first back-key event finishes the activity; repeat events from a held key
            // fall through to super.
            if (event.getRepeatCount() == 0) {
                System.gc();
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each show* method does nothing when status_view was absent, disabled, or not yet looked up.
     */
    public final void showLoading() {
        if (statusView != null)
            statusView.showLoading();
    }

    public final void showEmpty() {
        if (statusView != null)
            statusView.showEmpty();
    }

    public final void showError() {
        if (statusView != null)
            statusView.showError();
    }

    public final void showNoNetwork() {
        if (statusView != null)
            statusView.showNoNetwork();
    }

    public final void showContent() {
        if (statusView != null)
            statusView.showContent();
    }

    /**
     * Aliases that forward to the matching show* method.
     */
    public final void showLoadingView() { showLoading(); }
    public final void showEmptyView() { showEmpty(); }
    public final void showErrorView() { showError(); }
    public final void showNoNetworkView() { showNoNetwork(); }
    public final void showContentView() { showContent(); }


    protected String getToolbarTitle() {
        return null;
    }
    private void setToolbarTitle(String title) {


    }
    }
