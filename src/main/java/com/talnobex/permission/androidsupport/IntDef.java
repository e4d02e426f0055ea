/*
 * Source-retained annotation that can mark only other annotation types. It carries a list of
 * allowed long values and a flag switch that defaults to false.
 */
package com.talnobex.permission.androidsupport;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
public @interface IntDef {
    long[] value() default {};

    boolean flag() default false;
}
