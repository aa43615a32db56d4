/*
 * Supplies one page fragment per exam question. getItem picks a fragment class from the question's
 * type, 1 to 5. It passes in the question, the answer at the same index, the whole answers list
 * and the position. getCount follows examAnswers, so answers must have an entry at every index
 * examAnswers has.
 */
package com.gartenix.goldlead.adapter.onlineexam;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.onlineexam.AnswerBean;
import com.gartenix.goldlead.bean.onlineexam.ExamInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.FillBlankFragment;
import unnamed.MultiChoiceFragment;
import unnamed.SingleChoiceFragment;
import unnamed.SubjectiveQuestionFragment;
import unnamed.TrueFalseFragment;

public class ExamPagerAdapter extends FragmentPagerAdapter {

    private List<ExamInfo.DataBean.ExamUserAnswerBean> examAnswers;//试题列表

    /**
     * The same list is handed to every page fragment, so each page can reach the answers of all
     * questions.
     */
    private ArrayList<AnswerBean> answers;

    public ExamPagerAdapter(FragmentManager fm, List<ExamInfo.DataBean.ExamUserAnswerBean> examAnswers, ArrayList<AnswerBean> answers) {
        super(fm);
        this.examAnswers = examAnswers;
        this.answers = answers;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;
        // Type 1 is single choice, 2 multiple choice, 3 true/false, 4 fill in the blank and 5
        // subjective, by the fragment classes chosen.
        switch (examAnswers.get(position).getType()) {
            case 1:
                baseFragment = new SingleChoiceFragment(examAnswers.get(position),answers.get(position),answers,position);
                break;
            case 2:
                baseFragment = new MultiChoiceFragment(examAnswers.get(position),answers.get(position),answers,position);
                break;
            case 3:
                baseFragment = new TrueFalseFragment(examAnswers.get(position),answers.get(position),answers,position);
                break;
            case 4:
                baseFragment = new FillBlankFragment(examAnswers.get(position),answers.get(position),answers,position);
                break;
            case 5:
                baseFragment = new SubjectiveQuestionFragment(examAnswers.get(position),answers.get(position),answers,position);
                break;
            default:
                // Any other type throws, so that page cannot be built.
                throw new NullPointerException("不是正确的题型");
        }

        return baseFragment;
    }

    @Override
    public int getCount() {
        // The page count comes from the questions list alone. answers.get(position) throws for any
        // page past the end of answers.
        return examAnswers.size();
    }
}
