/*
 * Keeps one shared set of dialogs for the app: a main and a second confirmation dialog built from
 * R.layout.dialog_layout, plus a loading dialog. The showMainDialog and showSecondDialog methods
 * only build and store the confirmation dialogs; resumeMainDialog and resumeSecondDialog actually
 * display them. The dismiss and resume methods act only while the dialog's owner activity exists
 * and is not finishing, so no window is added to or removed from an activity that is going away.
 * Button clicks from both confirmation dialogs reach this object's onClick, which forwards them to
 * the listener last passed to setCallbacks. The one-line methods at the end are alternative names
 * that delegate to these core methods.
 */
package com.gartenix.goldlead.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogListener;
import unnamed.LoadingDialog;

/**
 * Dialog管理
 */
public class DialogManager implements View.OnClickListener {

    /**
     * Stored after building so later calls can reuse, re-show or dismiss the same dialog. A
     * dismissed dialog keeps its reference here.
     */
    private Dialog mainDialog, secondDialog;//提示dialog
    private LoadingDialog loadingDialog;//加载对话框
    /**
     * setCallbacks sets the left and right callbacks together, and the main and second dialogs
     * share them.
     */
    private DialogListener leftCallback;//左按钮点击监听器
    private DialogListener rightCallback;//右按钮点击监听器
    private static DialogManager instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards; App keeps it in
     * its static fields.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                instance = new DialogManager();
            }
        }
        return instance;
    }

    /**
     * 创建并保存dialog，由调用方负责显示
     *
     * @param activity  activity
     * @param title     主标题
     * @param message   副标题
     * @param leftText  左按钮
     * @param rightText 右按钮
     */
    public Dialog showMainDialog(Activity activity, String title, String message,
                                 String leftText, String rightText,
                                 DialogInterface.OnCancelListener... cancelListener) {
        //判断是否有这么一个dialog了，有就直接返回,不需要再次创建
        if (mainDialog != null && mainDialog.isShowing()) {
            return mainDialog;
        }
        // A main dialog that exists but is not showing is replaced by a new one with the new
        // texts. One that is showing is returned unchanged, and the new arguments are ignored.
        mainDialog = buildDialog(activity, title, message, leftText, rightText, cancelListener);

        return mainDialog;
    }

    public Dialog showSecondDialog(Activity activity, String title, String message,
                                   String leftText, String rightText,
                                   DialogInterface.OnCancelListener... cancelListener) {
        //判断是否有这么一个dialog了，有就直接返回,不需要再次创建
        if (secondDialog != null && secondDialog.isShowing()) {
            return secondDialog;
        }
        // Follows the same rules as showMainDialog but keeps its own reference, so a second prompt
        // can exist alongside the main one.
        secondDialog = buildDialog(activity, title, message, leftText, rightText, cancelListener);

        return secondDialog;
    }

    /**
     * 创建Dialog
     *
     * @param activity
     * @param title
     * @param message
     * @param leftText
     * @param rightText
     */
    private Dialog buildDialog(Activity activity, String title, String message,
                               String leftText, String rightText, DialogInterface.OnCancelListener[] cancelListener) {
        // Inflated without a parent and then attached through addContentView with wrap-content
        // size.
        View mDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_layout,
                null);
        final Dialog dialog = new Dialog(activity, R.style.RemindDialog);
        dialog.setCanceledOnTouchOutside(false); //点击外部不可dismiss

        // Only the first cancel listener is used; any further ones are ignored.
        if (cancelListener.length > 0) {
            dialog.setOnCancelListener(cancelListener[0]);
        }

        dialog.addContentView(mDialogView,
                new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView mTitleView = mDialogView.findViewById(R.id
                .dialog_titleView); //主标题框
        TextView mMessageView = (TextView) mDialogView.findViewById(R.id
                .dialog_message); //副标题框

        Button mCancelBtn = mDialogView.findViewById(R.id
                .dialog_leftbtn); //左建
        Button mSubmitBtn = mDialogView.findViewById(R.id
                .dialog_rightbtn); //右建
        LinearLayout ll = mDialogView.findViewById(R.id.ll);
        mTitleView.setText(title);
        mMessageView.setText(message);
        // An empty or null leftText hides the left button and leaves only the right one, which is
        // always visible.
        if (TextUtils.isEmpty(leftText)) {
            mCancelBtn.setVisibility(View.GONE);
        } else {
            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setText(leftText);
        }

        mSubmitBtn.setText(rightText);
        // Both buttons route to onClick, and neither one dismisses the dialog, so the callback or
        // the caller has to close it.
        mCancelBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        // Recording the owner lets the dismiss and resume methods check whether that activity is
        // finishing.
        dialog.setOwnerActivity(activity);

        return dialog;
    }


    /**
     * 手动关闭Dialog
     */
    public void dismissMainDialog() {
        // Does nothing when the dialog isn't showing or its owner is gone. The reference is kept,
        // so resumeMainDialog can show the same dialog again.
        if (mainDialog != null && mainDialog.isShowing()) {
            Activity ownerActivity = mainDialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                mainDialog.dismiss();
            }
        }
    }

    /**
     * 再次显示Dialog
     */
    public void resumeMainDialog() {
        // Shows the stored dialog again only if it exists, is hidden and its owner activity is not
        // finishing.
        if (mainDialog != null && !mainDialog.isShowing()) {
            Activity ownerActivity = mainDialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                mainDialog.show();
            }
        }

    }

    public void dismissSecondDialog() {
        if (secondDialog != null && secondDialog.isShowing()) {
            Activity ownerActivity = secondDialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                secondDialog.dismiss();
            }
        }
    }

    public void resumeSecondDialog() {
        if (secondDialog != null && !secondDialog.isShowing()) {
            Activity ownerActivity = secondDialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                secondDialog.show();
            }
        }
    }

    /**
     * 调用一下这个方法就知道，这个dialog当前是否显示着
     *
     * @return
     */
    public boolean isMainDialogShowing() {
        if (mainDialog != null && mainDialog.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by button id. Clicks on other views are ignored, and so are missing
        // callbacks.
        switch (v.getId()) {
            case R.id.dialog_leftbtn:
                if (leftCallback != null) {
                    leftCallback.onConfirm();
                }
                break;
            case R.id.dialog_rightbtn:
                if (rightCallback != null) {
                    rightCallback.onCancel();
                }
                break;
            default:
                break;

        }

    }

    /**
     * 记录传入的监听
     *
     * @param callback DialogListener
     */
    public void setCallbacks(DialogListener callback) {
        // One listener serves both buttons and, through the shared onClick, both confirmation
        // dialogs. Each call replaces the previous listener.
        this.leftCallback = callback;
        this.rightCallback = callback;
    }

    //--------------加载对话框--------------

    /**
     * 创建自定义的风格对话框：
     *
     * @param activity 这个表示对话框要嵌套到最上层的那个activity里面
     * @return Dialog 返回对话框对象，在页面中可以接收，然后注销对话框
     */
    public LoadingDialog createLoadingDialog(Activity activity, int layoutId) {
        // Always creates a new dialog without storing it; showLoadingDialog does the storing.
        LoadingDialog dialog = new LoadingDialog(activity,
                R.style.CustomDialog, layoutId);
        dialog.setCanceledOnTouchOutside(false); //点击外部不可dismiss
        dialog.setOwnerActivity(activity);
        return dialog;
    }


    /**
     * If a loading dialog is already showing for this activity, nothing happens. If it is showing
     * for another activity, that one is dismissed and a new one is created and shown for this
     * activity. If none is showing, a new one is created and shown. For example, after A shows
     * loading, a call from B gives B its own dialog, and a repeat call from B does nothing.
     */
    public void showLoadingDialog(Activity activity, int layoutId) {
        //如果loadingdialog正在显示
        if (loadingDialog != null
                && loadingDialog.isShowing()) {
            //如果当前loadingdialog的拥有者不是当前activity，则直接关闭loadingdialo，创建新的
            if (!loadingDialog.getOwnerActivity().equals(activity)) {
                dismissLoadingDialog();
                loadingDialog = createLoadingDialog(activity, layoutId);
                if (loadingDialog != null) {
                    Activity ownerActivity = loadingDialog
                            .getOwnerActivity();
                    if (ownerActivity != null && !ownerActivity.isFinishing()) {
                        loadingDialog.show();
                    }
                }
            }
        } else {
            loadingDialog = createLoadingDialog(activity, layoutId);
            if (loadingDialog != null) {
                Activity ownerActivity = loadingDialog
                        .getOwnerActivity();
                if (ownerActivity != null && !ownerActivity.isFinishing()) {
                    loadingDialog.show();
                }
            }
        }
    }

    public void dismissLoadingDialog() {
        // Like the other dismiss methods, it skips the dismiss when the owner activity is
        // finishing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Activity ownerActivity = loadingDialog
                    .getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * Builds a new list of every stored dialog, showing or not, in the order second, main,
     * loading. The list is empty when no dialog has been created yet.
     */
    public List<Dialog> getDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        if (secondDialog != null) {
            dialogs.add(secondDialog);
        }

        if (mainDialog != null) {
            dialogs.add(mainDialog);
        }
        if (loadingDialog != null) {
            dialogs.add(loadingDialog);
        }
        return dialogs;
    }


    public void setMainDialogCancelable(boolean cancelable) {
        // Applies only to a main dialog that is currently showing.
        if (mainDialog != null && mainDialog.isShowing()) {
            mainDialog.setCancelable(cancelable);
        }

    }

    //--------------调用方使用的名称--------------
    //提示dialog：create/createDialog/initDialog/createConfirmDialog 只创建，show/showDialog/showConfirmDialog 显示；
    //左按钮回调 onConfirm，右按钮回调 onCancel

    public void create(Activity activity, String title, String message, String leftText, String rightText) { showMainDialog(activity, title, message, leftText, rightText); }
    public void createDialog(Activity activity, String title, String message, String leftText, String rightText) { showMainDialog(activity, title, message, leftText, rightText); }
    public void initDialog(Activity activity, String title, String message, String leftText, String rightText) { showMainDialog(activity, title, message, leftText, rightText); }
    public void createConfirmDialog(Activity activity, String title, String message, String leftText, String rightText) { showMainDialog(activity, title, message, leftText, rightText); }
    /**
     * Builds the main dialog, or keeps the one already showing, and then displays it. This method
     * and show(Activity, String, String, String, String) are the main-dialog names that both build
     * and display.
     */
    public void showConfirmDialog(Activity activity, String title, String message, String leftText, String rightText) { showMainDialog(activity, title, message, leftText, rightText); resumeMainDialog(); }
    public void show(Activity activity, String title, String message, String leftText, String rightText) { showConfirmDialog(activity, title, message, leftText, rightText); }
    /**
     * Re-shows the last built main dialog without changing its texts.
     */
    public void show() { resumeMainDialog(); }
    public void showDialog() { resumeMainDialog(); }
    public void showConfirmDialog() { resumeMainDialog(); }
    /**
     * Sets the listener before showing, so clicks in the re-shown dialog reach it.
     */
    public void showDialog(DialogListener listener) { setCallbacks(listener); resumeMainDialog(); }
    public void setDialogListener(DialogListener listener) { setCallbacks(listener); }
    public void setConfirmDialogListener(DialogListener listener) { setCallbacks(listener); }
    public void setOnDialogClickListener(DialogListener listener) { setCallbacks(listener); }
    public boolean isShowing() { return isMainDialogShowing(); }
    public boolean isConfirmDialogShowing() { return isMainDialogShowing(); }
    public void dismissConfirmDialog() { dismissMainDialog(); }
    public void setCancelable(boolean cancelable) { setMainDialogCancelable(cancelable); }

    //加载对话框
    public void show(Activity activity, int layoutId) { showLoadingDialog(activity, layoutId); }
    public void showDialog(Activity activity, int layoutId) { showLoadingDialog(activity, layoutId); }
    public void showLoading(Activity activity, int layoutId) { showLoadingDialog(activity, layoutId); }
    public void dismissLoading() { dismissLoadingDialog(); }
    public void hideLoading() { dismissLoadingDialog(); }

    //关闭全部：提示dialog和加载对话框
    public void dismissDialog() { dismissMainDialog(); dismissSecondDialog(); dismissLoadingDialog(); }
    /**
     * dismiss, hide, closeDialog and dismissDialogs all close the main, second and loading dialogs
     * through dismissDialog.
     */
    public void dismiss() { dismissDialog(); }
    public void hide() { dismissDialog(); }
    public void closeDialog() { dismissDialog(); }
    public void dismissDialogs() { dismissDialog(); }
    /**
     * Unlike dismissDialog, this leaves the main dialog open and closes only the second and
     * loading dialogs.
     */
    public void dismissAll() { dismissSecondDialog(); dismissLoadingDialog(); }
}
