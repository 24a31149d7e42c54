// Stand-in for a NetEase SDK type that can't be had (reflection helpers).
package com.netease.nrtc.base.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public final class ReflectUtils {
    public static Field[] getFields(Class<?> clazz) {
        return clazz.getFields();
    }

    public static <A extends Annotation> A getAnnotation(Field field, Class<A> annotationClass) {
        return field.getAnnotation(annotationClass);
    }
}
