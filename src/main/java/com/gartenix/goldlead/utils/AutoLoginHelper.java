/*
 * Signs the user in again from the name and password saved in PrefUtil, or opens the login screen
 * when it cannot. autoLogin posts the saved credentials to ApiUrls.loginUrl, the callback stores
 * the response body and the token header in two fields, and onFinish hands them to
 * handleLoginResult. That method installs the token as a common OkGo header and, on code "1",
 * opens MainActivity in a fresh task and records the user as logged in.
 */
package com.gartenix.goldlead.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class AutoLoginHelper {
    /**
     * These two fields carry values from onSuccess to onFinish. They start empty and null, so on a
     * first call where onSuccess never ran, handleLoginResult gets null and opens the login
     * screen.
     */
    private String sessionHeader = "";
    private HttpBean<LecturerDetailBean.RowsBean> loginResult;
    private Activity activity;

    /**
     * handleLoginResult redirects with this stored Activity, while the autoLogin argument is used
     * only as the request tag and for the early redirect.
     */
    public AutoLoginHelper(Activity activity){
        this.activity = activity;
    }

    public void autoLogin(Activity activity){
        if(TextUtils.isEmpty(PrefUtil.getUserWord()) || TextUtils.isEmpty(PrefUtil.getUserPassWord())){
            LoginActivity.start(activity);
        }else{
            OkGo
                    .post(ApiUrls.loginUrl)
                    .tag(activity)
                    .params("userName", PrefUtil.getUserWord(), new boolean[0])
                    .params("password", PrefUtil.getUserPassWord(), new boolean[0])
                    .execute(new ApiCallback<HttpBean<LecturerDetailBean.RowsBean>>()
                    {
                        @Override
                        public void onStart(Request<HttpBean<LecturerDetailBean.RowsBean>, ? extends Request> request) {
                            super.onStart(request);
                            LogUtils.log("onStart");
                        }

                        @Override
                        public void onSuccess(HttpBean<LecturerDetailBean.RowsBean> rowsBeanHttpBean, Call call, Response response) {
                            LogUtils.log("onSuccess");
                            // The token comes back as a response header named by
                            // Constants.authTokenKey, not in the body.
                            sessionHeader = response.header(Constants.authTokenKey);
                            loginResult = rowsBeanHttpBean;
                        }

                        @Override
                        protected void onServerError(String responseString, String exceptionMessage, ApiException e) {
                            LogUtils.log("serverError");
                        }

                        @Override
                        public void onFinish() {
                            LogUtils.log("onFinish");
                            // The decision is made in onFinish, so a request that ended without
                            // onSuccess still reaches the null check in handleLoginResult.
                            handleLoginResult(loginResult,sessionHeader);
                        }
                    });

        }
    }

    private void handleLoginResult(HttpBean<LecturerDetailBean.RowsBean> rowsBeanHttpBean,String sdHeader) {
           if (rowsBeanHttpBean == null || rowsBeanHttpBean.getData() == null) {
                LoginActivity.start(activity);
            }else {
               HttpHeaders httpHeaders = new HttpHeaders();
               httpHeaders.put(Constants.authTokenKey, sdHeader);
               OkGo.getInstance().addCommonHeaders(httpHeaders);
               String resultCode = rowsBeanHttpBean.getCode();
               // Only code "1" opens MainActivity. Any other non-empty code does nothing and
               // leaves the current screen as it is, while a null or empty code opens the login
               // screen.
               if(resultCode != null && !TextUtils.isEmpty(resultCode)) {
                   if (resultCode.equals("1")) {
                       Intent intent = new Intent();
                       // new task, clearing the existing task
                       intent.setFlags(0x10008000);
                       // The application context is not an Activity, so starting from it needs the
                       // new-task flag that the value above includes.
                       intent.setClass(App.getContext(), MainActivity.class);
                       App.getContext().startActivity(intent);
                       PrefUtil.saveUser(rowsBeanHttpBean.getData());
                       PrefUtil.setIsLogin(activity,1);
                   }
               }else{
                   LoginActivity.start(activity);
               }
        }
    }
}
