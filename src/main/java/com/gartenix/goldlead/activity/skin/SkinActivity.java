/*
 * Lets the user choose between two app skins: the default yellow theme and a red one loaded from
 * red.skin through SkinCompatManager. The choice is stored under the preference key "skin", with
 * "1" for yellow and "2" for red, and initViews reads it back to mark the option in use. initView
 * must run before the other callbacks because they use the views it looks up. Tapping an option
 * saves the key, applies the skin and closes the screen.
 */
package com.gartenix.goldlead.activity.skin;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.utils.PrefUtil;

import skin.support.SkinCompatManager;

/**
 *     desc   :   换肤
 */

public class SkinActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleText;
    private LinearLayout yellowLayout;
    private LinearLayout redLayout;
    private TextView redText;
    private TextView yellowText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_skin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.id_toolbar);
        titleText = findViewById(R.id.toolber_title);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        yellowLayout = findViewById(R.id.ll_yellow);
        redLayout = findViewById(R.id.ll_red);
        redText = findViewById(R.id.tv_red);
        yellowText = findViewById(R.id.tv_yellow);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        redLayout.setOnClickListener(this);
        yellowLayout.setOnClickListener(this);
        titleText.setText("更改皮肤");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.gc();
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // 回显当前使用的皮肤
        String skin = PrefUtil.getString2(SkinActivity.this, "skin", "1");
        // A missing key reads as "1", so on first use yellow is shown as in use. Any other stored
        // value matches neither branch and leaves both labels as the layout set them.
        if (skin.equals("1")) {
            yellowText.setText("正在使用");
            redText.setText("开始使用");
        } else if (skin.equals("2")) {
            yellowText.setText("开始使用");
            redText.setText("正在使用");
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The key "2" is saved whether or not loading succeeds; the outcome of loadSkin is
            // only reported through the listener's log calls.
            case R.id.ll_red:
                //切换皮肤
                loadRedSkin();
                redText.setText("正在使用");
                PrefUtil.putString2(SkinActivity.this, "skin", "2");
                finish();
                break;
            // Yellow is the library's default theme, so choosing it restores the default instead
            // of loading a skin file.
            case R.id.ll_yellow:
                PrefUtil.putString2(SkinActivity.this, "skin", "1");
                SkinCompatManager.getInstance().restoreDefaultTheme();
                finish();
                break;
        }
    }

    private void loadRedSkin() {
            SkinCompatManager.getInstance()
                    .loadSkin("red.skin", new SkinCompatManager.SkinLoaderListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {
                            // 换肤成功
                            Log.e("成功了","成功了");
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            // 换肤失败
                            Log.e("失败了",errMsg);
                        }
                    });
            // Asks the manager to refresh skinned views right after loadSkin returns, without
            // waiting for the listener's callbacks.
            SkinCompatManager.getInstance().notifyUpdateSkin();

    }

}
