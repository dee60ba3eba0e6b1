package com.garrilix.common.bean.walk;

/**
 * The company info row of the "me" list (type 7), Gson-mapped; the code reads none of its fields.
 */
public class HomeMeCompany {
}
