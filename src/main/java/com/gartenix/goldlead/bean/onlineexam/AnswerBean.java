/*
 * Holds one answer as an id, an int type, an int flag and the user's answer text.
 */
package com.gartenix.goldlead.bean.onlineexam;

public class AnswerBean {
    private String id;
    private int type;
    private int flag;
    private String userAnswer;

    /**
     * id and type can only be written here, not read back through this class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
