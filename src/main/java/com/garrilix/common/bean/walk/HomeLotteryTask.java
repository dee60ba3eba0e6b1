package com.garrilix.common.bean.walk;

/**
 * A lottery task row of the home list (types 9 and 16), Gson-mapped; the code reads none of its fields.
 */
public class HomeLotteryTask {
}
