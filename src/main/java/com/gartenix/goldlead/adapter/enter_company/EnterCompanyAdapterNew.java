/*
 * Fills a company grid from RowsBean items, where the item type picks one of three bindings: type
 * 1 is the recommended-companies header with two buttons, type 2 is a company card, and type 3 is
 * the opened-companies header, which reuses type 1's layout. In a GridLayoutManager, headers span
 * two columns and cards take one. One LoadingDialog, created on the first bind, is shared by every
 * header's process button.
 */
package com.gartenix.goldlead.adapter.enter_company;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.enter_company.SummaryActivity;
import com.gartenix.goldlead.bean.enter_company.EnterCompanyBeanNew;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.FrescoImageLoader;
import unnamed.LoadingDialog;

public class EnterCompanyAdapterNew extends BaseMultiItemQuickAdapter<EnterCompanyBeanNew.RowsBean, BaseViewHolder> {
    /**
     * Created lazily in bindItem because the constructor receives no Context; it stays null until
     * some row has been bound.
     */
    private LoadingDialog processDialog;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EnterCompanyBeanNew.RowsBean item) {
        bindItem(baseViewHolder, (EnterCompanyBeanNew.RowsBean) item);
    }

    public EnterCompanyAdapterNew(List data) {
        super(data);
        // Types 1 and 3 share one layout, so a recycled holder can move between them; for that
        // reason both branches set the visibility of txt_prompt and layout_header themselves.
        addItemType(1, R.layout.item_enter_company_prompt);
        addItemType(2, R.layout.item_enter_company_new);
        addItemType(3, R.layout.item_enter_company_prompt);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, EnterCompanyBeanNew.RowsBean data) {
        if (processDialog == null) {
            processDialog = new LoadingDialog(mContext);
        }
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                baseViewHolder.setText(R.id.txt_type, mContext.getString(R.string.recommend_company));
                baseViewHolder.setText(R.id.txt_prompt, mContext.getString(R.string.recommend_company_prompt));
                baseViewHolder.getView(R.id.txt_prompt).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.layout_header).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.txt_enter_process).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the shared dialog: a tap hides it when it is showing and shows
                        // it otherwise.
                        if (processDialog != null) {
                            if (processDialog.isShowing()) {
                                processDialog.dismiss();
                            } else {
                                processDialog.show();
                            }
                        }
                    }
                });
                baseViewHolder.getView(R.id.txt_standard_summary).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SummaryActivity.start(mContext);
                    }
                });
                break;
            case 2:
                // The item flagged as last shows a bundled placeholder image and a fixed caption,
                // so its name and URL are never read.
                if (data.isLast()) {
                    FrescoImageLoader.loadResImage((SimpleDraweeView) baseViewHolder.getView(R.id.img_company), R.mipmap.enter_company_last, mContext.getResources().getDimensionPixelSize(R.dimen.x320), mContext.getResources().getDimensionPixelSize(R.dimen.y200));
                    baseViewHolder.setText(R.id.txt_company_name, "期待您的加入...");
                } else {
                    // An empty or null name is written back into the bean as "", which changes the
                    // list data itself.
                    if (TextUtils.isEmpty(data.getCompName())) {
                        data.setCompName("");
                    }
                    baseViewHolder.setText(R.id.txt_company_name, data.getCompName());
                    // The image URL is the file-view base URL with the item's imgUrl appended.
                    // Sizes here use getDimensionPixelOffset, which truncates, while the
                    // placeholder uses getDimensionPixelSize, which rounds.
                    FrescoImageLoader.loadImage((SimpleDraweeView) baseViewHolder.getView(R.id.img_company), ApiUrls.fileViewSimpleUrl + data.getImgUrl(), mContext.getResources().getDimensionPixelOffset(R.dimen.x320), mContext.getResources().getDimensionPixelOffset(R.dimen.y200));
                }
                break;
            case 3:
                baseViewHolder.setText(R.id.txt_type, mContext.getString(R.string.opened_company));
                // Hides the prompt and header that a type 1 binding may have left visible on this
                // recycled holder.
                baseViewHolder.getView(R.id.txt_prompt).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.layout_header).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are set only for grids; other layout managers keep their own sizing.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers (types 1 and 3) and any unknown type take two spans and cards take
                    // one. With a span count of two, a header fills a row and cards sit two to a
                    // row.
                    switch (getItemViewType(position)) {
                        case 1:
                        case 3:
                            return 2;
                        case 2:
                            return 1;
                        default:
                            return 2;
                    }
                }
            });
        }
    }
}
