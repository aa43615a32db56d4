/*
 * Shows a horizontal strip of challenge items and a more link in a home list row. Each bind sets a
 * new adapter filled from the row's list. Tapping an item posts two EventBus events, and the more
 * link switches the main screen to tab 1.
 */
package com.gartenix.goldlead.adapter.home.view_holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MainActivity;
import com.gartenix.goldlead.adapter.home.HomeItemViewHolder;
import com.gartenix.goldlead.adapter.home.RushOfLxAdapter;
import com.gartenix.goldlead.bean.exam.HomeRushLevelEveBean;
import com.gartenix.goldlead.bean.exam.HomeRushLevelEveNoFistBean;
import com.gartenix.goldlead.bean.home.RushBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import unnamed.RushAdapter;

public class HomeRushHolder extends HomeItemViewHolder<RushAdapter> {
    private boolean firstLoad = true;

    public HomeRushHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindData(RushAdapter data) {
        RecyclerView rushes = (RecyclerView) itemView.findViewById(R.id.rlGarend);
        TextView more = (TextView) itemView.findViewById(R.id.tvMore);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rushes.setLayoutManager(layoutManager);
        RushOfLxAdapter rushAdapter = new RushOfLxAdapter(R.layout.item_open_pass);
        rushes.setAdapter(rushAdapter);

        List<RushBean.RowsBean> rows = data.getRushes();
        // A null or empty list leaves the new adapter without data, so the strip shows nothing.
        if (rows != null && rows.size() > 0) {
            rushAdapter.setNewData(rows);
        }
        // The touch listener is added only once. It reads the item from whichever adapter is
        // current, so rebinding with a new adapter needs no new listener.
        if (firstLoad) {
            firstLoad = false;
            rushes.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                    RushBean.RowsBean item = (RushBean.RowsBean) adapter.getItem(position);

                    HomeRushLevelEveBean eve = new HomeRushLevelEveBean();
                    // The tapped item is changed in place with a fixed first id before it is
                    // wrapped. The no-first event is posted first, then the level event that
                    // carries the item.
                    item.setFirstId("pingTaiId");
                    eve.setData(item);
                    EventBus.getDefault().post(new HomeRushLevelEveNoFistBean());
                    EventBus.getDefault().post(eve);
                }
            });
        }
        // The context must be a MainActivity, or the cast throws ClassCastException on tap.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).selectTab(1);
            }
        });

    }



}
