/*
 * Shows a two-column grid of course cards and a more link in a home list row. Each bind sets a new
 * adapter with the row's items. Tapping a card opens the course detail for its id, and the more
 * link switches the main screen to tab 2.
 */
package com.gartenix.goldlead.adapter.home.view_holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.activity.course.CourseDetailActivity;
import com.gartenix.goldlead.adapter.home.GradenAdapter;
import com.gartenix.goldlead.adapter.home.HomeItemViewHolder;
import com.gartenix.goldlead.bean.home.GardenBean;
import com.gartenix.goldlead.view.ColumnSpacingDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import unnamed.GardenAdapter;

/**
 * @description: 学员风采
 */

public class HomeStudentHolder extends HomeItemViewHolder<GardenAdapter> {
    private boolean firstLoad = true;

    public HomeStudentHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindData(GardenAdapter data) {
        RecyclerView card = (RecyclerView) itemView.findViewById(R.id.rlStudent);
        TextView moreStudy = (TextView) itemView.findViewById(R.id.tvStudyMore);
        // A fresh grid layout manager and adapter are set on every bind. A null or empty list
        // leaves the grid empty.
        card.setLayoutManager(new GridLayoutManager(context, 2));
        List<GardenBean.RowsBean> rows = data.getRows();

        GradenAdapter stuAdapter = new GradenAdapter(R.layout.item_study_grade);
        card.setAdapter(stuAdapter);
        if (rows != null && rows.size() > 0) {
            stuAdapter.setNewData(rows);
        }
        if (firstLoad) {
            // Item decorations add up when added again, so the spacing is added only on the first
            // bind, using the grid's column count of 2.
            card.addItemDecoration(new ColumnSpacingDecoration(2, context.getResources().getDimensionPixelOffset(R.dimen.x50), 0, false));

            card.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GardenBean.RowsBean item = (GardenBean.RowsBean) adapter.getItem(position);
                    // The context must be an Activity for this launch and a MainActivity for the
                    // more link, or the casts throw on tap.
                    CourseDetailActivity.launch((Activity) context, item.getId(), "");
                }
            });
            firstLoad = false;
        }
        moreStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).selectTab(2);
            }
        });

    }



}
