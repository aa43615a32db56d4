/*
 * Shows a list screen whose toolbar back arrow finishes the activity and whose RecyclerView gets
 * seven rows, each bound from an empty string by AppraisingListAdapter. initData and initListeners
 * have empty bodies, so the screen loads nothing and reacts to no row clicks.
 */
package com.gartenix.goldlead.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.AppraisingListAdapter;
import com.gartenix.goldlead.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 评价列表
 */
public class AppraisingListActivity extends BaseActivity {
    @BindView(R.id.toolber_title)
    TextView mToolberTitle;
    @BindView(R.id.id_toolbar)
    Toolbar mIdToolbar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Created in initView with null data and filled right after through setNewData.
     */
    private com.gartenix.goldlead.adapter.AppraisingListAdapter adapter;
    @Override
    public void initView(Bundle savedInstanceState) {
        // The navigation icon is set before the listener so the toolbar has a visible arrow to
        // tap.
        mIdToolbar.setNavigationIcon(R.mipmap.ic_back);
        mIdToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        adapter=new AppraisingListAdapter(R.layout.item_appraising_list,null);
        mRecycler.setAdapter(adapter);
        // Seven empty strings give seven rows, one item_appraising_list view per string.
        List<String> s=new ArrayList<>();
        s.add("");s.add("");s.add("");s.add("");s.add("");s.add("");s.add("");
        adapter.setNewData(s);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraising_list;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        initListeners();
    }

    private void initListeners() {

    }
}
