/*
 * Serializable item with id, type and title strings and a list of strings named string, all
 * read-only here.
 */
package com.gartenix.goldlead.bean.exam;

import java.io.Serializable;
import java.util.List;

public class AnserGradeOpt implements Serializable {
    private String id;
    private String type;
    private String title;
    private List<String> string;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getString() {
        return string;
    }
}
