/*
 * Lets the user search lecturers by name, shows the paged results, and reports back whether any
 * relation was removed on the way. Pressing the keyboard's search action calls searchLecturers for
 * page 1. The adapter's load-more callback calls it again with lastKeyword for the next page, and
 * both paths share pageIndex. Results from the detail screen (request 105, result 106) either drop
 * a row and set relationRelieved or refresh that row's counts. Leaving by cancel or back then sets
 * result 111 only if a row was dropped.
 */
package com.gartenix.goldlead.activity.person.lecturer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.lecturer.LecturerDetailActivity;
import com.gartenix.goldlead.adapter.lecturer.LecturerAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.lecturer.LecturerListBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.KeyboardUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

/**
 * 授课老师搜索
 */
public class MyLecturerSearchActivity extends BaseActivity implements View.OnClickListener {

	private MyEditText searchEdit;
	private ImageView clearButton;
	private TextView cancelText;
	private RecyclerView resultList;

	/**
	 * Holds the result rows; an adapter position is also the index the detail screen hands back to
	 * name the row to change.
	 */
	private LecturerAdapter adapter;
	private String userId;
	/**
	 * Keyword of the last successful search; load-more reuses it, so later pages match the list on
	 * screen even if the field text has changed since.
	 */
	private String lastKeyword;
	/**
	 * Becomes true once the detail screen reports a removed relation, and decides whether result
	 * 111 is set on exit.
	 */
	private boolean relationRelieved = false;
	/**
	 * 1-based page of the latest request; load-more increments it and a new search resets it to 1.
	 */
	private int pageIndex = 1;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_lecturer_search;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		resultList = (RecyclerView) findViewById(R.id.recycler_search);
		searchEdit = (MyEditText) findViewById(R.id.edit_search);
		clearButton = (ImageView) findViewById(R.id.img_key_clear);
		cancelText = (TextView) findViewById(R.id.tv_cancel);

