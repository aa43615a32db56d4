/*
 * Holds one comment: its content, the author's real name, a head image id and a creation time, all
 * strings.
 */
package com.gartenix.goldlead.bean.interactive;

public class InteractionBean {
    private String courseCommentContent;
    private String realName;
    private String headImgId;
    private String crtTime;

    public String getCourseCommentContent() {
        return courseCommentContent;
    }

    public void setCourseCommentContent(String courseCommentContent) {
        this.courseCommentContent = courseCommentContent;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadImgId() {
        return headImgId;
    }

    public void setHeadImgId(String headImgId) {
        this.headImgId = headImgId;
    }

    /**
     * The creation time has no setter and is returned exactly as stored, with no date parsing.
     */
    public String getCrtTime() {
        return crtTime;
    }
}
