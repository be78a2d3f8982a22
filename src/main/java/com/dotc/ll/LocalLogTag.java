package com.dotc.ll;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Log tag for LocalLog calls made from the annotated type or method. A method's tag wins over its
 * type's.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface LocalLogTag {
    // Read by reflection at log time, which needs the runtime retention.
    String value();
}
