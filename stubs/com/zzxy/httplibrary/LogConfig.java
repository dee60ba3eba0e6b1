// Stand-in for the maker's com.zzxy.httplibrary LogConfig (not served): the log switch of the http layer, on.
package com.zzxy.httplibrary;

public class LogConfig {

    public static boolean isLogEnabled() {
        return true;
    }
}
