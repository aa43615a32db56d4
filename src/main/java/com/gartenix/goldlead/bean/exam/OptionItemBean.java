/*
 * Describes one answer option with a selection flag, a text and a position. Each constructor sets
 * the flag plus only one of the other two values.
 */
package com.gartenix.goldlead.bean.exam;

import java.io.Serializable;

public class OptionItemBean implements Serializable {

    private boolean isSelect;
    private String optionText;
    private int optionPosition;

    public int getOptionPosition() {
        return optionPosition;
    }

    public void setOptionPosition(int optionPosition) {
        this.optionPosition = optionPosition;
    }

    public OptionItemBean(boolean isSelect, String optionText) {
        this.isSelect = isSelect;
        this.optionText = optionText;
    }

    /**
     * An option built this way keeps a null text. One built with text keeps position 0, which
     * reads the same as an explicit position 0.
     */
    public OptionItemBean(boolean isSelect, int optionPosition) {
        this.isSelect = isSelect;
        this.optionPosition = optionPosition;
    }

    public OptionItemBean() {
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }
}
