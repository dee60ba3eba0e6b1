package com.garrilix.common.bean.walk;

/**
 * A video task row of the home list (type 15), Gson-mapped; the code reads none of its fields.
 */
public class VideoTaskInfo {
}
