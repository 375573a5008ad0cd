/*
 * Picks a serializer by exact, case-sensitive name, "XML" or "JSON"; any other name yields null.
 */
package com.selsadex.kcl.serialization;

import com.selsadex.kcl.StaticClass;

/**
 * 结构转换器工厂
 *
 *
 */
public class SerializerFactory extends StaticClass {

    /**
     * 创建默认序列化器
     *
     * @param type
     * @return serializer
     */
    public final static ISerializer create(String type) {
        // A null type throws NullPointerException here.
        return type.equals("XML") ? new XMLSerializer() : type.equals("JSON") ? new JSONSerializer() : null;
    }

}
