/*
 * Generic adapter base that gives the library layout id 0, so it names no item layout itself.
 */
package com.gartenix.goldlead.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @描述 基础的BaseAdapter
 */
public abstract class BaseCustomAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
	protected BaseCustomAdapter() {
		super(0);
	}
}
