/*
 * Reacts to connectivity broadcasts for one activity. On each broadcast it sets up the shared
 * App.dialogManager prompt, whose cancel button finishes the activity. It reports the network
 * state to an optional listener. When the network type is 2, 3 or 4 and the PrefUtil setting is
 * on, it shows the prompt; otherwise it hides it.
 */
package com.gartenix.goldlead.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;

import unnamed.DialogListener;

/**
 * 网络监听，wifi与数据流量的切换
 */

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Used as the host of the dialog and finished when the user cancels it.
     */
    private Activity activity;

    public NetBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    /**
     * Optional; each callback is skipped while it is null.
     */
    private NetworkChangeListener networkListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The dialog and its listener are set up again on every broadcast, before the action is
        // checked.
        App.dialogManager.initDialog(activity,
                "当前您使用的是移动网络", "是否继续学习？",
                "继续", "取消");
        App.dialogManager.setDialogListener(new DialogListener() {
            @Override
            public void onConfirm() {
                App.dialogManager.dismissDialog();
            }

            @Override
            public void onCancel() {
                App.dialogManager.dismissDialog();
                // Cancelling both closes the dialog and ends the hosting activity.
                activity.finish();
            }
        });

        // 监听网络的状态
        String action = intent.getAction();
        // Only connectivity-change broadcasts are handled; other actions leave the dialog set up
        // but not shown.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netWTpe = NetworkUtils.getNetworkType(context);
            // A type of 0 is handled as "no network": the prompt is hidden and the listener gets
            // View.VISIBLE with type 0.
            if (netWTpe == 0) {
                // 无网络
                App.dialogManager.dismissDialog();
                if (networkListener != null) {
                    networkListener.onNetworkChanged(View.VISIBLE, 0);
                }
            } else {
                if (networkListener != null) {
                    // When a connection exists, the listener receives View.GONE and the reported
                    // network type.
                    networkListener.onNetworkChanged(View.GONE, netWTpe);
                }
                // The prompt appears only when the preference is enabled and the type is 2, 3 or
                // 4; any other type hides it.
                if (PrefUtil.isFastMobileNetwork() &&
                        (netWTpe == 2 || netWTpe == 3 || netWTpe == 4)) {
                    // 使用移动网络时弹出确定取消框
                    App.dialogManager.showDialog();
                } else {
                    App.dialogManager.dismissDialog();
                }
            }
        }
    }

    // 面管可以用接口回调来获取网络状态信息
    public interface NetworkChangeListener {
        /**
         * state is a View visibility constant (VISIBLE when offline, GONE otherwise) and
         * networkType is the value from NetworkUtils.getNetworkType.
         */
        void onNetworkChanged(int state, int networkType);
    }

    public void setNetworkListener(NetworkChangeListener listener) {
        this.networkListener = listener;
    }

}
