/*
 * Lays out home-screen option items, each made of a name and a drawable resource, with every icon
 * capped at the same height. computeAspectRatio measures the drawable of the item at position 0,
 * and the result is kept in the shared aspectRatio field. That ratio sets the maximum width for
 * every row, so any row bound before position 0 uses the initial 1.0.
 */
package com.gartenix.goldlead.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.home.HomeOptionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class HomeOptionAdapter extends BaseQuickAdapter<HomeOptionBean, BaseViewHolder> {

    /**
     * Width-to-height ratio shared by all rows; only the row at position 0 updates it.
     */
    private Double aspectRatio = 1.0;

    public HomeOptionAdapter(@LayoutRes int layoutResId, @Nullable List<HomeOptionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOptionBean item) {
        bindItem(helper,item);
    }


    protected void bindItem(BaseViewHolder helper,HomeOptionBean bean) {
        if (helper.getAdapterPosition() == 0) {
            aspectRatio = computeAspectRatio(bean.getResource());
        }
        if (TextUtils.isEmpty(bean.getName())) {
            bean.setName("");
        }
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.img_option).getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The x120 dimension is the maximum height, and the maximum width is that height times
        // aspectRatio. For example, a 240×120 drawable gives a ratio of 2.00, so a 120 px height
        // allows a width of 240 px.
        int imgHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.x120);
        helper.getView(R.id.img_option).setLayoutParams(layoutParams);
        ((ImageView) helper.getView(R.id.img_option)).setMaxWidth((int) (imgHeight * aspectRatio));
        ((ImageView) helper.getView(R.id.img_option)).setMaxHeight(imgHeight);

        helper.setText(R.id.tv_option_name, bean.getName());
        helper.setImageResource(R.id.img_option, bean.getResource());
    }

    private Double computeAspectRatio(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只解析图片边沿，获取宽高
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), resId, options);
        Log.e("Test", "Bitmap Height == " + options.outHeight);
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // decoded. Non-positive sizes mean the bounds could not be read, so the ratio falls back
        // to 1.0.
        if (options.outWidth > 0 && options.outHeight > 0) {
            // The ratio is rounded to two decimals. A US-locale format guarantees a dot as the
            // decimal separator, so Double.valueOf can parse the text; for example, 100/30 formats
            // as "3.33".
            DecimalFormat formatter = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
            Double aspectRatio = Double.valueOf(formatter.format((double) options.outWidth / options.outHeight));
            if (null != bmp) {
                bmp.recycle();
            }
            return aspectRatio;
        }
        if (null != bmp) {
            bmp.recycle();
        }
        return 1.0;
    }
}
