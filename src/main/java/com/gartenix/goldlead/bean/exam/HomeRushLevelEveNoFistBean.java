package com.gartenix.goldlead.bean.exam;

/** EventBus event: the home page rush entry clicked with no level chosen. */
public class HomeRushLevelEveNoFistBean {
}
