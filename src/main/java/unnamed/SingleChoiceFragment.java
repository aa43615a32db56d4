/*
 * Shows a single-choice question as a list of options in which a tap selects exactly one option,
 * plus a mark icon. The options are built from the opt list in the question's exam answer JSON. A
 * tap clears every other option and stores the tapped option's text as the user answer. That
 * answer is a plain string, not a JSON array. The answer is then written at this fragment's index
 * in the shared answers list. When the view is built, the option whose text equals the saved user
 * answer is selected again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.onlineexam.OnLineExamActivity;
import com.gartenix.goldlead.adapter.onlineexam.ExamOptionAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.exercise.ExerciseAnswerBean;
import com.gartenix.goldlead.bean.onlineexam.AnswerBean;
import com.gartenix.goldlead.bean.onlineexam.ExamBean;
import com.gartenix.goldlead.bean.onlineexam.ExamInfo;
import com.gartenix.goldlead.view.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 单选题界面
 */
@SuppressLint("ValidFragment")
public class SingleChoiceFragment extends BaseFragment {

    private ExamInfo.DataBean.ExamUserAnswerBean question;
    private AnswerBean answer;
    public ArrayList<AnswerBean> answers;
    private int position;
    private boolean checked;

    private ExamOptionAdapter adapter;
    private List<ExamBean> options;

    public SingleChoiceFragment() {

    }

    public SingleChoiceFragment(ExamInfo.DataBean.ExamUserAnswerBean question,
                                AnswerBean answer
            , ArrayList<AnswerBean> answers, int position) {
        this.question = question;
        this.answer = answer;
        this.answers = answers;
        this.position = position;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exam_danxuan, null);
        // 获取选项的 RecyclerView 布局
        RecyclerView recyclerOptions = view.findViewById(R.id.recycler);
        ((OnLineExamActivity) activity).setAnswerProvider(new OnLineExamActivity.AnswerProvider() {
            @Override
            public ArrayList<AnswerBean> getAnswers() {
                return answers;
            }
        });

        TextView title = view.findViewById(R.id.tv_title);
        if (question != null && !TextUtils.isEmpty(question.getQuestion())) {
            title.setText("                 " + question.getQuestion());
        }

        // If the question has no exam answer, options stays null. The restore step checks for that
        // case before looping.
        if (question != null && !TextUtils.isEmpty(question.getExamAnswer())) {
            Gson gson = new Gson();
            Type type = new TypeToken<ExerciseAnswerBean>() {
            }.getType();
            ExerciseAnswerBean optionsBean = gson.fromJson(question.getExamAnswer(), type);
            List<String> optionses = optionsBean.getOpt();
            options = new ArrayList<>();
            for (int j = 0; j < optionses.size(); j++) {
                ExamBean option = new ExamBean();
                option.setAnswer(optionses.get(j));
                options.add(option);
            }
        }

        //设置点击事件
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 marks the question and 0 clears it.
                if (answer.getFlag() == 0) {
                    checked = true;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_10);
                    answer.setFlag(1);//表示选中
                } else {
                    checked = false;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_09);
                    answer.setFlag(0);//表示取消选中
                }
                // Stores the changed flag in this question's slot of the shared list.
                answers.set(position, answer);
            }
        });

        // The starting icon follows the saved flag.
        if (answer != null) {
            if (answer.getFlag() == 0) {
                iv_icon.setImageResource(R.mipmap.kaoshi_09);
            } else {
                iv_icon.setImageResource(R.mipmap.kaoshi_10);
            }
        }
        // 设置 RecyclerView 布局管理类型和方向
        recyclerOptions.setLayoutManager(new LinearLayoutManager(getContext()));

        // 设置 RecyclerView 的 Adapter
        adapter = new ExamOptionAdapter(getContext(), options, R.layout.item_recycler_danxuan);
        // The adapter is built with the same options list that the click handler and the restore
        // step change, so changes to its flags show up on redraw.
        recyclerOptions.setAdapter(adapter);

        // 关闭 item 的 change 动画
        ((SimpleItemAnimator) recyclerOptions.getItemAnimator()).setSupportsChangeAnimations(false);
        // 给 RecyclerView 的每个 item 添加点击事件
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // After the loop runs, the tapped row is the only selected one. With options A, B
                // and C, a tap on index 1 leaves A off, B on and C off.
                ExamBean bean = options.get(position);
                bean.setSelect(true);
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
                // Unlike the type and id, the user answer is set even when question is null. It
                // holds the option text itself, for example "B".
                answer.setUserAnswer(bean.getAnswer());
                answers.set(SingleChoiceFragment.this.position, answer);
                // The row that was selected before also changes, and its index is not kept, so the
                // whole list is redrawn.
                adapter.notifyDataSetChanged();
            }
        });


        if (answer != null) {
            // The saved answer is compared with each option's text. The match is selected and
            // every other option is cleared; if nothing matches, no option is selected.
            if (!TextUtils.isEmpty(answer.getUserAnswer()) && options != null) {
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).getAnswer().equals(answer.getUserAnswer())) {
                        options.get(i).setSelect(true);
                    } else {
                        options.get(i).setSelect(false);
                    }
                }
            }
        }
        // The adapter gets the list after the flags are set, so the first draw shows the saved
        // choice.
        adapter.setItems(options);
        return view;
    }
}
