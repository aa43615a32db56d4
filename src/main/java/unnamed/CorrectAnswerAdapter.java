/*
 * Adapter that writes one letter per correct option into R.id.option_num.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.exam.OptionItemBean;
import com.gartenix.goldlead.view.BaseRecyclerAdapter;

import java.util.List;

/**
 * Shows the letters of an exercise's correct options: position 0 is "A", 2 is "C".
 */
public class CorrectAnswerAdapter extends BaseRecyclerAdapter<OptionItemBean> {

    public CorrectAnswerAdapter(Context context, List<OptionItemBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(BaseViewHolder2 holder, OptionItemBean item, int position) {
        ((TextView) holder.findView(R.id.option_num)).setText(String.valueOf((char) ('A' + item.getOptionPosition())));
    }
}
