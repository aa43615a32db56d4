/*
 * Shows one free-text exam question, lets the user type an answer and toggle a mark icon, and
 * writes each change into a shared answer list at this fragment's position. The constructor
 * receives the question, its answer record, the list and the index. createContentView builds the
 * view, gives the host activity a provider that returns the list, and attaches listeners that copy
 * edits into answerBean and store it back with answerList.set. The host must be an
 * OnLineExamActivity, because the activity is cast to that type.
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
import com.gartenix.goldlead.view.MyEditText;

import java.util.ArrayList;

/**
 * The empty constructor leaves every field null or 0. When the system recreates a fragment it uses
 * that constructor, so these values are not restored.
 */
@SuppressLint("ValidFragment")
public class SubjectiveQuestionFragment extends BaseFragment {

    private ExamInfo.DataBean.ExamUserAnswerBean examUserAnswer;
    private AnswerBean answerBean;
    private boolean checked;
    private int position;
    /**
     * Shared with the host through the answer provider. position must be a valid index in this
     * list, because set replaces the element there.
     */
    public ArrayList<AnswerBean> answerList;

    public SubjectiveQuestionFragment() {

    }

    public SubjectiveQuestionFragment(ExamInfo.DataBean.ExamUserAnswerBean examUserAnswerBean,AnswerBean answerBean,ArrayList<AnswerBean> answerBeen, int position) {
        this.examUserAnswer = examUserAnswerBean;
        this.answerBean = answerBean;
        this.answerList = answerBeen;
        this.position = position;
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exam_zhuguan, null);
        ((OnLineExamActivity) activity).setAnswerProvider(new OnLineExamActivity.AnswerProvider() {
            @Override
            public ArrayList<AnswerBean> getAnswers() {
                return answerList;
            }
        });
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        if (examUserAnswer != null && !TextUtils.isEmpty(examUserAnswer.getQuestion())) {
            StringBuffer title = new StringBuffer();
            // A run of leading spaces shifts the question's first line to the right. When the
            // question is null or empty, nothing is set and the layout's own text stays.
            title.append("                 ");
            title.append(examUserAnswer.getQuestion());
            String te = title.toString();
            tv_title.setText(te);
        }
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 0 changes to 1 and shows kaoshi_10; any other flag changes to 0 and shows
                // kaoshi_09. answerBean must be set before the icon is tapped. The clicked view is
                // the icon itself, so v.findViewById returns v.
                if (answerBean.getFlag() == 0) {
                    checked = true;
                    ImageView imageView = (ImageView) v.findViewById(R.id.iv_icon);
                    imageView.setImageResource(R.mipmap.kaoshi_10);
                    answerBean.setFlag(1);
                } else {
                    checked = false;
                    ImageView imageView = (ImageView) v.findViewById(R.id.iv_icon);
                    imageView.setImageResource(R.mipmap.kaoshi_09);
                    answerBean.setFlag(0);
                }
                answerList.set(position, answerBean);
            }
        });
        // Any non-zero saved flag shows kaoshi_10.
        if(answerBean!=null){
            // When the view is built, the icon reflects the saved flag.
            if (answerBean.getFlag()==0) {
                ivIcon.setImageResource(R.mipmap.kaoshi_09);
            } else {
                ivIcon.setImageResource(R.mipmap.kaoshi_10);
            }
        }

        final MyEditText editText = (MyEditText) view.findViewById(R.id.exam_edit);
        // Runs on every keystroke, copying the question's type, its id when that is non-empty, and
        // the trimmed text into answerBean. Without examUserAnswer, only the set call runs.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (examUserAnswer != null){
                    answerBean.setType(examUserAnswer.getType());
                    if(!TextUtils.isEmpty(examUserAnswer.getId())){
                        answerBean.setId(examUserAnswer.getId());
                    }
                    answerBean.setUserAnswer(editText.getText().toString().trim());
                }
                answerList.set(position, answerBean);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The saved answer is restored after the watcher is attached, so setText fires
        // onTextChanged and saves it again. For example, "  abc " is stored back as "abc".
        if(answerBean!=null && !TextUtils.isEmpty(answerBean.getUserAnswer())){
            editText.setText(answerBean.getUserAnswer());
        }
        return view;
    }

}
