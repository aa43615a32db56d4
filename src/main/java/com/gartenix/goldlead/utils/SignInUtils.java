/*
 * Sends the sign-in request and builds the month grid of signed-in days. requestSignIn shows the
 * shared loading dialog from App.dialogManager while the request runs. It closes that dialog on
 * success, on server error and on finish. buildSignInDays uses DateUtils to list every day of a
 * month and marks the days that have a sign-in record.
 */
package com.gartenix.goldlead.utils;

import android.app.Activity;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.sign.SignInBean;
import com.gartenix.goldlead.bean.sign.SignInDateBean;
import com.gartenix.goldlead.bean.sign.SignInDayBean;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.FinalBooleanHolder;
import unnamed.SignInDialog;

/**
 * 签到相关操作类
 */
public class SignInUtils {

    /**
     * @param activity 发起请求的activity
     */
    public static void requestSignIn(final Activity activity) {
        // Tagging the request with the activity lets OkGo cancel it by that tag.
        OkGo.<HttpBean<SignInBean>>post(ApiUrls.signUrl)
                .tag(activity)
                .execute(new ApiCallback<HttpBean<SignInBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<SignInBean>, ? extends Request> request) {
                        App.dialogManager.showLoadingDialog(activity, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<SignInBean> bean, Call call, Response response) {

                        App.dialogManager.dismissLoadingDialog();
                        // The dialog appears only when the data's isShow is 1. Otherwise,
                        // including when the data is null, the server message is shown as a toast.
                        if (bean.getData() != null && bean.getData().getIsShow() == 1) {
                            new SignInDialog(activity, bean.getData().getSignDays() + "", bean
                                    .getData().getSignContent())
                                    .show();
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                        // Posted on every successful response, whichever branch ran above.
                        EventBus.getDefault().post(new FinalBooleanHolder(true));
                    }

                    @Override
                    protected void onServerError(String method, String msg, ApiException e) {
                        App.dialogManager.dismissLoadingDialog();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // dismissLoadingDialog does nothing when no loading dialog is showing, so
                        // calling it again after onSuccess or onServerError is harmless.
                        App.dialogManager.dismissLoadingDialog();
                    }
                });
    }

    /**
     * @param currentDate 当前年月（yyyy-MM）
     * @param rowses      整个月的签到记录
     * @return
     */
    public static List<SignInDayBean> buildSignInDays(String currentDate,
                                                      List<SignInDateBean.Rows> rowses) {
        List<SignInDayBean> dates = new ArrayList<>();
        try {
            //获取整个月的日期
            int maxDayOfMonth = DateUtils.getMaxDayOfMonth(currentDate);
            // Day numbers are plain strings from "1" to the month's length, with no leading zeros.
            // They are compared with getDatePart, which drops a leading zero from the third "-"
            // piece of signTime, so "07" matches "7".
            for (int i = 1; i <= maxDayOfMonth; i++) {
                String day = String.valueOf(i);
                boolean isSignIn = false;
                for (int j = 0; j < rowses.size(); j++) {
                    //取签到日期中的日
                    if (day.equals(DateUtils.getDatePart(rowses.get(j).getSignTime(), 2))) {
                        isSignIn = true;
                        break;
                    }
                }
                dates.add(new SignInDayBean(day, isSignIn));
            }
        } catch (Exception e) {
            // If the month string can't be parsed, the list comes back empty. A failure while
            // scanning the records returns the days built so far.
            e.printStackTrace();
        }

        return dates;
    }
}
