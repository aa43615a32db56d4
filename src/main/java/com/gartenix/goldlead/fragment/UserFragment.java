/*
 * Shows the signed-in user's profile screen: avatar and name from preferences, a check-in calendar
 * for the current week, student and lecturer levels with points, and a badge for a message status.
 * createContentView inflates and binds the layout and applies the stored login state.
 * onActivityCreated then registers with EventBus, wires the title bar and the welfare entries, and
 * reads the stored user id. markLazyLoaded starts three POST requests whose callbacks write into
 * the bound views only while the fragment is still added. Later changes arrive as EventBus events
 * or as activity results for request code 110, and each of these refreshes part of the screen
 * again.
 */
package com.gartenix.goldlead.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.ActiverOflxActivity;
import com.gartenix.goldlead.activity.FeedBackActivity;
import com.gartenix.goldlead.activity.IntegralActivity;
import com.gartenix.goldlead.activity.NewsListOflxActivity;
import com.gartenix.goldlead.activity.WebActivity;
import com.gartenix.goldlead.activity.account.LoginActivity;
import com.gartenix.goldlead.activity.person.CertificationActivity;
import com.gartenix.goldlead.activity.person.IntegralArchiveActivity;
import com.gartenix.goldlead.activity.person.IntegralRankActivity;
import com.gartenix.goldlead.activity.person.PersonRankActivity;
import com.gartenix.goldlead.activity.person.SettingActivity;
import com.gartenix.goldlead.activity.person.SignInDetailsActivity;
import com.gartenix.goldlead.activity.person.examarchive.ExamArchiveActivity;
import com.gartenix.goldlead.activity.person.lecturer.MyLecturerActivity;
import com.gartenix.goldlead.activity.person.message.MessageListActivity;
import com.gartenix.goldlead.activity.person.personal.PersonActivity;
import com.gartenix.goldlead.activity.person.post.MyPostsActivity;
import com.gartenix.goldlead.activity.person.studyarchive.StudyArchiveActivity;
import com.gartenix.goldlead.activity.prize.PrizeRecordActivity;
import com.gartenix.goldlead.activity.record.MyRecordActivity;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.bean.sign.RecentSignInBean;
import com.gartenix.goldlead.bean.sign.SignInDayBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.DateUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.SignInUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.CustomDrawableTextView;
import com.gartenix.goldlead.view.TitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.FinalBooleanHolder;
import unnamed.StringHolder;
import unnamed.FrescoImageLoader;

public class UserFragment extends BaseFragment {

    /**
     * The plain view fields from here to editLayout are looked up with findViewById in
     * createContentView, not bound by ButterKnife, so they are null until that method has run.
     */
    private TextView loginText;

    private SimpleDraweeView userIcon;

    private TextView nameText;

    private RelativeLayout iconLayout;

    private RelativeLayout rankLayout;

    private RelativeLayout studyArchiveLayout;

    private RelativeLayout certificationLayout;

    private RelativeLayout examArchiveLayout;

    private RelativeLayout newsLayout;

    private RelativeLayout settingLayout;

    private RelativeLayout integralArchiveLayout;

    private RelativeLayout myLecturerLayout;

    private RelativeLayout myPostsLayout;

    private RelativeLayout welfareLayout;

    private RelativeLayout hardshipLayout;

    private RelativeLayout mutualAidLayout;

    private RelativeLayout cultureLayout;

    private TextView statusText;

    /**
     * Holds the binding made in createContentView on the inflated content view; it is released in
     * onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Holds the second binding, made in onCreateView on the view returned by the base class; it is
     * also released in onDestroyView.
     */
    Unbinder rootUnbinder;

    private LinearLayout editLayout;

