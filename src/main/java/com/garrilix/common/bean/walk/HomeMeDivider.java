package com.garrilix.common.bean.walk;

/**
 * A divider row of the home and "me" lists (type 6), Gson-mapped; the code reads none of its fields.
 */
public class HomeMeDivider {
}
