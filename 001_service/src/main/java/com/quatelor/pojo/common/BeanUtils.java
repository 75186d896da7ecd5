package com.quatelor.pojo.common;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanUtils {

    /**
     * Copies the same-named properties of source that are not null, so a null never wipes a value
     * the target already holds.
     */
    public static void copyProperties(Object source, Object target) {
        BeanWrapper sourceWrapper = new BeanWrapperImpl(source);
        List<String> nullNames = new ArrayList<String>();
        for (PropertyDescriptor descriptor : sourceWrapper.getPropertyDescriptors()) {
            if (descriptor.getReadMethod() != null && sourceWrapper.getPropertyValue(descriptor.getName()) == null)
                nullNames.add(descriptor.getName());
        }
        org.springframework.beans.BeanUtils.copyProperties(source, target, nullNames.toArray(new String[0]));
    }
}
