/*
 * Shows a multiple-choice question as a list of options that toggle on their own, plus a mark
 * icon. The options come from the question's exam answer JSON, where each text in its opt list is
 * wrapped in an ExamBean. Tapping an option flips its select flag and adds its text to
 * selectedTexts or removes it. It then writes selectedTexts as a JSON array into the answer, which
 * is stored at this fragment's index in the shared answers list. The first build takes selections
 * from the question's saved user answer; later builds on the same instance reapply selectedTexts,
 * and the restored flag tells the two cases apart.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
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
 * 多选题页面
 */
@SuppressLint("ValidFragment")
public class MultiChoiceFragment extends BaseFragment {

    private ExamInfo.DataBean.ExamUserAnswerBean question;
    private AnswerBean answer;
    public ArrayList<AnswerBean> answers;
    private int position;
    private boolean checked;
    private ExamOptionAdapter adapter;
    private List<ExamBean> options;
    /**
     * Texts are kept in the order they were tapped, not in option order. Tapping C and then A
     * stores ["C","A"].
     */
    private ArrayList<String> selectedTexts = new ArrayList<>();//被选中的对勾对应的文本
    /**
     * Index j here matches index j in options, because options is built from this list in the same
     * order. The restore loops depend on that match.
     */
    private List<String> optionTexts;//所有的选项,不仅仅是被选中的
    /**
     * Stays false until the first createContentView. After that, a rebuilt view takes its
     * selections from selectedTexts instead of the question.
     */
    private boolean restored;

    public MultiChoiceFragment() {

    }

    public MultiChoiceFragment(ExamInfo.DataBean.ExamUserAnswerBean question,
                               AnswerBean answer
            , ArrayList<AnswerBean> answers, int position) {
        this.question = question;
        this.answer = answer;
        this.answers = answers;
        this.position = position;
    }

    @Override
    public View createContentView() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exam_duoxuan, null);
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

        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        //设置点击事件
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon flips the flag between 0 (unmarked) and 1 (marked) and sets the
                // matching icon.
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

        // options is built fresh on each call, so every select flag starts false. That is why the
        // selection must be reapplied further down before the adapter gets the list.
        if (question != null && !TextUtils.isEmpty(question.getExamAnswer())) {
            Gson gson = new Gson();
            Type type = new TypeToken<ExerciseAnswerBean>() {
            }.getType();
            ExerciseAnswerBean optionsBean = gson.fromJson(question.getExamAnswer(), type);
            optionTexts = optionsBean.getOpt();
            options = new ArrayList<>();
            for (int j = 0; j < optionTexts.size(); j++) {
                ExamBean option = new ExamBean();
                option.setAnswer(optionTexts.get(j));
                options.add(option);
            }
        }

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
        adapter = new ExamOptionAdapter(getContext(), null, R.layout.item_recycler_danxuan);
        // The adapter starts with no items. setItems at the end gives it options only after the
        // saved selections have been applied.
        recyclerOptions.setAdapter(adapter);

        // 关闭 item 的 change 动画
        ((SimpleItemAnimator) recyclerOptions.getItemAnimator()).setSupportsChangeAnimations(false);
        // 给 RecyclerView 的每个 item 添加点击事件
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            // The position parameter is the index of the tapped row and hides the field of the
            // same name, so the slot in answers is reached through
            // MultiChoiceFragment.this.position.
            @Override
            public void onItemClick(int position) {
                // 切换该选项的选中状态
                ExamBean item = options.get(position);
                if (item.isSelect()) {
                    item.setSelect(false);
                    selectedTexts.remove(item.getAnswer());
                } else if (!item.isSelect()) {
                    item.setSelect(true);
                    selectedTexts.add(item.getAnswer());
                }
                // 把选中的项拼成 JSON 数组
                String result = null;
                // If the user deselects the last option, result stays null and the stored answer
                // is cleared. For example, tapping A and then C gives ["A","C"]; tapping A again
                // gives ["C"].
                if (selectedTexts != null && !selectedTexts.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (String str : selectedTexts) {
                        // Each text is written as a quoted JSON string, with special characters escaped.
                        String temp = new Gson().toJson(str);
                        sb.append(temp);
                        sb.append(",");
                    }
                    String str = null;
                    if (sb.length() > 0) {
                        str = sb.substring(0, sb.length() - 1);
                    }
                    if (str != null) {
                        result = "[" + str + "]";
                    }
                }
                // Only the tapped row changes, so only that row is redrawn. Change animations are
                // turned off above, so the row updates without a crossfade.
                adapter.notifyItemChanged(position);
                if (question != null) {
                    answer.setType(question.getType());
                    if (!TextUtils.isEmpty(question.getId())) {
                        answer.setId(question.getId());
                    }
                    answer.setUserAnswer(result);
                }
                // Writes the answer into this question's slot after every tap, even when question
                // is null and the answer was not updated.
                answers.set(MultiChoiceFragment.this.position, answer);
            }
        });


        // The first build restores from the question's saved user answer. Any later build reuses
        // the selections already kept in this fragment.
        if (!restored) {
            restored = true;
            if (question != null && !TextUtils.isEmpty(question.getUserAnswer())) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                // The decoded list becomes selectedTexts itself, so later taps add to it or remove
                // from it. A saved text that matches no option stays in the list but selects
                // nothing.
                ArrayList<String> list = gson.fromJson(question.getUserAnswer(), type);
                selectedTexts = list;
                Log.e("haha", list.toString());
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < optionTexts.size(); j++) {
                        if (list.get(i).equals(optionTexts.get(j))) {
                            options.get(j).setSelect(true);
                        }
                    }
                }
            }
        } else {
            // options was rebuilt with nothing selected, so each kept text is matched again by
            // equal text to set its option's flag.
            Log.e("haha", selectedTexts.toString());
            for (int i = 0; i < selectedTexts.size(); i++) {
                for (int j = 0; j < optionTexts.size(); j++) {
                    if (selectedTexts.get(i).equals(optionTexts.get(j))) {
                        options.get(j).setSelect(true);
                    }
                }
            }
        }
        // Items are handed over last, so the first draw already shows the restored selection.
        adapter.setItems(options);
        return view;
    }
}
