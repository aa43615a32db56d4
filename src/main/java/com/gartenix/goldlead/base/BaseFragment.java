/*
 * Fragment base: the view comes from createContentView, and once the activity is created it looks
 * up status_view and calls initData. Visibility hints are turned into onFragmentVisible and
 * onFragmentInvisible calls, gated by lazyLoad and needLoad. The show* methods forward to
 * status_view when it exists.
 */
package com.gartenix.goldlead.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.ttsx.common.MultipleStatusView;

/**
 * @描述 基本Fragment加载类
 */
public abstract class BaseFragment extends Fragment {
	protected Activity activity;
	protected View rootView;
	protected boolean lazyLoad = true;
	protected boolean needLoad = true;
	protected boolean isVisibleToUser;
	private MultipleStatusView statusView;



	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = createContentView();
		return rootView;
	}

	public abstract View createContentView();

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initStatusView();
		initData();

	}

	private void initStatusView() {
		// A null rootView from createContentView or a status_view of another type throws here; the
		// error is logged and the show* methods become no-ops.
		try {
			statusView = (MultipleStatusView) rootView.findViewById(R.id.status_view);
		} catch (Exception e) {
			LogUtils.logError(e.getMessage());
			statusView = null;
		}
	}

	public final void showLoading() {
		if (statusView != null)
			statusView.showLoading();
	}

	public final void showEmpty() {
		if (statusView != null)
			statusView.showEmpty();
	}

	public final void showError() {
		if (statusView != null)
			statusView.showError();
	}

	public final void showNoNetwork() {
		if (statusView != null)
			statusView.showNoNetwork();
	}

	public final void showContent() {
		if (statusView != null)
			statusView.showContent();
	}

	protected void initData() {

	}

	@Override
	public void onDestroy() {
		OkGo.getInstance().cancelTag(this);
		super.onDestroy();
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// With lazyLoad on, once needLoad is false both callbacks stop and isVisibleToUser is no
		// longer updated. The default onFragmentVisible clears needLoad, so only the first visible
		// hint gets through unless a subclass overrides it without calling super. With lazyLoad
		// off, every hint reaches a callback.
		if (lazyLoad) {
			if (!needLoad) {
				return;
			}
			if (getUserVisibleHint()) {
				this.isVisibleToUser = true;
				onFragmentVisible();
			} else {
				this.isVisibleToUser = false;
				onFragmentInvisible();
			}
		} else {
			if (getUserVisibleHint()) {
				this.isVisibleToUser = true;
				onFragmentVisible();
			} else {
				this.isVisibleToUser = false;
				onFragmentInvisible();
			}
		}
	}


	protected void onFragmentVisible() {
		markLazyLoaded();
	}

	protected void onFragmentInvisible() {
	}

	public void setNeedLoad(boolean needLoad) {
		this.needLoad = needLoad;
	}

	public void setLazyLoad(boolean lazyLoad) {
		this.lazyLoad = lazyLoad;
	}

	/**
	 * Clears needLoad, after which visibility callbacks stop while lazyLoad is on.
	 */
	protected void markLazyLoaded() {
		needLoad = false;
	}

}
