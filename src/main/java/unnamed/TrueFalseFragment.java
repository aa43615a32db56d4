/*
 * Shows a true/false question as two fixed options and a mark icon. The view is built in this
 * class's own onCreateView, and createContentView returns null. The two options are labelled from
 * the option_correct and option_wrong resources, in that order. A tap on one selects it alone and
 * stores the text of the option_right or option_error resource as the user answer at this
 * fragment's index in the shared answers list. The saved selection is restored by comparing the
 * stored answer with the literal strings "对" and "错".
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.onlineexam.OnLineExamActivity;
import com.gartenix.goldlead.adapter.onlineexam.ExamOptionAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.onlineexam.AnswerBean;
import com.gartenix.goldlead.bean.onlineexam.ExamBean;
import com.gartenix.goldlead.bean.onlineexam.ExamInfo;
import com.gartenix.goldlead.view.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断题界面
 */
@SuppressLint("ValidFragment")
public class TrueFalseFragment extends BaseFragment {

    private ExamInfo.DataBean.ExamUserAnswerBean question;
    private AnswerBean answer;
    public ArrayList<AnswerBean> answers;
    private int position;
    private boolean checked;

    private ExamOptionAdapter adapter;
    private List<ExamBean> options;

    public TrueFalseFragment() {

    }

    /**
     * The answers list is held by reference, and position is this question's slot in it.
     */
    @SuppressLint("ValidFragment")
    public TrueFalseFragment(ExamInfo.DataBean.ExamUserAnswerBean question,
                             AnswerBean answer
            , ArrayList<AnswerBean> answers, int position) {
        this.question = question;
        this.answer = answer;
        this.answers = answers;
        this.position = position;
    }

    @Override
    public View createContentView() {
        // Returns no view, because this class builds its view in the onCreateView override below.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflater passed in is not used. The layout is inflated through the activity with no
        // parent, and the answers list is then handed to the activity.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exam_panduan, null);
        ((OnLineExamActivity) activity).setAnswerProvider(new OnLineExamActivity.AnswerProvider() {
            @Override
            public ArrayList<AnswerBean> getAnswers() {
                return answers;
            }
        });
        // 获取选项的 RecyclerView 布局
        RecyclerView recyclerOptions = view.findViewById(R.id.recycler);

        TextView title = view.findViewById(R.id.tv_title);
        if (question != null && !TextUtils.isEmpty(question.getQuestion())) {
            title.setText("                 " + question.getQuestion());
        }
        // Index 0 is the "correct" option and index 1 is the "wrong" option. The click handler and
        // the restore step both depend on this order.
        options = new ArrayList<>();
        ExamBean bean0 = new ExamBean();
        bean0.setAnswer(activity.getString(R.string.option_correct));
        ExamBean bean1 = new ExamBean();
        bean1.setAnswer(activity.getString(R.string.option_wrong));
        options.add(bean0);
        options.add(bean1);

        //设置点击事件
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an answer or an answers list, taps on the icon do nothing.
                if (answer == null || answers == null) {
                    return;
                }
                if (answer.getFlag() == 0) {
                    checked = true;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_10);
                    answer.setFlag(1);//表示选中
                } else {
                    checked = false;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_09);
                    answer.setFlag(0);//表示取消选中
                }
                answers.set(position, answer);
            }
        });


        // 设置 RecyclerView 布局管理类型和方向
        recyclerOptions.setLayoutManager(new LinearLayoutManager(getContext()));

        // 设置 RecyclerView 的 Adapter
        adapter = new ExamOptionAdapter(getContext(), options, R.layout.item_recycler_danxuan);
        recyclerOptions.setAdapter(adapter);

        // 关闭 item 的 change 动画
        ((SimpleItemAnimator) recyclerOptions.getItemAnimator()).setSupportsChangeAnimations(false);
        // 给 RecyclerView 的每个 item 添加点击事件
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // The same guard applies here, so a fragment made with the no-arg constructor
                // ignores option taps.
                if (answer == null || answers == null) {
                    return;
                }
                // Exactly one option stays selected. For example, a tap on index 1 turns index 0
                // off and index 1 on.
                for (int i = 0; i < options.size(); i++) {
                    if (i == position) {
                        options.get(i).setSelect(true);
                    } else {
                        options.get(i).setSelect(false);
                    }
                }
                if (question != null) {
                    answer.setType(question.getType());
                    if (!TextUtils.isEmpty(question.getId())) {
                        answer.setId(question.getId());
                    }
                }
                //设置用户的答案
                if (position == 0) {
                    answer.setUserAnswer(activity.getString(R.string.option_right));
                } else if (position == 1) {
                    answer.setUserAnswer(activity.getString(R.string.option_error));
                }

                // The listener's position is the tapped row, so the slot in the shared list is
                // reached through the outer field.
                answers.set(TrueFalseFragment.this.position, answer);
                // Both rows may change, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
            }
        });

        if (answer != null) {
            if (!TextUtils.isEmpty(answer.getUserAnswer())) {
                // Only the exact strings "对" and "错" restore a selection. Any other saved text
                // leaves both flags as they were built, unselected.
                if (answer.getUserAnswer().equals("对")) {
                    adapter.getItem(0).setSelect(true);
                    adapter.getItem(1).setSelect(false);
                } else if (answer.getUserAnswer().equals("错")) {
                    adapter.getItem(0).setSelect(false);
                    adapter.getItem(1).setSelect(true);
                }
            }
        }
        // The items are set after the flags, so the first draw shows the restored choice.
        adapter.setItems(options);
        // The starting icon follows the saved flag: 0 shows the unmarked icon and anything else
        // shows the marked one.
        if (answer != null) {
            if (answer.getFlag() == 0) {
                iv_icon.setImageResource(R.mipmap.kaoshi_09);
            } else {
                iv_icon.setImageResource(R.mipmap.kaoshi_10);
            }
        }
        return view;

    }
}
