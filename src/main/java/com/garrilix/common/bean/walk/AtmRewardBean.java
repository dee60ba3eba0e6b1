package com.garrilix.common.bean.walk;

/**
 * A reward given on the daily ATM page; after it the page's data is loaded again.
 */
public class AtmRewardBean {
}
