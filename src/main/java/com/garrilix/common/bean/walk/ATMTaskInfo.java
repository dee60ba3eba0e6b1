package com.garrilix.common.bean.walk;

/**
 * The daily ATM task row of the home list (type 17), Gson-mapped; the code reads none of its fields.
 */
public class ATMTaskInfo {
}
