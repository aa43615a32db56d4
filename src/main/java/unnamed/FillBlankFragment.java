/*
 * Shows one fill-in-the-blank question as an editable text box with a mark icon, and keeps a
 * shared answers list in step with what the user types. The constructor takes the question, this
 * question's AnswerBean, the shared list and this question's index in it. createContentView
 * registers that list with the activity and toggles the answer's flag when the icon is tapped. On
 * every text change it splits the input on "|||" into blanks, trims them and writes them as a JSON
 * array into the answer, then stores the answer at its index. A saved answer is turned back into
 * "|||"-joined text when the view is built.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.onlineexam.OnLineExamActivity;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.onlineexam.AnswerBean;
import com.gartenix.goldlead.bean.onlineexam.ExamInfo;
import com.gartenix.goldlead.utils.DateUtils;
import com.gartenix.goldlead.view.MyEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 填空题界面
 */
@SuppressLint("ValidFragment")
public class FillBlankFragment extends BaseFragment {

    private boolean checked;
    private ExamInfo.DataBean.ExamUserAnswerBean question;
    private AnswerBean answer;
    public ArrayList<AnswerBean> answers;
    private int position;

    /**
     * Blank texts from the latest edit or restore. The watcher clears this list on each change,
     * and the restore step may replace it with a list decoded by Gson.
     */
    private ArrayList<String> texts = new ArrayList<>();

    /**
     * With this constructor question, answer and answers stay null, so no title is set and the
     * null checks below make icon taps and edits change nothing.
     */
    public FillBlankFragment() {

    }

    /**
     * The answers list is held by reference. Each answers.set at position is how a change here
     * reaches whoever reads the list.
     */
    public FillBlankFragment(ExamInfo.DataBean.ExamUserAnswerBean question, AnswerBean answer
            , ArrayList<AnswerBean> answers, int position) {
        this.question = question;
        this.answer = answer;
        this.answers = answers;
        this.position = position;
    }

    @Override
    public View createContentView() {

        // Inflated with no parent. The answers list is then handed to the activity as the source
        // it reads answers from.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exan_tiankong, null);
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

        //设置点击事件
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answer == null || answers == null) {
                    return;
                }
                // Flag 0 means the question is unmarked and 1 means marked. Each tap flips the
                // flag and swaps the icon to match, so 0 becomes 1 and 1 becomes 0.
                if (answer.getFlag() == 0) {
                    checked = true;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_10);
                    answer.setFlag(1);//表示选中
                } else {
                    checked = false;
                    ((ImageView) v.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.kaoshi_09);
                    answer.setFlag(0);//表示取消选中
                }
                // The same answer object is written back into its slot, so the list holds it even
                // if that slot held another object before.
                answers.set(position, answer);
            }
        });

        // The starting icon follows the saved flag, so a marked question shows as marked when its
        // page is rebuilt.
        if (answer != null) {
            if (answer.getFlag() == 0) {
                iv_icon.setImageResource(R.mipmap.kaoshi_09);
            } else {
                iv_icon.setImageResource(R.mipmap.kaoshi_10);
            }
        }
        MyEditText edit = view.findViewById(R.id.exam_edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change rebuilds the answer from the whole text. Empty or whitespace-only
                // input leaves result null, and that null is saved, which clears the stored
                // answer.
                texts.clear();
                String result = null;
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    StringBuilder sb = new StringBuilder();
                    if (s.toString().trim().contains("|||")) {
                        // Every pipe is escaped in the pattern, so the split happens on the
                        // literal three-character separator and not on a regex alternation.
                        String[] temps = DateUtils.splitWithLimit("\\|\\|\\|", s.toString().trim());
                        for (int i = 0; i < temps.length; i++) {
                            while (temps[i].trim().startsWith("　")) {
                                temps[i] = temps[i].trim().substring(1, temps[i].trim().length()).trim();
                            }
                            while (temps[i].trim().endsWith("　")) {
                                temps[i] = temps[i].trim().substring(0, temps[i].trim().length() - 1).trim();
                            }
                            texts.add(temps[i].trim());
                        }
                        for (String str : texts) {
                            // Each blank becomes a quoted JSON string. Quotes and backslashes are
                            // escaped, but with HTML escaping off, characters such as < and = are
                            // kept as they are.
                            String temp = new GsonBuilder().disableHtmlEscaping().create().toJson(str);
                            sb.append(temp);
                            sb.append(",");
                        }
                        String str = null;
                        // Drops the trailing comma, so blanks a and b give "a","b" and then the
                        // result ["a","b"].
                        if (sb.length() > 0) {
                            str = sb.substring(0, sb.length() - 1);
                        }
                        if (str != null) {
                            result = "[" + str + "]";
                        }
                    } else {
                        // 只有一个空时,去掉首尾的全角空格后包成单元素数组
                        while (s.toString().trim().startsWith("　")) {
                            // s is reassigned to a trimmed String, and the same full-width
                            // stripping is applied to the single blank.
                            s = s.toString().trim().substring(1, s.toString().trim().length()).trim();
                        }
                        while (s.toString().trim().endsWith("　")) {
                            s = s.toString().trim().substring(0, s.toString().trim().length() - 1).trim();
                        }
                        // A single blank is still wrapped as a one-element array, so abc is stored
                        // as ["abc"].
                        result = "[" + new GsonBuilder().disableHtmlEscaping().create().toJson(s.toString()) + "]";
                    }
                }
                // Type and id are copied from the question on every change. Whenever question is
                // set, answer must also be set.
                if (question != null) {
                    answer.setType(question.getType());
                    if (!TextUtils.isEmpty(question.getId())) {
                        answer.setId(question.getId());
                    }
                    answer.setUserAnswer(result);

                }
                if (answers != null) {
                    answers.set(position, answer);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Restores the text box from the saved answer. The text is read in one of three ways, but
        // each way ends up as a list of blank texts.
        if (answer != null) {
            if (!TextUtils.isEmpty(answer.getUserAnswer())) {
                texts.clear();
                StringBuilder sb = new StringBuilder();
                Gson gson = new Gson();
                String userAnswer = answer.getUserAnswer().trim();
                if (JsonConverter.isJsonString(userAnswer)) {
                    texts.add(userAnswer);
                } else if (JsonConverter.isJsonStringList(userAnswer)) {
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    // texts is replaced by the list Gson decodes, not filled in place.
                    texts = gson.fromJson(userAnswer, type);
                } else {
                    texts.add(userAnswer);
                }
                // Only the loop variable gets the separator appended. Each blank is followed by
                // "|||" in the builder, so ["a","b"] first becomes "a|||b|||".
                for (String text : texts) {
                    text += "|||";
                    sb.append(text);
                }
                // Drops the last three characters, so "a|||b|||" becomes "a|||b". The watcher is
                // already attached, so this setText also runs onTextChanged, which rewrites the
                // answer from the restored text.
                edit.setText(sb.length() > 0 ? sb.substring(0, sb.length() - 3) : null);
            }
        }
        return view;
    }
}
