/*
 * Main screen with four tabs in a view pager driven by a bottom indicator. On creation it fetches
 * the user agreement and shows it when no version is stored or the stored version sorts before the
 * server's, comparing segment by segment with compareVersion. The tab can be switched from outside
 * in three ways: the static flag Constants.switchToUserTab checked in onStart, a
 * HomeRushLevelEveBean event, or selectTab. Back asks for confirmation before finishing and
 * killing the process. EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.gartenix.goldlead.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.home.HomePagerAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.account.AgreementBean;
import com.gartenix.goldlead.bean.exam.HomeRushLevelEveBean;
import com.gartenix.goldlead.fragment.CourseListFragment;
import com.gartenix.goldlead.fragment.ExamFragment;
import com.gartenix.goldlead.fragment.HomeFragment;
import com.gartenix.goldlead.fragment.UserFragment;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.AppManager;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.view.AlphaIndicator;
import com.gartenix.goldlead.view.CustomViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AgreementDialog;
import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.DialogListener;

/**
 * Main page
 */
public class MainActivity extends BaseActivity {

    /**
     * Page indexes follow setupViewPager: 0 home, 1 exam, 2 course list, 3 user.
     */
    private CustomViewPager mViewPager;
    private AlphaIndicator mNavIndicator;

    /**
     * Kept so that a dialog already showing is dismissed before a new one is created.
     */
    private AgreementDialog mAgreementDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        checkAgreement();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Swipe-back is turned off because this is the root screen.
        setSwipeBackEnable(false);
        // EventBus throws if the same subscriber registers twice, so this call must run only once
        // per instance; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mViewPager = findViewById(R.id.navigation_viewpager);


        mNavIndicator = findViewById(R.id.home_navigation);

        setupViewPager();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    private void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        HomeFragment homeFragNew = new HomeFragment();
        CourseListFragment courseListFragment = new CourseListFragment();
        ExamFragment examFragment = new ExamFragment();
        UserFragment tabUserFragment = new UserFragment();

        // The list order, not the construction order, sets the indexes, so exam is 1 and course
        // list is 2; onEvent, onResume and onStart depend on this.
        fragmentList.add(homeFragNew);
        fragmentList.add(examFragment);
        fragmentList.add(courseListFragment);
        fragmentList.add(tabUserFragment);

        // With four pages and a limit of 4, every other page stays alive, so switching tabs never
        // recreates a fragment.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(0);

