// Stand-in for MultipleStatusView (com.classic.common's, under the package the project uses): a
// FrameLayout that shows either its content children or one status line (loading, empty, error,
// no network).
package com.ttsx.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    private TextView statusText;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        showStatus("加载中...");
    }

    public void showEmpty() {
        showStatus("暂无数据");
    }

    public void showError() {
        showStatus("加载失败");
    }

    public void showNoNetwork() {
        showStatus("网络异常");
    }

    public void showContent() {
        showStatus(null);
    }

    /**
     * Each status is one plain TextView showing a fixed text, made once and reused. The library
     * instead inflates a separate view for each status from its layouts.
     */
    private void showStatus(String text) {
        if (text != null && statusText == null) {
            statusText = new TextView(getContext());
            statusText.setGravity(Gravity.CENTER);
            addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusText) child.setVisibility(text == null ? VISIBLE : GONE);
        }
        if (statusText != null) {
            statusText.setText(text);
            statusText.setVisibility(text == null ? GONE : VISIBLE);
        }
    }
}
