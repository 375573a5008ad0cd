/*
 * Declares a collection whose elements can be reached both by key and by position, with keys held
 * in an ordered list. MapList implements it, and in that class a keyless add generates the key.
 */
package com.selsadex.kcl.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public interface IMapList<K, E> extends Iterable<K>
{
	int size();

	boolean isEmpty();

	void clear();

	Object clone();

	Iterator<K> getListIterator();

	Iterator<Entry<K, E>> getMapIterator();

	boolean containsKey(K key);

	boolean containsElement(E element);

	void reverse();

	/**
	 * In MapList, adding with a key that is already present changes nothing and returns false.
	 */
	boolean add(E element);

	boolean add(K key, E element);

	boolean add(int index, E element);

	boolean add(int index, K key, E element);

	E remove(int index);

	E remove(K key);

	E set(int index, E element);

	E set(K key, E element);

	E get(K key);

	E get(int index);

	E[] getArray();

	Map<K, E> getMap();

	SetList<K> getKeys();
}
