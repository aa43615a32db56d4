/*
 * Serializable holder for two text values, showObjectiveScore and info, each stored and returned
 * unchanged by its setter and getter, with no checks or conversion.
 */
package com.gartenix.goldlead.bean;

import java.io.Serializable;

public class ExamScoreBean implements Serializable {
    private String showObjectiveScore;
    private String info;

    public String getShowObjectiveScore() {
        return showObjectiveScore;
    }

    public void setShowObjectiveScore(String showObjectiveScore) {
        this.showObjectiveScore = showObjectiveScore;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
