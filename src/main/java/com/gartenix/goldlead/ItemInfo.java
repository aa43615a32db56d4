/*
 * Plain mutable holder for one list item: title, image, url, name, count, amount, time, position,
 * and selected and enabled flags, with a getter and setter for each and no checks on any value.
 */
package com.gartenix.goldlead;

public class ItemInfo {
    private String title;

    private String image;

    /**
     * Integer rather than int, so count and amount stay null until set and callers unboxing them
     * must allow for that.
     */
    private Integer count;

    private String name;

    private Integer amount;

    /**
     * Defaults to 0 until setTime is called.
     */
    private long time;

    /**
     * Both flags start true, so a new item counts as selected and enabled until changed.
     */
    private boolean selected=true;

    private boolean enabled=true;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Defaults to 0, so an item whose position was never set looks like the first one.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
