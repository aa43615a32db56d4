package com.gartenix.goldlead.bean;

/** Reply to a feedback submission; callers read nothing from it. */
public class FeedBackBean {
}
