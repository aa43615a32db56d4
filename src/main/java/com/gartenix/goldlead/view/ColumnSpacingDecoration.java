package com.gartenix.goldlead.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the columns and rows of a grid with spanCount columns. The first headerNum
 * items (full-width headers) get no spacing; includeEdge adds the spacing on the outer edges too.
 */
public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int headerNum;
    private final boolean includeEdge;

    public ColumnSpacingDecoration(int spanCount, int spacing, int headerNum, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.headerNum = headerNum;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerNum;
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
