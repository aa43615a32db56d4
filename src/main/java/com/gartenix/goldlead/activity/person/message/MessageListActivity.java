/*
 * Shows the current user's notification messages as a paged list. initViews loads page 1 when a
 * network is available, and the adapter's load-more callback calls loadMessages(true) for each
 * later page, both sharing pageIndex. Tapping a row marks it read locally and opens
 * MessageDetailActivity. Leaving by the toolbar or the back key sets result 104 for the calling
 * fragment.
 */
package com.gartenix.goldlead.activity.person.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.message.MessageListAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.message.MessageListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * Description: 消息列表Activity
 */
public class MessageListActivity extends BaseActivity {

	private Toolbar toolbar;
	private TextView titleView;
	private RecyclerView recyclerView;
	private MessageListAdapter adapter;

	private String userId;
	/**
	 * 1-based page of the latest request.
	 */
	private int pageIndex = 1;

	@Override
	public int getLayoutId() {
		return R.layout.activity_message_list;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		toolbar = (Toolbar) findViewById(R.id.id_toolbar);
		titleView = (TextView) findViewById(R.id.toolber_title);
		toolbar.setNavigationIcon(R.mipmap.ic_back);
		toolbar.setTitle("");
		titleView.setText(getString(R.string.message_list_title));
		setSupportActionBar(toolbar);

		recyclerView = (RecyclerView) findViewById(R.id.recycler_message_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Starts with no data until the first page arrives.
		adapter = new MessageListAdapter(R.layout.item_message, null);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Sets result 104 before finishing, as the back-key path also does.
				setResult(104, intent);
				MessageListActivity.this.finish();
				System.gc();
			}
		});

		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				MessageListAdapter mAdapter = (MessageListAdapter) adapter;
				String id = ((MessageListBean.RowsBean) mAdapter.getItem(position)).getId();
				// Rows with an empty id are ignored.
				if (!TextUtils.isEmpty(id)) {
					//标记已读
					((MessageListBean.RowsBean) mAdapter.getItem(position)).setLookState(1);
					mAdapter.notifyItemChanged(position);
					MessageDetailActivity.start(MessageListActivity.this, id);
				}
			}
		});

		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				loadMessages(true);
			}
		});
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Sent as the "userId" parameter on every page request.
		userId = PrefUtil.getUserId();
		if (NetworkUtils.isNetworkConnected(activity)) {
			loadMessages(false);
		} else {
			showNoNetwork();
		}
	}

	/**
	 * 获取消息列表
	 */
	private void loadMessages(final boolean loadmore) {
		// Keeps the previous page so a failed load-more can restore it, letting a retry ask for
		// the same page again.
		final int temp = pageIndex;
		if (loadmore) {
			pageIndex += 1;
		} else {
			pageIndex = 1;
		}
		OkGo.<HttpBean<MessageListBean>>post(ApiUrls.msgSelectorUrl)
				.tag(this)
				.params("userId", userId)
				.params("page", pageIndex)
				.params("pageSize", Constants.pageSize)
				.execute(new ApiCallback<HttpBean<MessageListBean>>() {

					@Override
					public void onStart(Request<HttpBean<MessageListBean>, ? extends Request> request) {
						// The full-screen loading state is shown only for page 1; load-more relies
						// on the adapter's load-more state.
						if (!loadmore) showLoading();
					}

					@Override
					public void onSuccess(HttpBean<MessageListBean> httpBean, Call call, Response response) {
						if (!loadmore) {
							showContent();
							if (httpBean != null && httpBean.getData() != null && httpBean.getData().getRows() != null
									&& httpBean.getData().getRows().size() > 0) {
								//刷新成功
								List<MessageListBean.RowsBean> list = httpBean.getData().getRows();
								adapter.setNewData(list);
								// A short page ends paging, e.g. 4 rows with pageSize 10 call
								// loadMoreEnd.
								if (list.size() < Constants.pageSize) {
									adapter.loadMoreEnd();
								} else {
									adapter.loadMoreComplete();
								}
							} else {
								// An empty first page shows the empty state and leaves the adapter
								// data as it is.
								showEmpty();
							}
						} else {
							if (httpBean != null && httpBean.getData() != null
									&& httpBean.getData().getRows() != null
									&& httpBean.getData().getRows().size() > 0) {
								List<MessageListBean.RowsBean> list = httpBean.getData().getRows();
								adapter.addData(list);
								if (list.size() < Constants.pageSize) {
									adapter.loadMoreEnd();
								} else {
									adapter.loadMoreComplete();
								}
							} else {
								// An empty later page ends load-more without an error.
								adapter.loadMoreEnd();
							}
						}
					}

					@Override
					protected void onServerError(String code, String message, ApiException e) {
						ToastUtils.show(message);
						App.dialogManager.dismissLoading();
						if (loadmore) {
							// Restoring the page lets a retried load-more request the same page.
							pageIndex = temp;
							adapter.loadMoreFail();
						} else {
							// A server error on the first page shows the empty state, while a
							// transport error shows the error state.
							showEmpty();
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						if (loadmore) {
							pageIndex = temp;
							adapter.loadMoreFail();
						} else showError();
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first key-down of back, sets result 104 and finishes, then passes the key to
		// super as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(104, intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 启动该页面
	 */
	public static void start(Fragment fragment, int requestCode) {
		// Started from the fragment, so the result goes to that fragment's onActivityResult.
		Intent intent = new Intent(fragment.getActivity(), MessageListActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}
}
