package com.garrilix.common.bean.walk;

/**
 * A single-image task row of the home list (type 21), Gson-mapped; the code reads none of its fields.
 */
public class HomeSingleImageTask {
}