		resultList.setLayoutManager(new LinearLayoutManager(this));
		// Starts with no data; the first successful search fills it.
		adapter = new LecturerAdapter(R.layout.item_lecturer_list, null);
		resultList.setAdapter(adapter);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Sent as the "id" parameter with every search.
		userId = PrefUtil.getUserId();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		clearButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);

		resultList.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The position goes to the detail screen together with request code 105, so
				// onActivityResult can find the same row again.
				String teacherId = ((LecturerListBean.RowsBean) MyLecturerSearchActivity.this.adapter.getItem(position)).getId();
				LecturerDetailActivity.startFromActivity(MyLecturerSearchActivity.this, teacherId, position, 105);
			}
		});
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Uses the stored keyword, not the current field text.
				searchLecturers(lastKeyword, true);
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is visible only while the field holds text.
				if (!TextUtils.isEmpty(s.toString())) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false lets the default editor-action handling run as well.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {//3表示搜索
					String keyword = searchEdit.getText().toString().trim();
					// The keyword is trimmed, so input of only spaces shows the hint toast instead
					// of searching.
					if (keyword.length() > 0) {
						if (NetworkUtils.isNetworkConnected(activity)) {
							searchLecturers(keyword, false);
						} else {
							ToastUtils.show(getString(R.string.no_network_prompt));
						}
					} else {
						ToastUtils.show(getString(R.string.lecturer_search_hint));
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_key_clear:
				// Clearing only hides the list; the adapter data and pageIndex stay as they were.
				searchEdit.setText("");
				resultList.setVisibility(View.GONE);
				break;
			case R.id.tv_cancel:
				KeyboardUtils.hideSoftInput(activity);
				if (relationRelieved)
					setResult(111, new Intent());
				finish();
				break;
		}
	}

	/**
	 * 搜索讲师
	 */
	private void searchLecturers(final String keyword, final boolean loadmore) {
		// Keeps the previous page so a failed load-more can restore it. Example: page 2 is shown,
		// load-more asks for 3 and fails; pageIndex goes back to 2, so the retry asks for 3 again.
		final int temp = pageIndex;
		if (loadmore) {
			pageIndex += 1;
		} else {
			pageIndex = 1;
		}

		if (TextUtils.isEmpty(keyword)) {
			ToastUtils.show(getString(R.string.lecturer_search_hint));
			return;
		}
		KeyboardUtils.hideSoftInput(activity);
		resultList.setVisibility(View.VISIBLE);
		// Posts page, pageSize, the keyword as userRealName and the user id, without cache, tagged
		// with this activity.
		OkGo.<HttpBean<LecturerListBean>>post(ApiUrls.teacherPageUrl)
				.tag(this)
				.cacheMode(CacheMode.NO_CACHE)
				.params("page", pageIndex)
				.params("pageSize", Constants.pageSize)
				.params("userRealName", keyword)
				.params("id", userId)
				.execute(new ApiCallback<HttpBean<LecturerListBean>>() {
					@Override
					public void onSuccess(HttpBean<LecturerListBean> httpBean, Call call, Response response) {
						showContent();
						// The keyword is recorded only after a successful reply.
						lastKeyword = keyword;
						if (!loadmore) {
							if (httpBean != null && httpBean.getData() != null
									&& httpBean.getData().getRows() != null
									&& httpBean.getData().getRows().size() > 0) {
								//刷新成功
								List<LecturerListBean.RowsBean> list = httpBean.getData().getRows();
								adapter.setNewData(list);
								// A short page means there are no more pages. With pageSize 10, 7
								// rows call loadMoreEnd, while exactly 10 rows call
								// loadMoreComplete so another page can be requested.
								if (list.size() < Constants.pageSize) {
									adapter.loadMoreEnd();
								} else {
									adapter.loadMoreComplete();
								}
							} else {
								// An empty first page clears the earlier results before showing
								// the empty state.
								adapter.setNewData(null);
								showEmpty();
							}
						} else {
							if (httpBean != null && httpBean.getData() != null
									&& httpBean.getData().getRows() != null
									&& httpBean.getData().getRows().size() > 0) {
								List<LecturerListBean.RowsBean> list = httpBean.getData().getRows();
								if (list != null && list.size() > 0) {
									adapter.addData(list);
									if (list.size() < Constants.pageSize) {
										adapter.loadMoreEnd();
									} else {
										adapter.loadMoreComplete();
									}
								} else {
									adapter.loadMoreEnd();
								}
							} else {
								// An empty later page simply ends load-more without an error.
								adapter.loadMoreEnd();
							}
						}
					}

					@Override
					protected void onServerError(String code, String message, ApiException e) {
						ToastUtils.show(message);
						App.dialogManager.dismissLoading();
						if (loadmore) {
							pageIndex = temp;
							adapter.loadMoreFail();
						} else {
							// A server error on the first page shows the empty state, whereas a
							// transport error (onError) shows the error state.
							showEmpty();
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						if (loadmore) {
							pageIndex = temp;
							adapter.loadMoreFail();
						} else {
							showError();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 105 matches the request code used on item click, and 106 is the detail screen's result
		// code.
		if (requestCode == 105 && resultCode == 106) {
			int index = data.getIntExtra("lecturer_position", -1);
			if (index != -1) {
				boolean relieve = data.getBooleanExtra("isRelieveRelation", false);
				if (relieve) {
					relationRelieved = relieve;
					// The row is removed from the backing list and the whole list redrawn, because
					// every later position shifts down by one.
					adapter.getData().remove(index);
					adapter.notifyDataSetChanged();
					LogUtils.debug("mLecturerAdapter.getItemCount()", adapter.getItemCount() + "--" + adapter.getData().size());
					// Removing the last row leaves the empty state.
					if (adapter.getData().size() == 0) {
						showEmpty();
					}
				} else {
					// The student count is stored as a string, so the int is turned into text,
					// e.g. 12 becomes "12".
					int lookNumber = data.getIntExtra("seeCount", 0);
					int studyNumber = data.getIntExtra("studyCount", 0);
					((LecturerListBean.RowsBean) adapter.getItem(index)).setDetailNum(lookNumber);
					((LecturerListBean.RowsBean) adapter.getItem(index)).setStudentNum(studyNumber + "");
					adapter.notifyItemChanged(index);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press sets the result; super then handles the back key
		// as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (relationRelieved)
				setResult(111, new Intent());
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The caller gets 111 in onActivityResult under this requestCode when a relation was removed.
	 */
	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, MyLecturerSearchActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

}
