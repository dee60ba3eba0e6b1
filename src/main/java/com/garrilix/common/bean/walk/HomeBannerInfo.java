package com.garrilix.common.bean.walk;

/**
 * A banner row of the "me" list (type 10), Gson-mapped; the code reads none of its fields.
 */
public class HomeBannerInfo {
}
