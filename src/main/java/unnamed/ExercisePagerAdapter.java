/*
 * Drives a ViewPager of pre-built page views. Each instantiated page shows the exercise held in
 * exerciseBean, provided it and its answer JSON are set, and checks the user's answer before
 * passing it on. instantiateItem binds a fresh ViewHolder, wires the Next and Submit buttons, and
 * calls renderQuestion. renderQuestion picks a layout by the type codes "1" to "4", resets the
 * shared answer and selectedOptions fields, and installs listeners that write the user's input
 * into them. A button click runs validateAnswer, which compares those fields with the parsed
 * answer JSON and, on a wrong first attempt, reveals the page's answer layout and returns false.
 * setExerciseBean together with getItemPosition returning POSITION_NONE makes the pager rebuild
 * its pages for each new exercise.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.exam.OptionItemAdapter;
import com.gartenix.goldlead.bean.exam.OptionItemBean;
import com.gartenix.goldlead.bean.exercise.ExerciseAnswerBean;
import com.gartenix.goldlead.bean.exercise.NextExerciseBean;
import com.gartenix.goldlead.utils.DateUtils;
import com.gartenix.goldlead.utils.util.AppContextUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.BaseRecyclerAdapter;
import com.gartenix.goldlead.view.MyEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ExercisePagerAdapter extends PagerAdapter {

    private Context context;

    /**
     * Pre-built page views, one per position; the page count is this list's size, and the same
     * View objects are re-added and removed as the pager moves.
     */
    private List<View> views;

    private LayoutInflater inflater;

    /**
     * Answer text for single choice, true/false and a one-part fill-in. One field is shared by all
     * pages: the option and text listeners write it, and every type case in renderQuestion sets it
     * to null.
     */
    private String answer;

    /**
     * Texts picked in a multiple-choice question, or the "|||"-separated parts of a fill-in
     * answer. One list is shared by all pages and handed to the listener by reference.
     */
    private List<String> selectedOptions = new ArrayList<>();

    /**
     * The exercise every page renders and validates against; its getAnswer() is a JSON string
     * parsed into ExerciseAnswerBean.
     */
    private NextExerciseBean exerciseBean;

    /**
     * Must be set through setListener before a valid Next or Submit click, since the click
     * handlers call it without a null check.
     */
    private OnExerciseActionListener listener;

    public ExercisePagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list yields zero pages; otherwise the count is the list size.
        return views.size() > 0 ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page View itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    /**
     * Position most recently passed to instantiateItem. ViewPager also instantiates neighbouring
     * pages, so this is not necessarily the page on screen, and the shown code only logs it.
     */
    private int mPosition;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new holder per instantiation. The button listeners below capture it, so validation
        // reads this page's widgets, including those renderQuestion stores in it.
        ViewHolder holder = new ViewHolder();
        View view = views.get(position);
        mPosition = position;

        LogUtils.log("mPosition", mPosition + "---");

        holder.contentLayout = (RelativeLayout) view.findViewById(R.id.content);
        holder.subjectExam = (TextView) view.findViewById(R.id.subject_exam);
        holder.examType = (TextView) view.findViewById(R.id.exam_type);

        holder.nextButton = (Button) view.findViewById(R.id.btn_next);
        holder.submitButton = (Button) view.findViewById(R.id.btn_submit);
        holder.examContent = (LinearLayout) view.findViewById(R.id.linear_exam_content);

        holder.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a passing validation forwards the shared answer state; on failure
                // validateAnswer has already shown a toast or the correct answer.
                if (validateAnswer(holder)) {
                    listener.onNext(answer, selectedOptions, exerciseBean);
                }
            }
        });

        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateAnswer(holder)) {
                    listener.onSubmit(answer, selectedOptions, exerciseBean);
                }
            }
        });

        // 当position的值为最大时，设置item布局中nextButton控件不可见，submitButton控件可见
        if (position == views.size() - 1) {
            // Only the last page swaps Next for Submit; other pages keep the visibility their
            // layout declares.
            holder.nextButton.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.VISIBLE);
        }
        // Rendering needs the answer JSON because renderQuestion parses it. Without it the page
        // keeps only its static layout, and no answer widgets are bound to the holder.
        if (getExerciseBean() != null && getExerciseBean().getAnswer() != null) {
            String question = getExerciseBean().getQuestion();
            holder.subjectExam.setText("              " + question);
            renderQuestion(getExerciseBean(), holder);
        }

        // The view must have no parent here; destroyItem removes it again so it can be re-added
        // later.
        container.addView(views.get(position));
        return view;
    }

    /**
     * @param holder 绑定的是该item控件
     */
    private boolean validateAnswer(final ViewHolder holder) {
        // Returns true when the current input may be forwarded. It first builds answerStr: answer
        // if non-empty, otherwise selectedOptions as a quoted, comma-joined list in brackets, so
        // selections A and C give ["A","C"] once the trailing comma is dropped. An empty result
        // shows the unanswered prompt and returns false. Correctness is then checked per type, but
        // only while holder.answerLayout is hidden.
        String answerStr = null;

        // 获取当前答案
        if (!TextUtils.isEmpty(answer)) {// 单选和判断
            answerStr = answer;
        } else if (selectedOptions.size() > 0) {// 多选
            StringBuilder options = new StringBuilder();
            for (String option : selectedOptions) {
                options.append("\"" + option + "\"");
                options.append(",");
            }
            String selectedJoin = null;
            if (options.length() > 0) {
                selectedJoin = options.substring(0, options.length() - 1);
            }
            answerStr = null != selectedJoin ? "[" + selectedJoin + "]" : null;
        }

        // 未作答时提示
        if (TextUtils.isEmpty(answerStr)) {
            ToastUtils.show(R.string.exam_unstart_prompt);
            return false;
        }

        // 遍历用户作答
        if (!TextUtils.isEmpty(exerciseBean.getType())) {
            String str = exerciseBean.getAnswer();
            String str1 = str;
            // The parsed bean's getAnswer() list holds the correct answer texts and getOpt() the
            // option texts, the same way renderQuestion reads them.
            ExerciseAnswerBean bean = new Gson().fromJson(str1,
                    new TypeToken<ExerciseAnswerBean>() {
                    }.getType());
            // In each case a wrong first attempt reveals answerLayout and returns false. When
            // answerLayout is already visible the case is skipped and the method returns true, so
            // a second click after the correct answer is shown moves on.
            switch (exerciseBean.getType()) {
                case "1":// 单选题
                    if (holder.answerLayout.getVisibility() != View.VISIBLE) {// 若解析可见，直接return if（答案不为空且用户作答内容不等于正确答案）
                        // 回显正确答案
                        if (!TextUtils.isEmpty(bean.getAnswer().get(0)) && !bean.getAnswer().get(0).equals(answer)) {// 只有一个答案
                            holder.answerLayout.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }
                    break;
                case "2":// 多选题
                    if (holder.answerLayout.getVisibility() != View.VISIBLE) {// 若解析可见，直接return
                        if (bean.getAnswer() != null && bean.getAnswer().size() > 0) {
                            // 判断用户选的长度和本身答案长度是否相等，不等即为错误，如若都为1则根据内容比较区别答案对错
                            if (selectedOptions.size() != bean.getAnswer().size()) {
                                // 回显正确答案
                                holder.answerLayout.setVisibility(View.VISIBLE);
                                return false;
                            } else {
                                // 遍历用户作答，判断正确答案是否包含用户答案
                                for (int i = 0; i < bean.getAnswer().size(); i++) {
                                    // With equal counts, each correct text must be among the
                                    // selections, so order is ignored. Correct [A, C] with
                                    // selections [C, A] passes, while [A, B] fails on C.
                                    if (!selectedOptions.contains(bean.getAnswer().get(i))) {
                                        // 回显正确答案
                                        holder.answerLayout.setVisibility(View.VISIBLE);
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    break;
                case "3":// 判断题
                    if (holder.answerLayout.getVisibility() != View.VISIBLE) {
                        // The answer here is the text of one of the two judgment options from
                        // string resources, so the stored correct answer must use that same text
                        // to match.
                        if (!TextUtils.isEmpty(bean.getAnswer().get(0)) && !bean.getAnswer().get(0).equals(answer)) {
                            holder.answerLayout.setVisibility(View.VISIBLE);
                            // The first two labels show correctOptionA and the last two show
                            // correctOptionB; any other correct text reveals the layout with
                            // neither marker.
                            switch (bean.getAnswer().get(0)) {
                                case "正确":
                                case "对":
                                    holder.correctOptionA.setVisibility(View.VISIBLE);
                                    break;
                                case "错误":
                                case "错":
                                    holder.correctOptionB.setVisibility(View.VISIBLE);
                                    break;
                            }
                            return false;
                        }
                    }
                    break;
                case "4":// 填空题
                    if (holder.answerLayout.getVisibility() != View.VISIBLE) {
                        if (bean.getAnswer() != null && bean.getAnswer().size() > 0) {
                            // 填空题，用户答案和题库答案都要去除中文全角空格（\u3000）
                            for (int i = 0; i < bean.getAnswer().size(); i++) {
                                // Normalising mutates the freshly parsed bean, which is discarded
                                // after this call, so exerciseBean is unchanged. String.trim does
                                // not remove U+3000, hence the loops below.
                                bean.getAnswer().set(i, bean.getAnswer().get(i).trim());// 先trim掉空格
                                while (bean.getAnswer().get(i).trim().startsWith("\u3000")) {// 遍历循环，直到 字符串不带有 前面的\u3000 退出循环
                                    bean.getAnswer().set(i,
                                            bean.getAnswer().get(i).trim().
                                                    substring(1, bean.getAnswer().get(i).trim().length()).
                                                    trim());
                                }
                                while (bean.getAnswer().get(i).trim().endsWith("\u3000")) {// 遍历循环，直到 字符串不带有 后面的\u3000 退出循环
                                    bean.getAnswer().set(i,
                                            bean.getAnswer().get(i).trim().
                                                    substring(0, bean.getAnswer().get(i).trim().length() - 1).
                                                    trim());
                                }
                            }

                            StringBuilder correctAnswer = new StringBuilder();

                            // 多个答案以"|||"隔开
                            for (String s : bean.getAnswer()) {
                                correctAnswer.append(s + "|||");
                            }
                            String realCorrectAnswer = null;
                            if (correctAnswer.length() > 0) {
                                // Joined for display: ["x", "y"] gives "x|||y|||", and dropping
                                // the last three characters gives "x|||y".
                                realCorrectAnswer = correctAnswer.substring(0, correctAnswer.length() - 3);
                            }

                            // if（用户作答不为空&&当用户作答题项的个数不等于正确答案数量）
                            if (selectedOptions != null && selectedOptions.size() > 0 && selectedOptions.size() != bean.getAnswer().size()) {
                                holder.answerLayout.setVisibility(View.VISIBLE);
                                // 回显正确答案
                                holder.correctAnswer.setText(realCorrectAnswer);
                                return false;
                            }

                            // if(用户作答不为空&&当用户作答题项的个数等于正确答案数量【说明作答在题项内】)||if(用户作答为空&&答案不为空&&题库的答案的数量大于1)
                            if (selectedOptions != null && selectedOptions.size() > 0 && selectedOptions.size() == bean.getAnswer().size() ||
                                    (selectedOptions != null &&
                                            selectedOptions.size() == 0 &&
                                            !TextUtils.isEmpty(answer) &&
                                            bean.getAnswer().size() > 1)) {
                                // 遍历用户作答，判断正确答案是否包含用户答案
                                for (int i = 0; i < bean.getAnswer().size(); i++) {
                                    // Reached with as many parts as answers, or with unsplit input
                                    // when there are two or more answers. In the latter case
                                    // selectedOptions is empty, so the first correct text is
                                    // missing and the answer is revealed. Parts are matched by
                                    // text, not by position.
                                    if (!selectedOptions.contains(bean.getAnswer().get(i)) && holder.answerLayout.getVisibility() != View.VISIBLE) {
                                        holder.answerLayout.setVisibility(View.VISIBLE);
                                        // 回显正确答案
                                        holder.correctAnswer.setText(realCorrectAnswer);
                                        return false;
                                    }
                                }
                            } else if ((selectedOptions != null && selectedOptions.size() == 0) &&
                                    !TextUtils.isEmpty(answer) &&
                                    bean.getAnswer().size() == 1) {
                                // With one correct answer the joined text is that answer, so this
                                // only matters when it is empty.
                                if (TextUtils.isEmpty(realCorrectAnswer)) {
                                    realCorrectAnswer = "";
                                }
                                if (!answer.equals(bean.getAnswer().get(0))) {
                                    holder.answerLayout.setVisibility(View.VISIBLE);
                                    // 回显正确答案
                                    holder.correctAnswer.setText(realCorrectAnswer);
                                    return false;
                                }
                            }

                        }
                    }
                    break;
                default:
                    // An unknown type shows the type in a long toast but still falls through to
                    // return true.
                    ToastUtils.showLong("试题错误，试题传递Type为" + exerciseBean.getType());
                    break;
            }
        }
        // Reached for a correct answer, an already revealed answer, an empty type or an unknown
        // type.
        return true;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in views and is re-added by the next instantiateItem
        // for this position.
        container.removeView(views.get(position));
    }

    public void setListener(OnExerciseActionListener listener) {
        this.listener = listener;
    }

    /**
     * Fills holder.examContent for the exercise type and binds the widgets validateAnswer uses.
     * answerLayout is bound for all four types, correctOptionA/B only for type "3", and
     * correctAnswer only for type "4". Each of the four cases clears answer and selectedOptions,
     * and since these are shared, rendering any page discards input made on another.
     */
    private void renderQuestion(NextExerciseBean bean, ViewHolder holder) {
        // Without a type nothing is rendered, and the holder's answer widgets stay unset.
        if (bean == null || TextUtils.isEmpty(bean.getType())) {
            return;
        }
        String type = bean.getType();
        String str = bean.getAnswer();
        String str1 = str;
        ExerciseAnswerBean bean1 = new Gson().fromJson(str1,
                new TypeToken<ExerciseAnswerBean>() {
                }.getType());
        View contentView;
        switch (type) {
            case "1":// 单项选择题
                // 开局前先清空之前用户作答的缓存
                contentView = inflater.inflate(R.layout.exercise_content_1, null);
                holder.examContent.removeAllViews();
                this.answer = null;
                this.selectedOptions.clear();

                // One unselected item per option text, in the order of getOpt().
                final List<OptionItemBean> items = new ArrayList<OptionItemBean>();
                items.clear();
                holder.examType.setText("单选题");
                if (bean1.getOpt() != null && bean1.getOpt().size() > 0) {
                    List<String> options = bean1.getOpt();
                    for (int i = 0; i < options.size(); i++) {
                        items.add(new OptionItemBean(false, options.get(i)));
                    }
                }

                holder.answerLayout = (LinearLayout) contentView.findViewById(R.id.layout_answer);
                // Hidden until validateAnswer reveals it after a wrong attempt.
                holder.answerLayout.setVisibility(View.GONE);

                RecyclerView optionList = (RecyclerView) contentView.findViewById(R.id.recycler_option);
                optionList.setLayoutManager(new LinearLayoutManager(context));
                final OptionItemAdapter adapter = new OptionItemAdapter(AppContextUtil.getContext(),
                        items, R.layout.item_recycler_danxuan);
                optionList.setAdapter(adapter);

                String str2 = bean.getAnswer();
                String str3 = str2;
                ExerciseAnswerBean bean2 = new Gson().fromJson(str3,
                        new TypeToken<ExerciseAnswerBean>() {
                        }.getType());
                RecyclerView correntAnswer = (RecyclerView) contentView.findViewById(R.id.recycler_correct);
                List<OptionItemBean> correctItems = new ArrayList<OptionItemBean>();
                correctItems.clear();
                // Each correct text maps to the index of the first option with equal text; a
                // correct text matching no option is left out. For options [A, B, C, D] and
                // correct [C], the list holds one item with index 2.
                for (int i = 0; i < bean2.getAnswer().size(); i++) {
                    for (int j = 0; j < bean2.getOpt().size(); j++) {
                        if (bean2.getAnswer().get(i).equals(bean2.getOpt().get(j))) {
                            correctItems.add(new OptionItemBean(false, j));
                            break;
                        }
                    }
                }
                // More than five correct items go into a five-column grid; otherwise they sit in a
                // single horizontal row.
                if (correctItems.size() > 5) {
                    correntAnswer.setLayoutManager(new GridLayoutManager(AppContextUtil.getContext(), 5));
                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    correntAnswer.setLayoutManager(layoutManager);
                }
                correntAnswer.setAdapter(new CorrectAnswerAdapter(AppContextUtil.getContext(), correctItems, R.layout.item_recycler_exercise_correct));

                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position) {
                        // Single selection: the clicked item becomes the only selected one and its
                        // text becomes answer, then setItems refreshes the list.
                        for (int i = 0; i < items.size(); i++) {
                            if (i == position) {
                                items.get(i).setSelect(true);
                                answer = items.get(i).getOptionText();
                            } else {
                                items.get(i).setSelect(false);
                            }
                        }
                        adapter.setItems(items);// 刷新列表
                    }
                });
                holder.examContent.addView(contentView);
                break;
            case "2":// 多选题
                this.answer = null;
                this.selectedOptions.clear();
                List<OptionItemBean> options1 = new ArrayList<>();

                holder.examType.setText("多选题");
                holder.examContent.removeAllViews();

                contentView = inflater.inflate(R.layout.exercise_content_1, null);
                holder.answerLayout = (LinearLayout) contentView.findViewById(R.id.layout_answer);
                holder.answerLayout.setVisibility(View.GONE);

                options1.clear();// 此时开始多选题的操作
                if (bean1.getOpt() != null && bean1.getOpt().size() > 0) {
                    List<String> answerOptions = bean1.getOpt();
                    for (int i = 0; i < answerOptions.size(); i++) {
                        options1.add(new OptionItemBean(false, answerOptions.get(i)));
                    }
                }
                RecyclerView mRecyclerView1 = (RecyclerView) contentView.findViewById(R.id.recycler_option);
                mRecyclerView1.setLayoutManager(new LinearLayoutManager(context));
                final OptionItemAdapter adapter1 = new OptionItemAdapter(AppContextUtil.getContext(), options1, R.layout.item_recycler_danxuan);
                mRecyclerView1.setAdapter(adapter1);

                String str4 = bean.getAnswer();
                String str5 = str4;
                ExerciseAnswerBean bean3 = new Gson().fromJson(str5,
                        new TypeToken<ExerciseAnswerBean>() {
                        }.getType());
                RecyclerView correntAnswer1 = (RecyclerView) contentView.findViewById(R.id.recycler_correct);
                // Unlike the single-choice case, multiple choice always uses the five-column grid,
                // whatever the count.
                correntAnswer1.setLayoutManager(new GridLayoutManager(AppContextUtil.getContext(), 5));
                List<OptionItemBean> correctItems1 = new ArrayList<OptionItemBean>();
                correctItems1.clear();
                for (int i = 0; i < bean3.getAnswer().size(); i++) {
                    for (int j = 0; j < bean3.getOpt().size(); j++) {
                        if (bean3.getAnswer().get(i).equals(bean3.getOpt().get(j))) {
                            correctItems1.add(new OptionItemBean(false, j));
                            break;
                        }
                    }
                }
                correntAnswer1.setAdapter(new CorrectAnswerAdapter(AppContextUtil.getContext(), correctItems1, R.layout.item_recycler_exercise_correct));

                adapter1.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position) {
                        // A click toggles an option, and selectedOptions is kept in step by adding
                        // or removing its text, in click order. Only the changed row is refreshed.
                        if (options1.get(position).isSelect()) {
                            options1.get(position).setSelect(false);
                            selectedOptions.remove(options1.get(position).getOptionText());// 从selectedOptions中剔除已选答案

                        } else {
                            options1.get(position).setSelect(true);
                            selectedOptions.add(options1.get(position).getOptionText());// 选项存到selectedOptions中
                        }
                        adapter1.notifyItemChanged(position);
                    }
                });
                holder.examContent.addView(contentView);

                break;
            case "3":// 判断题
                this.answer = null;
                this.selectedOptions.clear();
                holder.examContent.removeAllViews();
                contentView = inflater.inflate(R.layout.item_exam_judgment, null);

                holder.examType.setText("判断题");
                final List<OptionItemBean> options2 = new ArrayList<OptionItemBean>();
                // The two fixed options use resource texts, and the chosen text becomes answer,
                // which validateAnswer compares with the stored correct answer.
                OptionItemBean optionRight = new OptionItemBean(false, context.getString(R.string.option_right));
                OptionItemBean optionError = new OptionItemBean(false, context.getString(R.string.option_error));
                options2.add(optionRight);
                options2.add(optionError);

                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_single);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                final OptionItemAdapter itemAdapter = new OptionItemAdapter(AppContextUtil.getContext(), options2, R.layout.item_recycler_danxuan);
                recyclerView.setAdapter(itemAdapter);

                itemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position) {
                        for (int i = 0; i < options2.size(); i++) {
                            if (i == position) {
                                options2.get(i).setSelect(true);
                                answer = options2.get(i).getOptionText();
                            } else {
                                options2.get(i).setSelect(false);
                            }
                        }
                        itemAdapter.setItems(options2);
                    }
                });

                holder.answerLayout = (LinearLayout) contentView.findViewById(R.id.layout_answer);
                holder.answerLayout.setVisibility(View.GONE);

                // Stored so validateAnswer can mark which of the two options is correct.
                holder.correctOptionA = (TextView) contentView.findViewById(R.id.correct_option_a);
                holder.correctOptionB = (TextView) contentView.findViewById(R.id.correct_option_b);
                holder.examContent.addView(contentView);

                break;
            case "4":// 填空题
                this.answer = null;
                this.selectedOptions.clear();
                holder.examType.setText("填空题");
                holder.examContent.removeAllViews();
                contentView = inflater.inflate(R.layout.exercise_content_2, null);
                holder.examEdit = (MyEditText) contentView.findViewById(R.id.exam_edit);
                // The watcher rebuilds answer or selectedOptions from scratch on every edit.
                holder.examEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clearing first means blank or whitespace-only text leaves both empty, so
                        // validateAnswer shows the unanswered prompt.
                        selectedOptions.clear();
                        answer = null;
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            if (s.toString().trim().contains("|||")) {
                                // Text containing "|||" counts as several answers. Each piece
                                // returned for the escaped separator is stripped of surrounding
                                // spaces and U+3000 and added to selectedOptions, leaving answer
                                // null.
                                String[] arr = DateUtils.splitWithLimit("\\|\\|\\|", s.toString().trim());
                                for (int i = 0; i < arr.length; i++) {
                                    while (arr[i].trim().startsWith("\u3000")) {// 遍历循环，直到 字符串不带有 前面的\u3000 退出循环
                                        arr[i] = arr[i].trim().
                                                substring(1, arr[i].trim().length()).
                                                trim();
                                    }

                                    while (arr[i].trim().endsWith("\u3000")) {// 遍历循环，直到 字符串不带有 后面的\u3000 退出循环
                                        arr[i] = arr[i].trim().
                                                substring(0, arr[i].trim().length() - 1).
                                                trim();
                                    }
                                    selectedOptions.add(arr[i].trim());
                                }
                            } else {
                                while (s.toString().trim().startsWith("\u3000")) {// 遍历循环，直到 字符串不带有 前面的\u3000 退出循环
                                    s = s.toString().trim().
                                            substring(1, s.toString().trim().length()).
                                            trim();
                                }

                                while (s.toString().trim().endsWith("\u3000")) {// 遍历循环，直到 字符串不带有 后面的\u3000 退出循环
                                    s = s.toString().trim().
                                            substring(0, s.toString().trim().length() - 1).
                                            trim();
                                }

                                answer = s.toString().trim();
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                holder.answerLayout = (LinearLayout) contentView.findViewById(R.id.layout_answer);
                holder.answerLayout.setVisibility(View.GONE);
                // Filled with the joined correct answer by validateAnswer when it reveals the
                // layout.
                holder.correctAnswer = (TextView) contentView.findViewById(R.id.correct_answer);
                holder.examContent.addView(contentView);
                break;
            // Unknown types render nothing and leave examContent and the shared answer state as
            // they were.
            default:
                break;
        }
    }

    /**
     * Together with getItemPosition returning POSITION_NONE, this makes the pager destroy and
     * re-instantiate its pages. Each page then re-renders the new exercise and resets the shared
     * answer state.
     */
    public void setExerciseBean(NextExerciseBean exerciseBean) {
        this.exerciseBean = exerciseBean;
        notifyDataSetChanged();
    }

    public NextExerciseBean getExerciseBean() {
        return this.exerciseBean;
    }

    /**
     * Fields are filled partly by instantiateItem and partly by renderQuestion depending on the
     * type, so any answer-related widget may be null for a given page.
     */
    class ViewHolder {

        RelativeLayout contentLayout;

        TextView subjectExam;

        // 试题考试属性指示
        TextView examType;
        // 试题内容
        LinearLayout examContent;
        // 判断题
        TextView correctOptionA;
        TextView correctOptionB;
        // 填空
        MyEditText examEdit;
        TextView correctAnswer;

        // 答案
        LinearLayout answerLayout;

        // 下一题或提交按钮
        Button nextButton;
        Button submitButton;
    }

    /**
     * Both callbacks receive the adapter's own selectedOptions list, which later renders and edits
     * clear, so a listener that keeps it past the call sees it change.
     */
    public interface OnExerciseActionListener {

        /**
         * 点击下一题
         *
         * @param answer          单选或判断
         * @param selectedOptions 多选或者空
         */
        void onNext(String answer, List<String> selectedOptions, NextExerciseBean mExerciseBean);

        /**
         * 点击提交
         */
        void onSubmit(String answer, List<String> selectedOptions, NextExerciseBean mExerciseBean);

    }

    @Override
    public int getItemPosition(Object object) {
        // Every notifyDataSetChanged therefore drops and rebuilds all pages.
        return POSITION_NONE;
    }
}
