package com.selsadex.kcl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注一个类是线程安全的，同时说明是如何实现线程安全的。
 */
@Retention(value = RetentionPolicy.SOURCE)
@Target(value = { ElementType.TYPE })
public @interface ThreadSafe {
  // Explains how thread safety is achieved; discarded after compilation.
  String value() default "";
}
