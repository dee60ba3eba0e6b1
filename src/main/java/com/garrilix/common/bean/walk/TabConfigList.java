package com.garrilix.common.bean.walk;

/**
 * The home tab configuration, Gson-mapped; the code reads none of its fields.
 */
public class TabConfigList {
}
