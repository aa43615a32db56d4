/*
 * Fills each list row with one ActivierBean.RowsBean: its name and start time as text, and its
 * cover image in a Fresco SimpleDraweeView. convert hands each row to bindItem, which subclasses
 * can override. A null or empty text field is shown as an empty string.
 */
package com.gartenix.goldlead.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.ActivierBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActiviterListAdapter extends BaseQuickAdapter<ActivierBean.RowsBean, BaseViewHolder> {


    public ActiviterListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivierBean.RowsBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, ActivierBean.RowsBean bean) {

        setTextOrEmpty(helper, R.id.tvTitle, bean.getActName());
        setTextOrEmpty(helper, R.id.tvDate, bean.getStartTime());

        SimpleDraweeView draweeView = helper.getView(R.id.ivCover);

        String actImg = bean.getActImg();
        // The image URL is the fileViewSimpleUrl prefix followed by the stored image name. When
        // the name is empty, setImageURI is not called at all.
        if (!TextUtils.isEmpty(actImg)) {
            draweeView.setImageURI(ApiUrls.fileViewSimpleUrl + actImg);
        }
    }

    private void setTextOrEmpty(BaseViewHolder helper, int viewId, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        helper.setText(viewId, content);
    }
}
