package com.selsadex.kcl.core;

import java.util.Iterator;
import java.util.Map;

/**
 * <p>字典表类型集合</p>
 * 
 * @param <K> 键
 * @param <E> 元素
 */
interface IMapList<K, E> extends Iterable<K> {

	/**
	 * 获取列表迭代器
	 * @return	返回列表迭代器
	 */
	Iterator<K> getListIterator();
	/**
	 * 获取字典字典迭代器
	 * @return	返回字典字典迭代器
	 */
	Iterator<Map.Entry<K, E>> getMapIterator();
	/**
	 * 清空列表
	 */
	void clear();
	/**
	 * 判断集合中是否包含指定的键
	 * @param key 指定的键
	 * @return 为<code>true</code>则表示包含，否则相反
	 */
	boolean containsKey(K key);
	/**
	 * 判断集合中是否包含指定元素
	 * @param element 指定元素
	 * @return 为<code>true</code>则表示包含，否则相反
	 */
	boolean containsElement(E element);
	/**
	 * 获取元素经总数
	 * @return 元素的总数
	 */
	int size();
	/**
	 * 添加指定的元素<br/>由系统生成新的键与之对。
	 * @param element 指定的元素
	 * @return 返回此时集合中的元素数量
	 */
	int add(E element);
	/**
	 * 添加指定的<code>key</code>及其元素。如集合中已包含该<code>key</code>，则不做修改。<br/>
	 * @param key 指定的<code>key</code>
	 * @param element 指定的元素
	 * @return 返回此时集合中的元素数量
	 */
	int add(K key, E element);
	/**
	 * 移除指定下标的<code>key-value</code>对<br/>
	 * 如<code>index</code>下标越界则报异常
	 * @param index 指定下标
	 */
	void remove(int index);
	/**
	 * 移除指定<code>key</code>的<code>key-value</code>对<br/>
	 * @param key 指定的<code>key</code>
	 */
	void remove(K key);
	/**
	 * 修正下标对应的元素<br/>
	 * 如<code>index</code>下标越界则报异常
	 * @param index 下标
	 * @param element 元素
	 */
	void set(int index, E element);
	/**
	 * 修正<code>key</code>对应的元素，如<code>key</code>已存在，则覆盖；不存则添加。<br/>
	 * @param key 键
	 * @param element 元素
	 */
	void set(K key, E element);
	/**
	 * 获取下标对应的元素<br/>如<code>index</code>下标越界则报异常
	 * @param index 下标
	 * @return 返回下标对应的元素
	 */
	E get(int index);
	/**
	 * 获取指定<code>key-value</code>对中的<code>value</code>
	 * @param key 指定的<code>key</code>值
	 * @return 返回指定<code>key-value</code>对中的<code>value</code>
	 */
	E get(K key);
	/**
	 * 获取<code>key-value</code>对组中的元素组<br/>
	 * 与键数组的元素一一对应
	 * @return 返回包含<code>key-value</code>对组中的元素组
	 */
	E[] getArray();
	/**
	 * 获取字典表对象的集合
	 * @return 返回字典表对象的集合
	 */
	Map<K, E> getMap();
	/**
	 * 获取字典表对象的键列表
	 * @return 返回字典表对象的键列表
	 */
	SetList<K> getKeys();

	/**
	 * 克隆一个字典列表对象
	 * @return 返回一个字典列表对象
	 */
	Object clone();
}
