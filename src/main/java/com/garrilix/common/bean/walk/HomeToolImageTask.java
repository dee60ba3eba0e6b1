package com.garrilix.common.bean.walk;

/**
 * A tool image row of the home list (type 19), Gson-mapped; the code reads none of its fields.
 */
public class HomeToolImageTask {
}
