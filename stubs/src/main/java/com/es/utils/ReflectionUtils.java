/*
 * Stand-in for the storage tools maker's utility library, which can't be had: only the members
 * this project calls.
 */
package com.es.utils;

public class ReflectionUtils {

    /** Calls the public method of that name, taking no arguments, on the object. */
    public static Object invoke(Object object, String methodName) {
        return org.springframework.util.ReflectionUtils.invokeMethod(
                org.springframework.util.ReflectionUtils.findMethod(object.getClass(), methodName), object);
    }
}
