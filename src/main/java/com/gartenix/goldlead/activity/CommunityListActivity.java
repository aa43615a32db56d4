/*
 * Hosts a CommunityFragmentNew in a FrameLayout and has no logic of its own beyond adding that
 * fragment once. start launches it, and initData and initViews have empty bodies.
 */
package com.gartenix.goldlead.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.fragment.CommunityFragmentNew;

public class CommunityListActivity extends BaseActivity {

  @BindView(R.id.fragment_community_layout)
  FrameLayout mFragmentCommunityLayout;

  @Override
  public int getLayoutId() {
    return R.layout.activity_community_list;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // When the activity is recreated the fragment manager restores the fragment it held, so this
    // check keeps a second copy from being added on top of it.
    if (getSupportFragmentManager().findFragmentById(R.id.fragment_community_layout) == null) {
      FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
      beginTransaction.add(R.id.fragment_community_layout,new CommunityFragmentNew());
      beginTransaction.commit();
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {

  }

  public static void start(Context context){
    context.startActivity(new Intent(context, CommunityListActivity.class));
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {

  }
}
