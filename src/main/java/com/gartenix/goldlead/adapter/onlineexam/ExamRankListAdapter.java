/*
 * Binds exam ranking rows. The first three layout positions show a medal icon and a larger head
 * image, and every other row shows the rank number and a smaller head image. Each branch hides the
 * other branch's views because recycled rows move between the two kinds. Name, organisation and
 * score follow, with empty values stored back as "" or "0".
 */
package com.gartenix.goldlead.adapter.onlineexam;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.onlineexam.ExamRankListBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import unnamed.FrescoImageLoader;

public class ExamRankListAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ExamRankListBean.RowsBean) item);
    }

    public ExamRankListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, ExamRankListBean.RowsBean bean) {
        // Top-three rows are chosen by list position, not by the rank field. The rank field is
        // only printed for the other rows.
        int position = helper.getLayoutPosition();

        SimpleDraweeView imgUserHead = (SimpleDraweeView) helper.getView(R.id.img_user_head);
        SimpleDraweeView imgUserHeadTop3 = (SimpleDraweeView) helper.getView(R.id.img_user_head_top_three);

        SimpleDraweeView img = (SimpleDraweeView) helper.getView(R.id.img_user_level);

        TextView rankNumView = (TextView) helper.getView(R.id.raking_num);


        // Positions 0, 1 and 2 take the medal layout. Position 3 onward takes the numbered layout.
        if(position < 3){
            imgUserHead.setVisibility(View.GONE);
            rankNumView.setVisibility(View.GONE);

            img.setVisibility(View.VISIBLE);
            imgUserHeadTop3.setVisibility(View.VISIBLE);

            // The medal comes from loadRankIcon. The head image is requested at x140 square.
            loadRankIcon(img, position);
            FrescoImageLoader.loadImage(imgUserHeadTop3,
                    ApiUrls.fileViewSimpleUrl + bean.getUserHeadImg(),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x140),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x140));
        }else{
            img.setVisibility(View.GONE);
            imgUserHeadTop3.setVisibility(View.GONE);

            rankNumView.setVisibility(View.VISIBLE);
            imgUserHead.setVisibility(View.VISIBLE);

            // Prefixing "" makes the rank a String for setText. The head image here is requested
            // at x100 square.
            rankNumView.setText(""+bean.getRank());
            FrescoImageLoader.loadImage(imgUserHead,
                    ApiUrls.fileViewSimpleUrl + bean.getUserHeadImg(),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x100),
                    mContext.getResources().getDimensionPixelSize(R.dimen.x100));
        }

        if (TextUtils.isEmpty(bean.getRealName())) {
            bean.setRealName("");
        }
        helper.setText(R.id.integral_name,bean.getRealName());

        if (TextUtils.isEmpty(bean.getOrgName())) {
            bean.setOrgName("");
        }
        helper.setText(R.id.txt_level, bean.getOrgName());

        // An empty score is stored and shown as "0".
        if (TextUtils.isEmpty(bean.getScore())) {
            bean.setScore("0");
        }
        helper.setText(R.id.integral_count,bean.getScore());
    }

    /**
     * 加载排位 icon
     */
    private void loadRankIcon(SimpleDraweeView simpleDraweeView, int index) {
        // resId stays 0 for any index other than 0 to 2. bindItem only calls this method with
        // positions below 3.
        int resId = 0;

        switch (index) {
            case 0:
                resId = R.mipmap.ic_exam_ranking_first;
                break;
            case 1:
                resId = R.mipmap.ic_exam_ranking_second;
                break;
            case 2:
                resId = R.mipmap.ic_exam_ranking_third;
                break;
        }

        // The medal is sized x160 wide by y38 high. getDimensionPixelOffset truncates, where the
        // head images use getDimensionPixelSize.
        FrescoImageLoader.loadResImage(simpleDraweeView, resId,
                mContext.getResources().getDimensionPixelOffset(R.dimen.x160),
                mContext.getResources().getDimensionPixelOffset(R.dimen.y38));
    }
}
