package com.garrilix.common.bean.walk;

/**
 * The Wi-Fi row of the home and "me" lists (type 12), Gson-mapped; the code reads none of its fields.
 */
public class HomeWifi {
}
