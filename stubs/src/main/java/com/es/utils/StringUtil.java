/*
 * Stand-in for the storage tools maker's utility library, which can't be had: only the members
 * this project calls.
 */
package com.es.utils;

import org.springframework.util.StringUtils;

public class StringUtil {

    public static String getFirstUpperString(String value) {
        return StringUtils.capitalize(value);
    }

    /** getBeanMethodName("get", "storageVideoVod") gives "getStorageVideoVod". */
    public static String getBeanMethodName(String prefix, String propertyName) {
        return prefix + getFirstUpperString(propertyName);
    }
}
