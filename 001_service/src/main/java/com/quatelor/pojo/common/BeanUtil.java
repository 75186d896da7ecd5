/*
 * Builds the BaseResultBean answers and derives a manager's short name from its class.
 */
package com.quatelor.pojo.common;

import com.quatelor.pojo.api.BaseResultBean;

public class BeanUtil {

    public static BaseResultBean createResultBean(int isOk, String message, Object result) {
        BaseResultBean resultBean = new BaseResultBean();
        resultBean.setIsOk(isOk);
        resultBean.setMessage(message);
        resultBean.setResult(result);
        return resultBean;
    }

    public static BaseResultBean createExceptionResult(Exception exception) {
        // A failure answers isOk 0 and no result. Its message is the exception's toString, which
        // is the class name followed by the message.
        return createResultBean(0, exception.toString(), null);
    }

    /**
     * The simple name of a manager class up to "Manager": ContentImageManagerServiceImpl gives ContentImage.
     */
    public static String getBeanNameByImageManagerBean(Class<?> clazz) {
        String name = clazz.getSimpleName();
        // The cut is made at the first "Manager". A name without it gives indexOf -1, and
        // substring(0, -1) then throws StringIndexOutOfBoundsException.
        return name.substring(0, name.indexOf("Manager"));
    }
}
