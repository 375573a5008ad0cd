/*
 * Declares a keyed collection that is iterated in queue order. It offers add, remove, set and get
 * by key, but no index-based access. getKeys returns the keys as a SetList.
 */
package com.selsadex.kcl.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public interface IMapQueue<K, E> extends Iterable<K>
{
	int size();

	boolean isEmpty();

	void clear();

	Object clone();

	Iterator<K> getQueueIterator();

	Iterator<Entry<K, E>> getMapIterator();

	boolean containsKey(K key);

	boolean containsElement(E element);

	void reverse();

	boolean add(E element);

	boolean add(K key, E element);

	E remove(K key);

	E set(K key, E element);

	E get(K key);

	E[] getArray();

	Map<K, E> getMap();

	SetList<K> getKeys();
}
