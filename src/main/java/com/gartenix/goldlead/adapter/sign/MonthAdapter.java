/*
 * Colors a list of month labels of the form number plus "月": the current month, or after
 * updateSelection the selected row, gets the main color and every other row grey.
 */
package com.gartenix.goldlead.adapter.sign;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MonthAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private String selectedMonth;
    private int selectedPosition=-1;

    public MonthAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.context = context;
        // Empty string puts the adapter in current-month mode until updateSelection stores a
        // non-empty month.
        this.selectedMonth="";
    }

    public void updateSelection(int position, String month){
        selectedPosition = position;
        selectedMonth =month;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        convertMonth(helper, item);
    }

    protected void convertMonth(BaseViewHolder helper, String item) {
        TextView textView=helper.getView(R.id.tv_month);
        int position = helper.getLayoutPosition();
        textView.setText(item);
        // 判断是否为当前月
        if(TextUtils.isEmpty(selectedMonth)){
            // Worked example: item "3月" splits on "月" into "3", is padded to "03", and is then
            // compared with the second dash-separated field of the current date, so it is
            // highlighted when that field is "03".
            String currentData=DateUtils.getCurrentDate();
            String[] strs=currentData.split("-");
            String str[]=item.split("月");
            String month=str[0];
            if(month.length()<2){
                month="0"+month;
            }
            if(strs[1].equals(month)){
                textView.setTextColor(ContextCompat.getColor(context,R.color.main_color));
            }else{
                textView.setTextColor(ContextCompat.getColor(context,R.color.color_63606f));
            }
        }else{
            // The stored month text is not compared here; only the row position decides the
            // highlight.
            if(position==selectedPosition){
                textView.setTextColor(ContextCompat.getColor(context,R.color.main_color));
            }else{
                textView.setTextColor(ContextCompat.getColor(context,R.color.color_63606f));
            }
        }
    }
}
