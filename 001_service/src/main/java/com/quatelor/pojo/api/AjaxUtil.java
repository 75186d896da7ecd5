/*
 * Writes any object as a JSON body straight onto a servlet response. The request argument is never
 * read.
 */
package com.quatelor.pojo.api;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AjaxUtil {

    /**
     * Writes the object to the response as UTF-8 JSON, dates as yyyy-MM-dd HH:mm:ss.
     */
    public static void writeStringDateFormatFront(HttpServletRequest request, HttpServletResponse response, Object object) {
        // The content type is set before getWriter is called, so the writer encodes in UTF-8. Set
        // afterwards, it would keep the default encoding.
        response.setContentType("application/json;charset=UTF-8");
        try {
            response.getWriter().write(JSON.toJSONStringWithDateFormat(object, "yyyy-MM-dd HH:mm:ss"));
        } catch (IOException e) {
            // The IOException is rethrown unchecked so that callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
