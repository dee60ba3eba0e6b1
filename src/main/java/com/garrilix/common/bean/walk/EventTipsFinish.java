package com.garrilix.common.bean.walk;

/**
 * Posted once the data-plan quota is entered, so the tips about setting it can close.
 */
public class EventTipsFinish {
}
