package com.garrilix.common.bean.walk;

/**
 * A task category title row of the home list (type 8), Gson-mapped; the code reads none of its fields.
 */
public class HomeTaskCategoryTitle {
}
