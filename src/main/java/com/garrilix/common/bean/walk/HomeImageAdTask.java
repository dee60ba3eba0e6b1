package com.garrilix.common.bean.walk;

/**
 * An image ad row of the "me" list (type 14), Gson-mapped; the code reads none of its fields.
 */
public class HomeImageAdTask {
}
