/*
 * Holds one news item with id, name, board name, date and file, each a string readable through its
 * getter; none of the five fields has a setter.
 */
package com.gartenix.goldlead.bean.news;

public class FnewsBean {
    private String id;
    private String name;
    private String boardName;
    private String date;
    private String file;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getDate() {
        return date;
    }

    public String getFile() {
        return file;
    }
}
