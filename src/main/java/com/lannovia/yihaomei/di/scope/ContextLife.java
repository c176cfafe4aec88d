/*
 * Declares a runtime-retained javax.inject qualifier that tells injected bindings apart by a
 * string value, "Application" by default.
 */
package com.lannovia.yihaomei.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextLife {
    String value() default "Application";
}
