/*
 * Shows one notification message. Its id arrives in the "info_id" extra and is posted to the
 * server when a network is available, and the reply's fields are written into the views that
 * MessageDetailActivity_ViewBinding assigns. A reply without data, or a server error, shows the
 * empty state instead.
 */
package com.gartenix.goldlead.activity.person.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.message.MessageDetailBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.DateUtil;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * Description: 通知消息的详情页
 */
public class MessageDetailActivity extends BaseActivity {


	@BindView(R.id.toolber_title)
	TextView mToolbarTitle;
	@BindView(R.id.id_toolbar)
	Toolbar mToolbar;
	@BindView(R.id.txt_news_title)
	TextView mTxtNewsTitle;
	@BindView(R.id.txt_news_time)
	TextView mTxtNewsTime;
	@BindView(R.id.txt_news_info)
	TextView mTxtNewsInfo;
	@BindView(R.id.txt_type)
	TextView mTxtInfoType;
	/**
	 * Read from the "info_id" extra and posted as the "id" parameter.
	 */
	private String infoId;

	@Override
	public int getLayoutId() {
		return R.layout.activity_message_detail;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// The toolbar's own title is blanked so that the separate title TextView shows the page
		// title.
		mToolbar.setNavigationIcon(R.mipmap.ic_back);
		mToolbar.setTitle("");
		mToolbarTitle.setText(getString(R.string.message_detail_title));
		setSupportActionBar(mToolbar);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageDetailActivity.this.finish();
				System.gc();
			}
		});
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		Intent intent = getIntent();
		infoId = intent.getStringExtra("info_id");
		// Without a network no request is sent and the no-network state is shown.
		if (NetworkUtils.isNetworkConnected(activity)) {
			loadMessageDetail();
		} else {
			showNoNetwork();
		}
	}

	// 初始化页面爱你加载状态
	private void loadMessageDetail() {
		// Only the success and server-error callbacks are overridden here, and both dismiss the
		// loading dialog.
		OkGo.<HttpBean<MessageDetailBean>>post(ApiUrls.msgInfoLogUrl)
				.tag(this)
				.params("id", infoId)
				.execute(new ApiCallback<HttpBean<MessageDetailBean>>() {
					@Override
					public void onSuccess(HttpBean<MessageDetailBean> httpBean, Call call, Response response) {
						// A reply with null data shows the empty state instead of content.
						if (httpBean.getData() != null) {
							showDetail(httpBean.getData());
							showContent();
						} else {
							showEmpty();
						}
						App.dialogManager.dismissLoading();
					}

					@Override
					protected void onServerError(String code, String message, ApiException e) {
						App.dialogManager.dismissLoading();
						ToastUtils.show(message);
						showEmpty();
					}
				});
	}

	/**
	 * 展示消息的详情
	 */
	private void showDetail(MessageDetailBean data) {
		// Null or empty fields are set to "" on the bean before display, so those views show blank
		// text.
		if(TextUtils.isEmpty(data.getInfoTheme())) data.setInfoTheme("");
		mTxtNewsTitle.setText(data.getInfoTheme());
		String strTime = "";
		// The creation time is parsed with dateMinuteFormat and then reformatted for display; an
		// empty time leaves the view blank.
		if(!TextUtils.isEmpty(data.getCrtTime())) {
			Date dateTime = DateUtil.parse2(data.getCrtTime(), DateUtil.dateMinuteFormat);
			strTime = DateUtil.formatDateMinute(dateTime);
		}
		mTxtNewsTime.setText(strTime);
		if(TextUtils.isEmpty(data.getInfoText())) data.setInfoText("");
		mTxtNewsInfo.setText(data.getInfoText());
		if(TextUtils.isEmpty(data.getInfoTypeName())) data.setInfoTypeName("");
		mTxtInfoType.setText(data.getInfoTypeName());
	}

	/**
	 * 启动该页面
	 */
	public static void start(Activity activity, String id) {
		Intent intent = new Intent(activity, MessageDetailActivity.class);
		// Uses the same key that initViews reads.
		intent.putExtra("info_id", id);
		activity.startActivity(intent);
	}

}
