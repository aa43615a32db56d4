/*
 * One sign-in record with a writable content and a read-only time.
 */
package com.gartenix.goldlead.bean.sign;

public class SignInRecordBean {
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }
}
