/*
 * Declares a collection that holds each element once, in indexed order. SetList implements it.
 */
package com.selsadex.kcl.util;

import java.util.Set;

public interface ISetList<E> extends Iterable<E>
{
	int size();

	boolean isEmpty();

	void clear();

	Object clone();

	boolean contains(E element);

	boolean add(E element);

	boolean add(int index, E element);

	boolean remove(E element);

	E remove(int index);

	E set(int index, E element);

	E get(int index);

	E[] getArray();

	Set<E> getSet();
}