        mNavIndicator.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void onStart(){
        super.onStart();
        // One-shot flag: it is cleared before index 3 (user) is selected, so later starts don't
        // switch again.
        if(Constants.switchToUserTab){
            Constants.switchToUserTab = false;
            mNavIndicator.setCurrentItemBg(3);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键时弹出确认框，确认后退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            App.dialogManager.showConfirmDialog(this, "提示", "确定退出？", "退出", "取消");
            App.dialogManager.showDialog();
            App.dialogManager.setDialogListener(new DialogListener() {
                @Override
                public void onConfirm() {
                    App.dialogManager.dismissDialog();
                    MainActivity.this.finish();
                    // After confirming, the activity finishes and the whole process is killed,
                    // which ends other activities as well.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void onCancel() {
                    App.dialogManager.dismissDialog();
                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // examPageActive stays true only while index 1 (exam) is the current page when the
        // activity resumes.
        if(mViewPager.getCurrentItem()!=1){
            Constants.examPageActive = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    //收到 HomeRushLevelEveBean 事件时选中第二个标签
    @Subscribe
    public void onEvent(HomeRushLevelEveBean event){
        // The event carries no data; receiving it selects index 1, the exam tab.
        mNavIndicator.setCurrentItemBg(1);
    }

    /**
     * position uses the pager's index order given above.
     */
    public void selectTab(int position){
        mNavIndicator.setCurrentItemBg(position);
    }

    /**
     * 显示用户协议，确认后保存协议的版本号
     */
    private void showAgreementDialog(final HttpBean<AgreementBean> bean) {
        if (mAgreementDialog != null) {
            if (mAgreementDialog.isShowing()) {
                mAgreementDialog.dismiss();
            }
        }
        // Relies on bean.getData() being non-null, which checkAgreement checks first; empty text
        // shows no dialog.
        if (!TextUtils.isEmpty(bean.getData().getText())) {
            mAgreementDialog = new AgreementDialog(activity, bean.getData().getText());
            mAgreementDialog.setCancelListener(new AgreementDialog.OnCancelListener() {
                @Override
                public void onCancel(View v) {
                    // Declining the agreement exits the app.
                    AppManager.getInstance().exitApp();
                    mAgreementDialog.dismiss();
                }
            });
            mAgreementDialog.setConfirmListener(new AgreementDialog.OnConfirmListener() {
                @Override
                public void onConfirm(View v) {
                    // An empty server version is saved as "", which checkAgreement reads as no
                    // stored version, so the dialog would appear again on the next launch.
                    if (!TextUtils.isEmpty(bean.getData().getVer())) {
                        PrefUtil.setAgreementVersion(bean.getData().getVer());
                    } else {
                        PrefUtil.setAgreementVersion("");
                    }
                    mAgreementDialog.dismiss();
                }
            });
            mAgreementDialog.show();
        }
    }

    /**
     * Compares dotted versions part by part, numerically where both parts are digits, so "1.0.9"
     * sorts before "1.0.10". A missing part counts as "0".
     */
    public static int compareVersion(String a, String b) {
        // split takes a regex, hence the escaped dot; trailing empty parts are dropped, so "1.0."
        // splits like "1.0".
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Padding with "0" makes "1.0" equal to "1.0.0". Example: "1.0.9" against "1.0.10"
            // ties on 1 and 0, then BigInteger compares 9 with 10 and returns a negative value.
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            if (p.matches("\\d+") && q.matches("\\d+")) {
                // BigInteger keeps long digit runs from overflowing; a part with any non-digit,
                // such as "1a", is compared as plain text.
                c = new java.math.BigInteger(p).compareTo(new java.math.BigInteger(q));
            } else {
                c = p.compareTo(q);
            }
            // The first differing part decides. Only the sign matters, since a text comparison can
            // return any magnitude.
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private void checkAgreement() {
        OkGo.<HttpBean<AgreementBean>>get(ApiUrls.protocolJsonUrl)
                .tag(this)
                .execute(new ApiCallback<HttpBean<AgreementBean>>() {
                    @Override
                    public void onStart(final Request<HttpBean<AgreementBean>, ? extends Request> request) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(final HttpBean<AgreementBean> agreementBean, final Call call, final Response response) {
                        // Nothing happens when the agreement data or its text is missing.
                        if (agreementBean.getData() != null && !TextUtils.isEmpty(agreementBean.getData().getText())) {
                            String locationAgVer = PrefUtil.getAgreementVersion();
                            // Debug output only; the three String.compareTo terms use fixed
                            // strings and play no part in the decision.
                            LogUtils.debug(locationAgVer + "==" + agreementBean.getData().getVer() + "==" + "1.0.0".compareTo("1.0.1") + "--" + "1.0.2".compareTo("1.0.1") + "--" + "1.0.1".compareTo("1.0.1"));
                            // No stored version always shows the dialog. Otherwise it is shown
                            // only when the stored version sorts before the server's by
                            // compareVersion, a segment-by-segment numeric comparison, e.g. "1.0.9"
                            // before "1.0.10".
                            if (!TextUtils.isEmpty(locationAgVer)) {
                                // When a version is stored but the server sends none, no dialog is
                                // shown.
                                if (!TextUtils.isEmpty(agreementBean.getData().getVer()) && compareVersion(locationAgVer, agreementBean.getData().getVer()) < 0) {
                                    showAgreementDialog(agreementBean);
                                }
                            } else {
                                showAgreementDialog(agreementBean);
                            }

                        }
                    }

                    @Override
                    public void onError(final Call call, final Response response, final Exception e) {
                    }

                    @Override
                    protected void onServerError(String errorStatus, String errorMsg, ApiException e) {

                    }
                });
    }
}
