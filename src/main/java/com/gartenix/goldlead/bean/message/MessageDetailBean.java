/*
 * Holds the full content of one message: theme, type name, text and creation time, all strings.
 */
package com.gartenix.goldlead.bean.message;

public class MessageDetailBean {
    private String infoTheme;
    private String infoTypeName;
    private String infoText;
    /**
     * The creation time is read-only, while the other three values can be replaced through
     * setters.
     */
    private String crtTime;

    public String getInfoTheme() {
        return infoTheme;
    }

    public void setInfoTheme(String infoTheme) {
        this.infoTheme = infoTheme;
    }

    public String getInfoTypeName() {
        return infoTypeName;
    }

    public void setInfoTypeName(String infoTypeName) {
        this.infoTypeName = infoTypeName;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getCrtTime() {
        return crtTime;
    }
}
