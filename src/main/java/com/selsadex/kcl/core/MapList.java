/*
 * Ordered dictionary: arrayList keeps keys in insertion order and hashMap maps each key to its
 * element, so index access goes through arrayList and key lookup through hashMap. Mutating methods
 * keep the two in step. Subclasses supply key generation, new instances, typed arrays and the key
 * set type.
 */
package com.selsadex.kcl.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>字典表类型集合</p>
 * 
 * @param <K> 键
 * @param <E> 元素
 */
abstract class MapList<K, E> implements IMapList<K, E>, Cloneable {
	protected List<K> arrayList = new ArrayList<K>();
	protected Map<K, E> hashMap = new HashMap<K, E>();

	public MapList() {
	}

	/**
	 * Shares the source's list and map instead of copying them, so changes through either instance
	 * show in both; clone gives an independent copy.
	 */
	public MapList(MapList<K, E> mapList) {
		if (mapList != null) {
			arrayList = mapList.arrayList;
			hashMap = mapList.hashMap;
		}
	}

	/**
	 * elements must be at least as long as keys, or an ArrayIndexOutOfBoundsException is thrown; a
	 * repeated key keeps its first element.
	 */
	public MapList(K[] keys, E[] elements) {
		if (keys != null && elements != null) {
			for (int i = 0; i < keys.length; i++) {
				add(keys[i], elements[i]);
			}
		}
	}

	@Override
	public Object clone() {
		// Shallow copy: the same element references go into a fresh subclass instance in key
		// order.
		MapList<K, E> mapList = createNewMapListInstance();
		for (K k : arrayList) {
			mapList.arrayList.add(k);
			mapList.hashMap.put(k, hashMap.get(k));
		}
		return mapList;
	}

	@Override
	public Iterator<K> iterator() {
		return arrayList.iterator();
	}

	@Override
	public Iterator<K> getListIterator() {
		return arrayList.iterator();
	}

	@Override
	public Iterator<Map.Entry<K, E>> getMapIterator() {
		// Follows HashMap order, not insertion order; iterator gives key order.
		return hashMap.entrySet().iterator();
	}

	@Override
	public void clear() {
		arrayList.clear();
		hashMap.clear();
	}

	@Override
	public boolean containsKey(K k) {
		return hashMap.containsKey(k);
	}

	@Override
	public boolean containsElement(E e) {
		return hashMap.containsValue(e);
	}

	@Override
	public int size() {
		return arrayList.size();
	}

	@Override
	public int add(E e) {
		K k = createNewKey();
		arrayList.add(k);
		hashMap.put(k, e);
		return arrayList.size();
	}

	@Override
	public int add(K k, E e) {
		if (!hashMap.containsKey(k)) {
			arrayList.add(k);
			hashMap.put(k, e);
		}
		return arrayList.size();
	}

	@Override
	public void remove(int index) {
		// The key is read first so its map entry can be found; a bad index throws before anything
		// changes.
		K k = arrayList.get(index);
		hashMap.remove(k);
		arrayList.remove(index);
	}

	@Override
	public void remove(K k) {
		arrayList.remove(k);
		hashMap.remove(k);
	}

	@Override
	public void set(int index, E e) {
		// Only the element changes; the key and its position stay the same.
		K k = arrayList.get(index);
		hashMap.put(k, e);
	}

	@Override
	public void set(K k, E e) {
		if (hashMap.containsKey(k)) {
			hashMap.put(k, e);
		} else {
			add(k, e);
		}
	}

	@Override
	public E get(int index) {
		return hashMap.get(arrayList.get(index));
	}

	@Override
	public E get(K k) {
		return hashMap.get(k);
	}

	@Override
	public E[] getArray() {
		E[] r = createElementArray(arrayList.size());
		for (int i = 0; i < arrayList.size(); i++) {
			r[i] = hashMap.get(arrayList.get(i));
		}
		return r;
	}

	@Override
	public Map<K, E> getMap() {
		// Returns a shallow copy, so edits to the returned map leave this one unchanged; the cast
		// needs hashMap to be a HashMap.
		return (HashMap<K, E>) ((HashMap<K, E>) hashMap).clone();
	}

	@Override
	public SetList<K> getKeys() {
		SetList<K> r = createKeySetList();
		for (K k : arrayList) {
			r.add(k);
		}
		return r;
	}

	// protected

	/**
	 * <p>创建新的键</p>
	 * @return 返回一个新的键
	 */
	protected abstract K createNewKey();

	/**
	 * <p>创建新的<code>MapList</code>实例</p>
	 * @return 返回新的<code>MapList</code>实例
	 */
	protected abstract MapList<K, E> createNewMapListInstance();

	/**
	 * <p>创建一个由指定大小元素数组</p>
	 * @param size 指定的大小
	 * @return 返回一个由指定大小元素数组
	 */
	protected abstract E[] createElementArray(int size);

	/**
	 * <p>创建一个键的集合</p>
	 * @return 返回一个键的集合
	 */
	protected abstract SetList<K> createKeySetList();
}
