/*
 * Nests exam answer data under DataBean, whose list holds one ExamUserAnswerBean per entry with an
 * id, an int type, the question, the exam answer, the user answer and an int flag. Every value is
 * read-only from outside the class.
 */
package com.gartenix.goldlead.bean.onlineexam;

import java.util.List;

public class ExamInfo {

    public static class DataBean {
        /**
         * Null until assigned, since the class never initialises it.
         */
        private List<ExamUserAnswerBean> examUserAnswer;

        public List<ExamUserAnswerBean> getExamUserAnswer() {
            return examUserAnswer;
        }

        public static class ExamUserAnswerBean {
            private String id;
            private int type;
            private String question;
            private String examAnswer;
            private String userAnswer;
            private int flag;

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getQuestion() {
                return question;
            }

            public String getExamAnswer() {
                return examAnswer;
            }

            public String getUserAnswer() {
                return userAnswer;
            }

            public int getFlag() {
                return flag;
            }
        }
    }
}
