package com.selsadex.kcl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注一个类是线程不安全的。
 */
@Retention(value = RetentionPolicy.SOURCE)
@Target(value = { ElementType.TYPE })
public @interface ThreadUnsafe {
  // An optional note on the class, discarded after compilation like the annotation.
  String value() default "";
}
