/*
 * Shows the details of one prize record, fetched from the server using the id passed in the
 * launching intent. start puts the id in the "id" extra; initViews reads it and posts it to the
 * prize detail URL if a network is available, otherwise it shows the no-network state. The request
 * callback moves the page between the loading, content, empty and error states. On success,
 * bindData fills the text views, loads the prize image, and sets the copy view's clickability and
 * background colour from the state and isOdf values. A click on the copy view puts the displayed
 * code on the clipboard.
 */
package com.gartenix.goldlead.activity.prize;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.prize.PrizeDetailBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.ColorUtils;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.TitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.FrescoImageLoader;

/**
 * 中奖明细
 */

public class PrizeDetailActivity extends BaseActivity {

    @BindView(R.id.img_prize_icon)
    SimpleDraweeView mImgPrizeIcon;
    @BindView(R.id.txt_prize_name)
    TextView mTxtPrizeName;
    @BindView(R.id.txt_prize_status)
    TextView mTxtPrizeStatus;
    @BindView(R.id.txt_valid_time)
    TextView mTxtValidTime;
    @BindView(R.id.txt_change_code)
    TextView mTxtChangeCode;
    @BindView(R.id.txt_copy)
    TextView mTxtCopy;
    @BindView(R.id.txt_activity_name)
    TextView mTxtActivityName;
    @BindView(R.id.txt_winning_time)
    TextView mTxtWinningTime;
    @BindView(R.id.txt_remarks)
    TextView mTxtRemarks;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;


    /**
     * Read from the "id" extra in initViews; it is null if the activity was started without that
     * extra.
     */
    private String prizeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_prize_detail;
    }

    /**
     * The id extra is the only input this page uses to build its request.
     */
    public static void start(Fragment fragment, String id) {
        Intent intent = new Intent(fragment.getActivity(), PrizeDetailActivity.class);
        intent.putExtra("id", id);
        fragment.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        prizeId = getIntent().getStringExtra("id");

        // With no network, no request is sent, so the page stays in the no-network state until it
        // is recreated.
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            //网络正常 获取网络数据
            loadPrizeDetail(prizeId);
        } else {
            showNoNetwork();
        }

    }

    private void loadPrizeDetail(String prizeId) {
        // Sends the id as a form parameter of a POST. Tagging the request with this activity lets
        // OkGo find or cancel it by that tag.
        OkGo.<HttpBean<PrizeDetailBean>>post(ApiUrls.prizeDetailUrl).params("id", prizeId, new boolean[0])
                .tag(this)
                .execute(new ApiCallback<HttpBean<PrizeDetailBean>>() {

                    @Override
                    public void onStart(Request<HttpBean<PrizeDetailBean>, ? extends Request> request) {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(HttpBean<PrizeDetailBean> crowdBeanCommonResponse, Call call, Response response) {
                        // A response whose data is null counts as empty, not as an error, so the
                        // fields are never bound from a null bean.
                        if (crowdBeanCommonResponse.getData()!=null) {
                            bindData(crowdBeanCommonResponse.getData());
                            showContent();
                        }else{
                            showEmpty();
                        }
                    }

                    @Override
                    protected void onServerError(String tag, String code, ApiException e) {
                        // The server's error code string itself is shown as the toast text, and
                        // then the empty state is shown.
                        ToastUtils.show(code);
                        showEmpty();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport or parsing failures run the base callback handling first and
                        // then switch to the error view.
                        super.onError(call, response, e);
                        showError();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.prize_detail_title));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each null or empty string is replaced with "" on the bean before use. For example, a null
     * prizeImg makes the image URL exactly fileViewSimpleUrl with nothing appended, rather than a
     * URL ending in "null".
     */
    private void bindData(PrizeDetailBean data) {

        if (TextUtils.isEmpty(data.getPrizeName())) {
            data.setPrizeName("");
        }
        mTxtPrizeName.setText(data.getPrizeName());

        if (TextUtils.isEmpty(data.getPrizeImg())) {
            data.setPrizeImg("");
        }
        // The image is requested at the x163 dimension for both width and height, so it is square.
        FrescoImageLoader.loadImage(mImgPrizeIcon, ApiUrls.fileViewSimpleUrl + data.getPrizeImg(), getResources().getDimensionPixelSize(R.dimen.x163), getResources().getDimensionPixelSize(R.dimen.x163));
        if (TextUtils.isEmpty(data.getCode())) {
            data.setCode("");
        }
        mTxtChangeCode.setText(data.getCode());


        // State "1" marks the code as converted, and copying is disabled. For any other state,
        // isOdf chooses between unchanged (copy enabled) and out of date (copy disabled). Each
        // branch casts the copy view's background to GradientDrawable, so that background must be
        // a shape drawable or a ClassCastException is thrown.
        if (data.getState().equals("1")) {
            mTxtPrizeStatus.setText(getString(R.string.converted));
            // When the view is not clickable, taps on it do not reach the bound click listener, so
            // the code cannot be copied.
            mTxtCopy.setClickable(false);
            ((GradientDrawable) mTxtCopy.getBackground()).setColor(ColorUtils.getColor(activity,R.color.cant_copy_code_btn_color));
        } else {

            if (data.isOdf()) {
                mTxtCopy.setClickable(true);
                mTxtPrizeStatus.setText(getString(R.string.unchanged));
                ((GradientDrawable) mTxtCopy.getBackground()).setColor(ColorUtils.getColor(activity,R.color.prize_code_bg_cl));
            } else {
                mTxtPrizeStatus.setText(getString(R.string.out_date));
                mTxtCopy.setClickable(false);
                ((GradientDrawable) mTxtCopy.getBackground()).setColor(ColorUtils.getColor(activity,R.color.cant_copy_code_btn_color));

            }
        }

        if (TextUtils.isEmpty(data.getCrtTime())) {
            data.setCrtTime("");
        }
        mTxtWinningTime.setText(data.getCrtTime());

        if (TextUtils.isEmpty(data.getDoc())) {
            data.setDoc("");
        }
        mTxtRemarks.setText(data.getDoc());

        if (TextUtils.isEmpty(data.getName())) {
            data.setName("");
        }
        mTxtActivityName.setText(data.getName());
        if (TextUtils.isEmpty(data.getDeadline())) {
            data.setDeadline("");
        }
        mTxtValidTime.setText(data.getDeadline());

    }

    @OnClick({
            R.id.txt_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_copy:
                // Below API 11 the text-only clipboard is used. From Honeycomb on, the code goes
                // in a plain-text ClipData with a null label. Both branches copy the text
                // currently shown in the code view, not the bean value.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cbs = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cbs.setText(mTxtChangeCode.getText().toString());
                } else {
                    android.content.ClipboardManager cbs = (android.content.ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clipData = android.content.ClipData.newPlainText(null, mTxtChangeCode.getText().toString());
                    cbs.setPrimaryClip(clipData);
                }
                // The success toast is shown after either clipboard branch.
                ToastUtils.show(getString(R.string.copy_success));
                break;
        }
    }
}
