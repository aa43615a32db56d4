package com.gartenix.goldlead.bean;

/** A news attachment; callers only check whether the list is empty. */
public class NewsAttch {
}
