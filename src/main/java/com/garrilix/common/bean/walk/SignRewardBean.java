package com.garrilix.common.bean.walk;

/**
 * The reward of a sign-in, Gson-mapped; the code reads none of its fields.
 */
public class SignRewardBean {
}
