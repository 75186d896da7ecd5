/*
 * Lower-cases only the first character, so ContentImage gives contentImage.
 */
package com.quatelor.pojo;

import org.springframework.util.StringUtils;

public class StringUtil {

    public static String getFirstLowerString(String value) {
        return StringUtils.uncapitalize(value);
    }
}
