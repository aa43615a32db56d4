/*
 * Wires four fixed tiles in a home list row to their screens each time the row is bound; the bound
 * item itself is never read. One tile opens the news list screen with a fixed key. The other three
 * open the same activity screen, each with its own title text and code string.
 */
package com.gartenix.goldlead.adapter.home.view_holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.ActiverOflxActivity;
import com.gartenix.goldlead.activity.NewsListOflxActivity;
import com.gartenix.goldlead.adapter.home.HomeItem;
import com.gartenix.goldlead.adapter.home.HomeItemViewHolder;

/**
 * 描述： 活动专区
 */
public class HomeActivityEntryHolder extends HomeItemViewHolder {

    public HomeActivityEntryHolder(Context context, View view) {
        super(context, view);
    }

    /**
     * Click listeners are replaced, not added, on every bind, so a recycled row that is rebound
     * keeps exactly one handler per tile. Every handler starts its screen from the holder's
     * context.
     */
    @Override
    public void bindData(HomeItem data) {
        RelativeLayout kn = (RelativeLayout) itemView.findViewById(R.id.rlKunnan);
        RelativeLayout hZfl = (RelativeLayout) itemView.findViewById(R.id.rlHuzhu);
        RelativeLayout lf = (RelativeLayout) itemView.findViewById(R.id.rlFuli);
        RelativeLayout wh = (RelativeLayout) itemView.findViewById(R.id.rlWenhua);

        lf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsListOflxActivity.start(context, "FULI");
            }
        });
        kn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiverOflxActivity.start(context, "困难帮扶", "2","");
            }
        });
        hZfl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiverOflxActivity.start(context, "互助保障", "3","");
            }
        });
        wh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActiverOflxActivity.start(context, "文化活动", "1","");
            }
        });

    }
}
