/*
 * Ordered collection of unique elements with list-order and hash-set views, whose add reports a
 * size instead of a boolean.
 */
package com.selsadex.kcl.core;

import java.util.Iterator;
import java.util.Set;

interface ISetList<E> extends Iterable<E> {
	Iterator<E> getListIterator();

	Iterator<E> getSetIterator();

	boolean contains(E e);

	int size();

	int add(E e);

	void remove(int index);

	void remove(E e);

	void set(int index, E e);

	E get(int index);

	E[] getArray();

	Set<E> getSet();

	Object clone();
}