    private String userId; // 登陆用户信息

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.txt_student_level)
    TextView mTxtStudentLevel;
    @BindView(R.id.txt_student_integral)
    TextView mTxtStudentIntegral;
    @BindView(R.id.txt_lecturer_level)
    TextView mTxtLecturerLevel;
    @BindView(R.id.txt_lecturer_integral)
    TextView mTxtLecturerIntegral;
    @BindView(R.id.layout_lecturer_level)
    LinearLayout mLayoutLecturerLevel;
    @BindView(R.id.layout_lecturer_integral)
    LinearLayout mLayoutLecturerIntegral;
    @BindView(R.id.tv_continuous)
    TextView mTvContinuous;
    @BindView(R.id.tv_now_month)
    TextView mTvNowMonth;
    @BindView(R.id.date_layout)
    LinearLayout mDateLayout;
    @BindView(R.id.tv_sign)
    CustomDrawableTextView mTvSign;
    @BindView(R.id.btn_sign)
    TextView mBtnSign;
    @BindView(R.id.layout_my_study_plan)
    RelativeLayout mLayoutStudyPlan;
    @BindView(R.id.layout_mistake)
    RelativeLayout mLayoutMistake;
    @BindView(R.id.layout_record)
    RelativeLayout mRlRecord;
    @BindView(R.id.layout_prize_record)
    RelativeLayout mLayoutPrizeRecord;
    @BindView(R.id.rl_person_rank)
    RelativeLayout mRlPersonRank;
    @BindView(R.id.rl_post_message)
    RelativeLayout rlPostMessage;

    private List<RecentSignInBean.SignBean.RowsBean> signRows = new ArrayList<>();//全部打卡日期

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check stops a second register call from failing when this method runs again for the
        // same instance, because unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initListeners dereferences the welfare layouts and mTitleBar, so the views from
        // createContentView must already exist when it runs.
        initListeners();
    }

    @Override
    public View createContentView() {
        setLazyLoad(false);

        View view = LayoutInflater.from(activity).inflate(R.layout.user_fragment, null);
        // Binding must come before mTitleBar is used on the next line; until then every @BindView
        // field is null.
        unbinder = ButterKnife.bind(this, view);
        mTitleBar.setTitleText(getString(R.string.user_title));
        mTitleBar.setNavigationIcon(null);
        nameText = view.findViewById(R.id.txt_name);
        userIcon = view.findViewById(R.id.img_user_icon);
        loginText = view.findViewById(R.id.txt_login);
        iconLayout = view.findViewById(R.id.layout_icon);
        rankLayout = view.findViewById(R.id.layout_rank);
        studyArchiveLayout = view.findViewById(R.id.layout_study_archive);
        certificationLayout = view.findViewById(R.id.layout_certification);
        examArchiveLayout = view.findViewById(R.id.layout_exam_archive);
        newsLayout = view.findViewById(R.id.layout_news);
        settingLayout = view.findViewById(R.id.layout_setting);
        integralArchiveLayout = view.findViewById(R.id.layout_integral_archive);
        myLecturerLayout = view.findViewById(R.id.layout_my_lecturer);
        myPostsLayout = view.findViewById(R.id.layout_my_posts);
        welfareLayout = view.findViewById(R.id.layout_yuangong);
        hardshipLayout = view.findViewById(R.id.layout_kunnan);
        mutualAidLayout = view.findViewById(R.id.layout_huzhu);
        cultureLayout = view.findViewById(R.id.layout_wenhua);
        statusText = view.findViewById(R.id.txt_status);
        editLayout = view.findViewById(R.id.layout_edit);

        // Applies the stored login state as soon as the views exist, before any network data
        // arrives, so a signed-out user sees the login prompt immediately.
        refreshLoginState();
        return view;
    }

    private void initListeners() {
        mTitleBar.setRightImageView(getResources().getDrawable(R.mipmap.ic_setting));
        mTitleBar.setRightClick(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Request code 110 is the same one the settings row in onClick uses, so
                // onActivityResult handles both entry points alike.
                SettingActivity.start(UserFragment.this, 110);
            }
        });
        // userId is read from preferences here and nowhere else in this class, so the requests in
        // markLazyLoaded and loadUserStatus send whatever id was stored when this method last ran;
        // an empty string is used when none is stored.
        userId = PrefUtil.getString2(getActivity(), "user_id", "");

        //员工福利
        welfareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NewsListOflxActivity.start(activity, "FULI");
            }
        });
        //困难帮扶
        hardshipLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The three activity entries below differ only in their title and in the code
                // string they pass; all of them also pass "user".
                ActiverOflxActivity.start(activity,"困难帮扶","2","user");
            }
        });
        //互助保障
        mutualAidLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ActiverOflxActivity.start(activity,"互助保障","3","user");
            }
        });
        //文化活动
        cultureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ActiverOflxActivity.start(activity,"文化活动","1","user");
            }
        });
    }

    @Override
    protected void markLazyLoaded() {
        super.markLazyLoaded();
        // Starts three independent requests with no ordering between them; each callback updates
        // only its own part of the screen.
        loadLecturerDetail(userId);
        loadUserStatus();
        loadSignInData();
    }

    private void loadSignInData() {
        // The request sends no parameters and is tagged with this fragment, so OkGo can look it up
        // by this tag.
        OkGo.<HttpBean<RecentSignInBean>>post(ApiUrls.signSevenUrl)
                .tag(this)
                .execute(new ApiCallback<HttpBean<RecentSignInBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<RecentSignInBean>, ? extends Request> request) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(HttpBean<RecentSignInBean> bean, Call call, Response response) {
                        // Each link of the response is null-checked, so a response without sign
                        // data leaves signRows and the calendar unchanged.
                        if (bean != null && bean.getData() !=  null && bean.getData().getSign() != null) {
                            // This swaps in the list from the response; refreshLoginState later
                            // clears this same list object when the user is shown as signed out.
                            signRows = bean.getData().getSign().getRows();
                            int signContiuity = bean.getData().getSignContiuity();
                            // The response can arrive after the fragment is detached or its view is
                            // destroyed, and then its views and resources must not be touched.
                            if (UserFragment.this.isAdded() && getView() != null) {
                                mTvContinuous.setText(String.format(activity.getResources().getString(R.string.continuous_day), String.valueOf(signContiuity)));
                                //打卡日历
                                showSignInCalendar(signRows);
                            }
                        }
                    }


                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        // Server errors surface only as a toast with the server's message; the
                        // calendar keeps its previous content.
                        ToastUtils.show(msg);
                    }
                });
    }


    //执行打卡日历
    private void showSignInCalendar(List<RecentSignInBean.SignBean.RowsBean> signRows) {
        // Any exception while parsing dates or building the week is caught and printed, which can
        // leave the row partly built or still holding the old cells.
        try {
            String currentDate = DateUtils.getCurrentDate(); //当前日期
            String currentMonth = DateUtils.getDatePart(currentDate, 1); //当前月
            // Part index 1 of the date string is used as the month and part index 2 as the day,
            // both as strings, in the same way the day cells use them.
            mTvNowMonth.setText(getResources().getString(R.string.current_month, currentMonth));
            String currentDay = DateUtils.getDatePart(currentDate, 2); //当前天
            //本周的日期
            List<SignInDayBean> weekSignInDays = DateUtils.buildWeekSignInDays(DateUtils.getWeekDays(currentDate), signRows);
            // Clearing first lets the calendar be redrawn on every reload and logout without
            // stacking duplicate rows of day cells.
            mDateLayout.removeAllViews();
            for (int i = 0; i < weekSignInDays.size(); i++) {
                SignInDayBean dayBean = weekSignInDays.get(i);
                addDayView(mDateLayout, dayBean, currentDay);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one day cell and appends it to linearLayout, styling it by two facts: whether it is
     * today and whether it has a sign-in.
     */
    public void addDayView(LinearLayout linearLayout, SignInDayBean dayBean, String currentDay) {
        View view = View.inflate(activity, R.layout.item_sign, null);
        LinearLayout mLinear = view.findViewById(R.id.linear);
        TextView strDate = view.findViewById(R.id.tv_date);
        View circleIndicator = view.findViewById(R.id.circleIndicator);
        // Only the day part is compared with currentDay, so the same day number in a different
        // month would also count as today.
        String date = DateUtils.getDatePart(dayBean.getDay(), 2);
        strDate.setText(date);
        // Today always gets the highlighted background and white text, and its dot tells signed
        // from unsigned. For any other day, a sign-in gives a white background and the sign-in
        // dot, while no sign-in keeps the default background and uses the empty-day dot.
        if (date.equals(currentDay)) {
            strDate.setBackground(ContextCompat.getDrawable(activity, R.drawable.sign_info_bg));
            strDate.setTextColor(ContextCompat.getColor(activity, R.color.white));
            if (dayBean.isSignIn()) {//签到
                circleIndicator.setBackgroundResource(R.drawable.sign_nowadays_dot_bg);
            } else {//没签到
                circleIndicator.setBackgroundResource(R.drawable.no_sign_day_dot_bg);
            }
        } else {
            if (dayBean.isSignIn()) {//签到
                strDate.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                strDate.setTextColor(ContextCompat.getColor(activity, R.color.sign_date_un_select_cl));
                circleIndicator.setBackgroundResource(R.drawable.sign_info_no_bg);
            } else {//没签到
                strDate.setTextColor(ContextCompat.getColor(activity, R.color.sign_date_un_select_cl));
                circleIndicator.setBackgroundResource(R.drawable.no_sign_day_dot_bg);
            }
        }
        // Zero width with weight 1 makes all cells share the row equally; with seven cells, for
        // example, each one takes a seventh of the width.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        mLinear.setLayoutParams(linearParams);
        linearLayout.addView(view);
    }

    private void loadLecturerDetail(String userId) {


        // The user id is sent as "id", while loadUserStatus sends the same value as "userId".
        OkGo.<HttpBean<LecturerDetailBean>>post(ApiUrls.userViewPageUrl)
                .tag(this)
                .params("id",userId)
                .execute(new ApiCallback<HttpBean<LecturerDetailBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<LecturerDetailBean>, ? extends Request> request) {

                    }

                    // Errors are ignored, so the level views keep whatever they showed before.
                    @Override
                    protected void onServerError(String code, String msg, ApiException error) {

                    }


                    @Override
                    public void onSuccess(HttpBean<LecturerDetailBean> bean, Call call, Response response) {
                      // Only the first row of the result is used; an empty list or missing data
                      // leaves the views unchanged.
                      if(bean.getData() != null && bean.getData().getRows()!=null&&bean.getData().getRows().size()>0) {
                          // Only isAdded is checked here, unlike loadSignInData, which also
                          // requires getView to be non-null.
                          if (UserFragment.this.isAdded()) {
                              applyLecturerInfo(bean.getData().getRows().get(0));
                          }
                      }
                    }
                });

    }

    /**
     * Missing titles and points are written back into the bean as the default level string or "0"
     * before display, so an empty student title shows the default student level instead of a
     * blank.
     */
    private void applyLecturerInfo(LecturerDetailBean.RowsBean bean) {

        if (TextUtils.isEmpty(bean.getStudentTitle())) {
            bean.setStudentTitle(getString(R.string.default_student_level));
        }
        mTxtStudentLevel.setText(bean.getStudentTitle());
        if (TextUtils.isEmpty(bean.getStudentInte())) {
            bean.setStudentInte("0");
        }
        mTxtStudentIntegral.setText(bean.getStudentInte());
        //只有 isTeacher 为 2 时显示讲师等级和积分
        if (bean.getIsTeacher() == 1 || bean.getIsTeacher() == 0) {
            mLayoutLecturerLevel.setVisibility(View.GONE);
            mLayoutLecturerIntegral.setVisibility(View.GONE);
        } else if (bean.getIsTeacher() == 2) {
            mLayoutLecturerLevel.setVisibility(View.VISIBLE);
            mLayoutLecturerIntegral.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(bean.getTeacherTitle())) {
                bean.setTeacherTitle(getString(R.string.default_lecturer_level));
            }
            mTxtLecturerLevel.setText(bean.getTeacherTitle());

            if (TextUtils.isEmpty(bean.getTeacherInte())) {
                bean.setTeacherInte("0");
            }
            mTxtLecturerIntegral.setText(bean.getTeacherInte());
        }
    }


    private void loadUserStatus() {


        // The answer's data field is a plain string that drives the visibility of statusText.
        OkGo.<HttpBean<String>>post(ApiUrls.msgStateUrl)
                .tag(this)
                .params("userId", userId)
                .execute(new ApiCallback<HttpBean<String>>() {
                    @Override
                    protected void onServerError(String code, String msg, ApiException error) {

                    }

                    @Override
                    public void onSuccess(HttpBean<String> stringHttpBean, Call call, Response response) {
                        String type = stringHttpBean.getData();

                        if (UserFragment.this.isAdded()) {
                            // A value of "0" shows the status badge; every other value hides it.
                            if (type.equals("0")) {
                                statusText.setVisibility(View.VISIBLE);
                            } else {
                                statusText.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.btn_sign, R.id.layout_certification, R.id.layout_exam_archive, R.id.layout_icon,
            R.id.layout_integral_archive, R.id.layout_mistake, R.id.layout_my_lecturer, R.id.layout_my_posts,
            R.id.layout_my_study_plan, R.id.layout_news, R.id.layout_prize_record, R.id.layout_rank,
            R.id.layout_record, R.id.layout_setting, R.id.layout_study_archive, R.id.rl_person_rank,
            R.id.tv_sign})
    public void onClick(View view) {
        // 未登录时先跳转登录
        if (PrefUtil.getInt2(getActivity(), "isLogin", 0) == 0) {
            LoginActivity.startFromFragment(this);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_sign:
                SignInUtils.requestSignIn(activity);
                break;
            case R.id.layout_certification:
                CertificationActivity.start(this);
                break;
            case R.id.layout_exam_archive:
                ExamArchiveActivity.start(this);
                break;
            case R.id.layout_icon:
                // When loginText is visible the screen is in its signed-out layout, so the icon
                // opens the login screen; otherwise it opens the personal page.
                if (loginText.getVisibility() == View.VISIBLE) {
                    LoginActivity.startFromFragment(this);
                    break;
                }
                PersonActivity.startPersonActivity(this);
                break;
            case R.id.layout_integral_archive:
                IntegralArchiveActivity.start(this);
                break;
            case R.id.layout_mistake:
                //错题仓库
                WebActivity.launch(this, ApiUrls.mistakePageUrl);
                break;
            case R.id.layout_my_lecturer:
                MyLecturerActivity.start(this);
                break;
            case R.id.layout_my_posts:
                //我的帖子
                MyPostsActivity.start(this);
                break;
            // The study plan row and the study archive row open the same activity.
            case R.id.layout_my_study_plan:
                StudyArchiveActivity.start(this);
                break;
            case R.id.layout_news:
                // The badge is hidden locally before the message list opens; result code 104 from
                // that screen reloads the status from the server.
                statusText.setVisibility(View.GONE);
                MessageListActivity.start(this, 110);
                break;
            case R.id.layout_prize_record:
                PrizeRecordActivity.start(this);
                break;
            case R.id.layout_rank:
                //排行榜
                IntegralRankActivity.start(this, 0);
                break;
            case R.id.layout_record:
                MyRecordActivity.start(this);
                break;
            case R.id.layout_setting:
                SettingActivity.start(this, 110);
                break;
            case R.id.layout_study_archive:
                StudyArchiveActivity.start(this);
                break;
            case R.id.rl_person_rank:
                PersonRankActivity.start(this);
                break;
            case R.id.tv_sign:
                SignInDetailsActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Fired through EventBus with a boolean flag.
     */
    @Subscribe
    public void onEvent(FinalBooleanHolder holder) {

        // Reloads only when the flag is true, the user is logged in and the view exists. A logout
        // event therefore leaves the screen as it is.
        if (holder.getFlag() && PrefUtil.getIsLogin(activity,0) == 1 && getView() != null) {

            loadSignInData();
            refreshLoginState();

        }
    }

    /**
     * The holder's content is not read; the event only makes the avatar reload from the
     * "user_icon" preference, joined to the file view URL.
     */
    @Subscribe
    public void onEvent(StringHolder holder) {


        String icon = PrefUtil.getString2(activity, "user_icon", "");
        userIcon.setImageURI(ApiUrls.fileViewSimpleUrl + icon);

    }

    /**
     * Reads the isLogin preference, with 0 meaning signed out, and switches the header and
     * calendar views between their signed-out and signed-in forms.
     */
    private void refreshLoginState() {

        int isLogin = PrefUtil.getInt2(getActivity(), "isLogin", 0);
        LogUtils.log("isLogin", isLogin + "===");
        if (isLogin == 0) {
            nameText.setVisibility(View.GONE);
            userIcon.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            mTvContinuous.setVisibility(View.GONE);
            // Clearing and redrawing with an empty list keeps the week's day cells but shows them
            // all as unsigned.
            if (signRows != null) {
                signRows.clear();
                showSignInCalendar(signRows);
            }
            // The signed-out branch hides the continuous-days text but leaves the month, sign
            // button, sign text and date row as they were; the signed-in branch sets all of them
            // to visible.
            FrescoImageLoader.loadResImage(userIcon, R.mipmap.ic_user_default_avatar, getResources().getDimensionPixelOffset(R.dimen.x118),
                    getResources().getDimensionPixelOffset(R.dimen.x118));
        } else {
            String icon = PrefUtil.getString2(getActivity(), "user_icon", "");
            String word = PrefUtil.getString2(getActivity(), "user_word", "");
            // The avatar URL is the file view base URL with the stored icon path appended; an
            // empty path leaves only the base URL.
            userIcon.setImageURI(ApiUrls.fileViewSimpleUrl + icon);
            nameText.setText(word);
            nameText.setVisibility(View.VISIBLE);
            userIcon.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            mTvNowMonth.setVisibility(View.VISIBLE);
            mTvContinuous.setVisibility(View.VISIBLE);
            mBtnSign.setVisibility(View.VISIBLE);
            mTvSign.setVisibility(View.VISIBLE);
            mDateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110, used for settings and the message list, is handled. Result 111
        // reapplies the login state and 104 reloads the message status; other results are ignored.
        if (requestCode == 110) {
            switch (resultCode) {
                case 111:
                    refreshLoginState();
                    break;
                case 104:
                    loadUserStatus();
                    break;

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views bound through unbinder and rootUnbinder become null after this. The async callbacks
        // rely on their isAdded checks.
        unbinder.unbind();
        rootUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onActivityCreated, so subscribers stop receiving
        // events once the fragment is destroyed rather than when its view goes.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A second ButterKnife binding on the view the base class returns, covering bindings such
        // as the two single-id click handlers below.
        rootUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.rl_post_message)
    public void intentMessage() {
        // The row bound as rl_post_message opens the feedback screen without checking the login
        // flag.
        FeedBackActivity.start(activity);
    }

    @OnClick(R.id.rl_post_score)
    public void intentScore() {
        // Opens the points screen without checking the login flag, unlike the rows handled in
        // onClick.
        IntegralActivity.start(this);
    }
}
