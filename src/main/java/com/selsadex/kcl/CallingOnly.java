package com.selsadex.kcl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * <p>
 * 这个注释可以告诉调用方，应该只在规定的条件下才能调用这个函数。
 * 其他情况下调用可能会发生意外。
 * </p>
 * 
 * <p>
 * 这个注释只存在于源代码中，编译的时候，注释将被丢弃，因此不会增加额外的编译时负担。
 * </p>
 * 
 * @Target ElementType.METHOD
 */
@Retention(value = RetentionPolicy.SOURCE)
@Target(value = { ElementType.METHOD })
public @interface CallingOnly {

  /**
   * 说明在哪些条件下才可以调用该方法。
   */
  String method();
}
