/*
 * Pairs an answer string with a boolean select state, which starts false until setSelect changes
 * it.
 */
package com.gartenix.goldlead.bean.onlineexam;

public class ExamBean {
    private String answer;
    private boolean select;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
