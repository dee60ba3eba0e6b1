// Stand-in for the maker's com.zzxy.httplibrary NameValueList (not served): request fields in order;
// add appends a field, put replaces one of the same name; a field with no value is not sent.
package com.zzxy.httplibrary;

import java.util.LinkedHashMap;
import java.util.Map;

public class NameValueList {

    private final Map<String, String> values = new LinkedHashMap<>();

    public void add(String name, String value) {
        if (value != null && !values.containsKey(name)) {
            values.put(name, value);
        }
    }

    public void put(String name, String value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public Map<String, String> toMap() {
        return new LinkedHashMap<>(values);
    }
}
