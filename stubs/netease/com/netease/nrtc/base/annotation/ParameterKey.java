// Stand-in for a NetEase SDK type that can't be had (declares an engine parameter key; read by reflection).
package com.netease.nrtc.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParameterKey {
    Class<?> type();

    boolean optional();

    Privilege privilege();

    AccessPolicy accessPolicy();

    int[] intValues() default {};

    String[] stringValues() default {};
}
