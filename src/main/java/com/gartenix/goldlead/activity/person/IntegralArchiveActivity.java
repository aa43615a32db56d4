/*
 * Points archive for the signed-in user. initViews reads the user id from preferences and, if a
 * network is available, requests the user's profile; otherwise it shows the no-network state. When
 * a profile row comes back, bindUserInfo fills the header with avatar, names, student level and
 * points. It then decides from isTeacher whether teacher level and points and a second tab appear,
 * and builds the pager with those tab titles. Loading, content, error and empty states are
 * switched from the request callbacks. tabTitles is shared state: it is written in bindUserInfo
 * and read by setupViewPager.
 */
package com.gartenix.goldlead.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.fragment.integral.LecturerIntegralFragment;
import com.gartenix.goldlead.fragment.integral.StudentIntegralFragment;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.DateUtils;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.PageTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * 描述：积分档案
 */

public class IntegralArchiveActivity extends BaseActivity {
    /**
     * Set from preferences in initViews before the request that sends it as the id parameter.
     */
    private String userId;

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setTitle("");
        // The visible title comes from this TextView; the toolbar's own title is cleared above.
        mToolbarTitle.setText(getString(R.string.integral_archive));
        setSupportActionBar(mToolbar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The navigation icon simply finishes the screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                System.gc();
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        userId = PrefUtil.getUserId();
        // With no network, no request is made, so the header and pager stay unfilled.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadUserInfo();
        } else {
            showNoNetwork();
        }
    }

    /**
     * 标题栏
     */
    @BindView(R.id.toolber_title)
    TextView mToolbarTitle;
    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;
    /**
     * 个人信息
     */
    @BindView(R.id.img_cover)
    SimpleDraweeView mImgCover;
    @BindView(R.id.txt_username)
    TextView mTxtUsername;
    @BindView(R.id.txt_student_level)
    TextView mTxtStudentLevel;
    @BindView(R.id.txt_student_integral)
    TextView mTxtStudentIntegral;
    @BindView(R.id.txt_lecturer_level)
    TextView mTxtLecturerLevel;
    @BindView(R.id.layout_lecturer_level)
    LinearLayout mLayoutLecturerLevel;
    @BindView(R.id.txt_lecturer_integral)
    TextView mTxtLecturerIntegral;
    @BindView(R.id.layout_lecturer_integral)
    LinearLayout mLayoutLecturerIntegral;

    /**
     * 学员积分和老师积分
     */
    @BindView(R.id.tab_indicater)
    PageTabStrip mTabIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Cached page fragments, created on first request by the adapter and reused whenever the
     * adapter is rebuilt.
     */
    private StudentIntegralFragment studentIntegralFragment;
    private LecturerIntegralFragment lecturerIntegralFragment;
    @BindView(R.id.txt_real_name)
    TextView mTxtRealName;

    private void loadUserInfo() {

        // NO_CACHE makes every load go to the network instead of reusing a stored response.
        OkGo.<HttpBean<LecturerDetailBean>>post(ApiUrls.userViewPageUrl)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("id", userId)
                .execute(new ApiCallback<HttpBean<LecturerDetailBean>>() {
            @Override
            public void onStart(Request<HttpBean<LecturerDetailBean>, ? extends Request> request) {
                showLoading();
            }

            @Override
            public void onSuccess(HttpBean<LecturerDetailBean> httpBean, Call call, Response response) {
                // Guards against null data, a null row list and an empty list. Only the first row
                // is used. With no row, showContent still runs, but the header keeps its layout
                // defaults and the pager never gets an adapter.
                if (httpBean.getData() != null
                        && null != httpBean.getData().getRows()
                        && httpBean.getData().getRows().size() > 0) {
                    bindUserInfo(httpBean.getData().getRows().get(0));
                }
                showContent();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport failure shows the error state after the base class has handled it.
                showError();
            }

            @Override
            protected void onServerError(String errorCode, String msg, ApiException e) {
                // A server-reported error shows the message as a toast and switches to the empty
                // state.
                ToastUtils.show(msg);
                showEmpty();
            }
        });
    }

    /**
     * Written by bindUserInfo and read by setupViewPager. Only isTeacher values 0, 1 and 2 assign
     * it.
     */
    private String[] tabTitles;

    /**
     * 绑定用户信息
     */
    private void bindUserInfo(LecturerDetailBean.RowsBean rowsBean) {

        // Null or empty fields are normalised to "" so that a null avatar path gives
        // fileViewSimpleUrl + "" rather than the text "null" appended to the URL.
        if (TextUtils.isEmpty(rowsBean.getUserHeadImg())) {
            rowsBean.setUserHeadImg("");
        }
        if (TextUtils.isEmpty(rowsBean.getUserName())) {
            rowsBean.setUserName("");
        }

        if (TextUtils.isEmpty(rowsBean.getUserRealName())) {
            rowsBean.setUserRealName("");
        }
        //头像
        mImgCover.setImageURI(ApiUrls.fileViewSimpleUrl + rowsBean.getUserHeadImg());
        //用户名
        mTxtUsername.setText(rowsBean.getUserName());
        //真实名
        mTxtRealName.setText(rowsBean.getUserRealName());
        //学员等级
        if (TextUtils.isEmpty(rowsBean.getStudentTitle())) {
            // An empty title is replaced with the default level string, and the bean itself is
            // updated.
            rowsBean.setStudentTitle(getString(R.string.default_student_level));
        }
        mTxtStudentLevel.setText(rowsBean.getStudentTitle());
        //学员积分
        if (TextUtils.isEmpty(rowsBean.getStudentInte())) {
            // Empty points display as "0".
            rowsBean.setStudentInte("0");
        }
        mTxtStudentIntegral.setText(rowsBean.getStudentInte());
        //老师等级和积分
        if (rowsBean.getIsTeacher() == 1 || rowsBean.getIsTeacher() == 0) {
            mLayoutLecturerLevel.setVisibility(View.GONE);
            mLayoutLecturerIntegral.setVisibility(View.GONE);
            mTabIndicator.setVisibility(View.GONE);
            tabTitles = new String[]{"学员积分"};
        } else if (rowsBean.getIsTeacher() == 2) {
            mLayoutLecturerLevel.setVisibility(View.VISIBLE);
            mLayoutLecturerIntegral.setVisibility(View.VISIBLE);
            mTabIndicator.setVisibility(View.VISIBLE);
            tabTitles = new String[]{"学员积分", "老师积分"};
            //老师等级
            if (TextUtils.isEmpty(rowsBean.getTeacherTitle())) {
                // Teacher level and points get the same defaults as the student fields, but only
                // in the teacher branch.
                rowsBean.setTeacherTitle(getString(R.string.default_lecturer_level));
            }
            mTxtLecturerLevel.setText(rowsBean.getTeacherTitle());
            //老师积分
            if (TextUtils.isEmpty(rowsBean.getTeacherInte())) {
                rowsBean.setTeacherInte("0");
            }
            mTxtLecturerIntegral.setText(rowsBean.getTeacherInte());
        }
        //学员或老师积分
        setupViewPager();
    }

    private class IntegralArchivePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The page count comes from this array, so with one title only position 0 is ever
         * requested and the lecturer fragment is never created.
         */
        private String[] titles;

        public IntegralArchivePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (studentIntegralFragment == null) {
                    Bundle bundle = new Bundle();
                    studentIntegralFragment = StudentIntegralFragment.newInstance(bundle);
                }
                return studentIntegralFragment;
            } else if (position == 1) {
                if (lecturerIntegralFragment == null) {
                    Bundle bundle = new Bundle();
                    lecturerIntegralFragment = LecturerIntegralFragment.newInstance(bundle);
                }
                return lecturerIntegralFragment;
            } else {
                // Unreachable through the pager while titles has at most two entries.
                throw new IllegalStateException("没有这个Fragment");
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * 绑定学员积分和老师积分
     */
    private void setupViewPager() {
        // A new adapter is built on each call, but the fragments themselves come from the
        // activity's cached fields.
        mViewPager.setAdapter(new IntegralArchivePagerAdapter(getSupportFragmentManager(), tabTitles));
        mTabIndicator.setFocusable(false);
        // Converts 15 dp to pixels before passing it to the strip.
        mTabIndicator.setTextSize(DateUtils.dpToPx(this, 15.0F));
        mTabIndicator.setViewPager(mViewPager);
        // Starts on the student points tab.
        mTabIndicator.selectPage(0, false);
    }

    /**
     * Launches from a fragment, using its host activity as the Intent context.
     */
    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), IntegralArchiveActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_archive;
    }
}
