/*
 * Shows a vertical list of union news, with a more link, in a home list row. A bind whose data is
 * not visible returns at once and leaves the views as they were. Otherwise a new adapter takes the
 * row's news. A touch listener, attached once, opens the detail screen for a tapped item, and the
 * more link opens the news list screen.
 */
package com.gartenix.goldlead.adapter.home.view_holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.NewsDetailActivity;
import com.gartenix.goldlead.activity.NewsListOflxActivity;
import com.gartenix.goldlead.adapter.FnewsOfLxListAdapter;
import com.gartenix.goldlead.adapter.home.HomeItemViewHolder;
import com.gartenix.goldlead.bean.news.FnewsBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import unnamed.NewsAdapter;

public class HomeUnionNewsHolder extends HomeItemViewHolder<NewsAdapter> {

    private FnewsOfLxListAdapter newsAdapter;
    private boolean firstLoad = true;

    public HomeUnionNewsHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindData(NewsAdapter data) {
        // Returning here also skips setting firstLoad, so the listener is still attached on the
        // first visible bind.
        if (!data.isVisible()) {
            return;
        }
        RecyclerView fNews = (RecyclerView) itemView.findViewById(R.id.rlFnws);
        TextView moreJt = (TextView) itemView.findViewById(R.id.tv_more);
        fNews.setLayoutManager(new LinearLayoutManager(context));
        List<FnewsBean> newss = data.getNews();
        newsAdapter = new FnewsOfLxListAdapter(R.layout.item_trade_union_dynamics_child);
        fNews.setAdapter(newsAdapter);
        if (newss != null && newss.size() > 0) {
            newsAdapter.setNewData(newss);
        }

        if (firstLoad) {
            fNews.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    FnewsBean item = (FnewsBean) adapter.getItem(position);
                    if (item != null) {
                        String id = item.getId();
                        // The detail page is loaded from the file view URL plus the item's file
                        // value, with the item's id passed alongside. A null item is ignored.
                        String loadUrl = ApiUrls.fileViewSimpleUrl + item.getFile();
                        NewsDetailActivity.launch(context, id, "", loadUrl);
                    }
                }
            });
            firstLoad = false;
        }

        moreJt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty key, where the activity entry tiles pass a fixed key to the same
                // screen.
                NewsListOflxActivity.start(context, "");
            }
        });
    }
}
