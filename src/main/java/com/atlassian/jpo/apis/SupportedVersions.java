package com.atlassian.jpo.apis;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The host versions a bridge is meant for: all of them, or those below maxExclusive.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SupportedVersions {
    boolean all() default false;

    String maxExclusive() default "";
}
