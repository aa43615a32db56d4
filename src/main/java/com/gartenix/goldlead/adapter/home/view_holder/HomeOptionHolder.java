/*
 * Builds the home menu grid of five shortcut options and routes a tap to the matching screen. Each
 * bind rebuilds the option beans from parallel lists of icons and string-resource titles, then
 * sets a new adapter on a five-column grid. The tap handler is attached only once, guarded by
 * firstLoad, and chooses the screen by the tapped option's title text.
 */
package com.gartenix.goldlead.adapter.home.view_holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.CommunityListActivity;
import com.gartenix.goldlead.activity.TechnicalWebActivity;
import com.gartenix.goldlead.activity.WebActivity;
import com.gartenix.goldlead.activity.onlineexam.ExamListActivity;
import com.gartenix.goldlead.activity.person.plan.MyPlanListActivity;
import com.gartenix.goldlead.adapter.HomeOptionAdapter;
import com.gartenix.goldlead.adapter.home.HomeItem;
import com.gartenix.goldlead.adapter.home.HomeItemViewHolder;
import com.gartenix.goldlead.bean.home.HomeOptionBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeOptionHolder extends HomeItemViewHolder {
    public HomeOptionHolder(Context context, View view) {
        super(context, view);
    }

    private List<HomeOptionBean> homeOptions = new ArrayList<>();
    private List<Integer> iconResIds = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Stays true until the item touch listener is attached, so rebinding the recycled row does not
     * stack extra click handlers on the RecyclerView.
     */
    private boolean firstLoad = true;

    @Override
    public void bindData(HomeItem data) {
        // Both lists are cleared before refilling, so repeated binds keep five entries. Icons and
        // titles must stay the same length and order, because the loop below pairs them by index.
        iconResIds.clear();
        iconResIds.add(R.mipmap.ic_home_exam);
        iconResIds.add(R.mipmap.ic_exchange_park);
        iconResIds.add(R.mipmap.ic_expert_clinic);
        iconResIds.add(R.mipmap.ic_home_study_plan);
        iconResIds.add(R.mipmap.ic_home_vote);

        titles.clear();
        titles.add(context.getString(R.string.home_exam));
        titles.add(context.getString(R.string.home_community));
        titles.add(context.getString(R.string.home_expert_clinic));
        titles.add(context.getString(R.string.home_tab_study_plan));
        titles.add(context.getString(R.string.home_tab_vote));
        homeOptions.clear();
        for (int i = 0; i < iconResIds.size(); i++) {
            HomeOptionBean bean = new HomeOptionBean();
            bean.setName(titles.get(i));
            bean.setResource(iconResIds.get(i));
            // type is the list index, so the fifth option, the vote entry, gets type 4.
            bean.setType(i);
            homeOptions.add(bean);
        }

        RecyclerView option = (RecyclerView) itemView.findViewById(R.id.layout_option);
        option.setLayoutManager(new GridLayoutManager(context, 5));
        HomeOptionAdapter optionAdapter = new HomeOptionAdapter(R.layout.item_home_option, homeOptions);
        if (firstLoad) {
            // The handler takes the adapter from the callback rather than capturing optionAdapter.
            // That keeps it working with the new adapter set on each later bind.
            option.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                    HomeOptionBean item = ((HomeOptionAdapter) adapter).getItem(position);
                    String name = item.getName();

                    // The match compares the displayed title with these literal labels, so it
                    // works only while the string resources hold exactly this text. A title that
                    // matches no case does nothing.
                    switch (name) {
                        case "交流社区":
                            CommunityListActivity.start(context);
                            break;
                        case "在线考试":
                            ExamListActivity.start(context);
                            break;
                        case "在线投票":
                            WebActivity.launch(context, ApiUrls.voteActivityPageUrl);
                            break;
                        case "专家门诊":
                            TechnicalWebActivity.start(context);
                            break;
                        case "培训计划":
                            MyPlanListActivity.start(context);
                            break;
                    }

                }
            });
            firstLoad = false;
        }

        option.setAdapter(optionAdapter);
    }
}
