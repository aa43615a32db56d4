/*
 * Draws the day cells of a sign-in calendar grid: each cell shows its day text, a red round
 * highlight, and a small dot when that day is signed in. While no date is selected the highlight
 * follows today's day of month; once updateSelection has stored a date, it follows the stored row
 * position. Each bind sets text color, background and dot visibility in every branch, so a
 * recycled cell never keeps an earlier cell's look.
 */
package com.gartenix.goldlead.adapter.sign;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.sign.SignInDayBean;
import com.gartenix.goldlead.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DayAdapter extends BaseQuickAdapter<SignInDayBean, BaseViewHolder> {

    private Context context;
    /**
     * -1 matches no row, so if selectedDate is non-empty while this is still -1, no cell is
     * highlighted.
     */
    private int selectedPosition = -1;

    private String selectedDate;

    public DayAdapter(Context context, int layoutResId, List<SignInDayBean> data, String selectedDate) {
        super(layoutResId, data);
        this.context = context;
        this.selectedDate = selectedDate;
    }

    /**
     * Stores the new row and date and redraws every row, because the previously highlighted cell
     * must be reset as well as the new one drawn.
     */
    public void updateSelection(int position, String date){
        selectedPosition = position;
        selectedDate =date;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInDayBean item) {
        convertDay(helper, item);
    }

    protected void convertDay(BaseViewHolder helper, SignInDayBean item) {
        // Compared with selectedPosition, so callers must pass updateSelection a position of this
        // same kind.
        int position = helper.getLayoutPosition();
        TextView tvDay=helper.getView(R.id.tv_day);
        View view=helper.getView(R.id.view_round);
        tvDay.setText(item.getDay());
        // Null or empty selectedDate means today mode; any other value switches to position mode
        // and ignores the date text itself.
        if(TextUtils.isEmpty(selectedDate)){
            if(isToday(item.getDay())){
                tvDay.setBackgroundResource(R.drawable.tv_round_red_bg);
                tvDay.setTextColor(ContextCompat.getColor(context,R.color.white));
                if(item.isSignIn()){
                    view.setBackgroundResource(R.drawable.sign_nowadays_dot_bg);
                    view.setVisibility(View.VISIBLE);
                }else{
                    view.setVisibility(View.GONE);
                }
            }else{
                // Non-today cells share the grey text and transparent background; only the dot
                // differs, using a different drawable from the highlighted dot.
                if(item.isSignIn()){//是否签到
                    tvDay.setTextColor(ContextCompat.getColor(context,R.color.color_63606f));
                    tvDay.setBackgroundResource(R.drawable.round_transparent_bg);
                    view.setBackgroundResource(R.drawable.circle_message);
                    view.setVisibility(View.VISIBLE);
                }else{
                    tvDay.setTextColor(ContextCompat.getColor(context,R.color.color_63606f));
                    tvDay.setBackgroundResource(R.drawable.round_transparent_bg);
                    view.setVisibility(View.GONE);
                }
            }
        }else{
            // In position mode today gets no special look; only the stored row is highlighted.
            if(position == selectedPosition){//是否选择当前日期
                tvDay.setTextColor(ContextCompat.getColor(context,R.color.white));
                tvDay.setBackgroundResource(R.drawable.tv_round_red_bg);
                if(item.isSignIn()){
                    view.setBackgroundResource(R.drawable.sign_nowadays_dot_bg);
                    view.setVisibility(View.VISIBLE);
                }else{
                    view.setVisibility(View.GONE);
                }
            }else{
                if(item.isSignIn()){//是否签到
                    tvDay.setTextColor(ContextCompat.getColor(context,R.color.color_63606f));
                    tvDay.setBackgroundResource(R.drawable.round_transparent_bg);
                    view.setBackgroundResource(R.drawable.circle_message);
                    view.setVisibility(View.VISIBLE);
                }else{
                    tvDay.setTextColor(ContextCompat.getColor(context,R.color.color_63606f));
                    tvDay.setBackgroundResource(R.drawable.round_transparent_bg);
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
    /*
    *判断是否是当天
    * */
    private boolean isToday(String date){
        String nowadays=DateUtils.getCurrentDate();
        String[] str=nowadays.split("-");
        if(str[2].length()==2&&str[2].substring(0,1).equals("0")){
            if(str[2].substring(1,2).equals(date)){
                return true;
            }
        }else{
            if(str[2].equals(date)){
                return true;
            }
        }
        return false;
    }

}
