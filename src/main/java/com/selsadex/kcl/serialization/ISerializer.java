package com.selsadex.kcl.serialization;

import com.selsadex.kcl.util.IMapList;
import com.selsadex.kcl.util.NameValue;

/**
 * 结构转换器接口
 *
 *
 */
public interface ISerializer {

    /**
     * 序列化单个对象
     *
     * @param obj
     * @return string
     */
    public String serialize(IMapList<String, Object> obj);

    /**
     * 序列化对象集合
     *
     * @param obj
     * @return string
     */
    public String serialize(IMapList<String, Object>[] obj);

    /**
     * 反序列化
     *
     * @param str
     * @return name value
     */
    public NameValue[] deserialize(String str);
}
