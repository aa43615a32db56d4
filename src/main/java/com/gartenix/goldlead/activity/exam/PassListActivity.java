/*
 * Shows a group's exam levels as a five-column grid in which rows run alternately left-to-right
 * and right-to-left. The group id, toolbar title and a notice line come from the launching intent.
 * After the views are set up, loadLevels posts the group id, and buildItems turns the reply into
 * ItemInfo cells, pads and reorders them, and hands them to the adapter. Tapping a cell that is
 * not locked opens ExamActivity with that level's data. onResume reloads the grid whenever the
 * shared flag Constants.flagM has been set.
 */
package com.gartenix.goldlead.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.ItemInfo;
import com.gartenix.goldlead.adapter.exam.PassListAdapter;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.exam.EnterData;
import com.gartenix.goldlead.bean.exam.ExamPassListBean;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;

public class PassListActivity extends BaseActivity{

    private Toolbar mToolbar;
    private RecyclerView mRecyclerList;
    private PassListAdapter mAdapter;
    /**
     * Group id taken from the intent's "id" extra and sent as gateLevelId on every load.
     */
    private String mId;
    private String mTitle;
    /**
     * Notice text for mRushInfoView; never null once initView has run, because a missing or empty
     * extra becomes "".
     */
    private String mark;
    private TextView mTitleView;
    private TextView mRushInfoView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Depends on initView having run first: mTitleView is set there, and so is the mAdapter
        // that a successful load fills.
        mId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        mTitleView.setText(mTitle);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadLevels();
        } else {
            showNoNetwork();
        }
    }

    /**
     * Runs on first open and again from onResume. Tagged with this activity, it shows the loading
     * dialog while the request is in flight, and an empty or failed reply switches the screen to
     * its empty or error state.
     */
    private void loadLevels() {
        OkGo.<HttpBean<List<ExamPassListBean>>>post(ApiUrls.rushGateQueryUrl)
            .params("gateLevelId", mId)
            .tag(this)
            .execute(new ApiCallback<HttpBean<List<ExamPassListBean>>>() {
                @Override
                public void onStart(Request<HttpBean<List<ExamPassListBean>>, ? extends Request> request) {
                    super.onStart(request);
                    App.dialogManager.showDialog(PassListActivity.this, R.layout.loading);
                }

                @Override
                protected void onServerError(String code, String msg, ApiException data) {
                    showEmpty();
                    ToastUtils.show(msg);
                    App.dialogManager.dismissDialog();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    showError();
                }

                @Override public void onSuccess(HttpBean<List<ExamPassListBean>> data, Call call, Response response) {
                    // Only a non-null reply with at least one level is built into the grid;
                    // anything else shows the empty state.
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        buildItems(data.getData());
                    } else {
                        showEmpty();
                    }
                    // onFinish dismisses the dialog as well, so a second dismiss here is expected.
                    App.dialogManager.dismissDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    App.dialogManager.dismissDialog();
                }
            });
    }

    @NonNull
    private List<ItemInfo> buildItems(List<ExamPassListBean> dataBeans) {
        List<ItemInfo> list = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            ItemInfo item = new ItemInfo();
            // The image field carries the level id, title courseInfoIds and position the question
            // count. The click handler reads them back from these fields.
            item.setImage(dataBeans.get(i).getId());
            item.setPosition(dataBeans.get(i).getTestsNum());
            item.setTitle(dataBeans.get(i).getCourseInfoIds());
            item.setName(dataBeans.get(i).getName());
            // count is the zero-based level index in reply order, and the padding and snake
            // arithmetic below work from it.
            item.setCount(i);
            item.setTime(dataBeans.get(i).getLimitTime());
            // rushState 0 and 1 both give a tappable cell and differ only in the url tag, "0" or
            // "1". Any other value locks the cell with "2", the tag the click handler ignores.
            if(dataBeans.get(i).getRushState() == 0){
                item.setEnabled(true);
                item.setUrl("0");
            }else if(dataBeans.get(i).getRushState() == 1){
                item.setEnabled(true);
                item.setUrl("1");
            }else{
                item.setEnabled(false);
                item.setUrl("2");
            }
            list.add(item);
        }
        int size = list.size();

        // When the last row of five is a reversed row, pad it so the reversal lines up
        if ((size - 1) / 5 % 2 == 1) {
            if (size % 5 != 0) {
                for (int i = 0; i < 5 - (size % 5); i++) {
                    ItemInfo item = new ItemInfo();
                    // A padding cell's name is built from its own index. It carries no id, so the
                    // click guard has to stop it by its url alone.
                    item.setName("第" + (size + (i)) + "关");
                    item.setCount(size + i);
                    item.setSelected(false);
                    item.setUrl("2");
                    list.add(item);
                }
            }
        }

        // Every odd row runs right to left, so the levels form a snake path in the grid
        for (ItemInfo item : list) {
            // amount is the slot a cell takes after sorting. Even rows keep their index. Odd rows
            // mirror it within the row: with counts 5 to 9 in row 1, count 5 gets 10+4-5 = 9 and
            // count 9 gets 5.
            if ((item.getCount() / 5) % 2 == 0) {
                item.setAmount(item.getCount());
            } else {
                item.setAmount((item.getCount() / 5) * 5 * 2 + 4 - item.getCount());
            }
        }
        // Orders the cells by amount, ascending. Every cell's amount is distinct, so each lands in
        // exactly one slot.
        Collections.sort(list, new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo o1, ItemInfo o2) {
                return compareItems(o1, o2);
            }

            public int compareItems(ItemInfo indicator, ItemInfo indicator2) {
                int diff = 0;
                if (indicator.getAmount() != indicator2.getAmount()) {
                    diff = indicator.getAmount() - indicator2.getAmount();
                }
                return diff > 0 ? 1 : -1;
            }
        });
        mAdapter.setNewData(list);

        return list;
    }

    @Override public int getLayoutId() {
        return R.layout.activity_pass_list;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.id_toolbar);
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTitleView = findViewById(R.id.toolbar_title);
        mRecyclerList = findViewById(R.id.recycler_list);
        // The span of 5 has to match the row width of 5 that buildItems hard-codes, or the snake
        // order will not line up with the rows shown on screen.
        mRecyclerList.setLayoutManager(new GridLayoutManager(activity, 5));
        mAdapter = new PassListAdapter(R.layout.layout_test, null);
        mRecyclerList.setAdapter(mAdapter);
        mRushInfoView = findViewById(R.id.tv_rush_info);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("mark"))){
            mark = getIntent().getStringExtra("mark");
        }else{
            mark = "";
        }
        mRushInfoView.setText(mark);
        // Clears the reload flag when the screen opens, so a value left from an earlier visit does
        // not start a second load in onResume.
        Constants.flagM = false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
                System.gc();
            }
        });
        mRecyclerList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Cells locked by buildItems, and the hidden padding cells, carry url "2" and
                // ignore taps.
                if("2".equals(((ItemInfo)adapter.getItem(position)).getUrl())){
                    return;
                }
                // Reads back the level's fields from the cell fields buildItems stored them in: id
                // from image, question count from position, course ids from title.
                EnterData enterData = new EnterData();
                enterData.setName(((ItemInfo)mAdapter.getItem(position)).getName());
                enterData.setTestsNum(String.valueOf(((ItemInfo)mAdapter.getItem(position)).getPosition()));
                enterData.setId(((ItemInfo)mAdapter.getItem(position)).getImage());
                enterData.setCourseInfoIds(((ItemInfo)mAdapter.getItem(position)).getTitle());
                enterData.setLimitTime(((ItemInfo)mAdapter.getItem(position)).getTime());
                String courseInfoIds = ((ItemInfo)mAdapter.getItem(position)).getTitle();
                long limitTime = ((ItemInfo)mAdapter.getItem(position)).getTime();
                LogUtils.log("enterData",enterData.getName() + "");
                ExamActivity.start(PassListActivity.this, enterData,courseInfoIds,limitTime);
            }
        });
    }

    @Override
    protected void onResume() {
        // Another screen can set the shared flag Constants.flagM. The first resume after that
        // reloads the levels once and clears the flag so later resumes do not reload.
        if(Constants.flagM){
            Constants.flagM = false;
            loadLevels();
        }
        super.onResume();
    }

    /**
     * Launch point from a fragment. A null or empty mark just leaves the notice line blank.
     */
    public static void start(Fragment fragment, String id, String mark, String courseName) {
        Intent intent = new Intent(fragment.getActivity(), PassListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mark", mark);
        intent.putExtra("title", courseName);
        fragment.startActivity(intent);
    }
}
