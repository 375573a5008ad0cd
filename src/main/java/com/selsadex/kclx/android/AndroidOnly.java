package com.selsadex.kclx.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/*
 * 用于标注只用于安卓系统的方法
 * 主要起注释作用
 */
@Target({ElementType.METHOD})
public @interface AndroidOnly
{
}
