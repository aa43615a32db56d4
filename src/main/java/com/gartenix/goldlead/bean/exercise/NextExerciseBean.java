/*
 * Serializable item of three read-only strings, type, question and answer. Here answer is a single
 * string, unlike the answer list in ExerciseAnswerBean.
 */
package com.gartenix.goldlead.bean.exercise;

import java.io.Serializable;

public class NextExerciseBean implements Serializable {
    private String type;
    private String question;
    private String answer;

    public String getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
