package com.garrilix.common.bean.walk;

/**
 * The sign-in task of the home page, handed to the page's listener.
 */
public class HomeSignTask {
}
