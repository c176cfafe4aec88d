/*
 * Declares a javax.inject scope annotation with no members, kept at runtime and shown in Javadoc.
 */
package com.lannovia.yihaomei.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PerActivity {
}
