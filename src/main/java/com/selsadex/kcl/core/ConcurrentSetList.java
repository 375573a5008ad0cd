/*
 * Keeps unique elements in insertion order: an ArrayList gives order and index access, a HashSet
 * gives membership tests, and the methods synchronize on the instance so both change together
 * under one lock. Subclasses supply the factories that clone and getArray call.
 */
package com.selsadex.kcl.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>列表类型集合</p>
 * 
 * @param <E> 泛型
 */
public abstract class ConcurrentSetList<E> implements com.selsadex.kcl.util.ISetList<E>,
		Cloneable {

	private final ArrayList<E> arrayList = new ArrayList<E>();
	private final HashSet<E> hashSet = new HashSet<E>();

	protected ConcurrentSetList() {
	}

	/**
	 * Adds without duplicate checks because the source already holds each element once; the loop
	 * reads a snapshot from the source's iterator.
	 */
	protected ConcurrentSetList(ConcurrentSetList<E> setList) {
		if (setList != null) {
			for (E e : setList) {
				arrayList.add(e);
				hashSet.add(e);
			}
		}
	}

	/**
	 * hashSet.add returns false on a repeat, so ["a","b","a"] yields [a, b]; a null array gives an
	 * empty set.
	 */
	protected ConcurrentSetList(E[] elements) {
		if (elements != null) {
			for (E e : elements) {
				if (hashSet.add(e)) {
					arrayList.add(e);
				}
			}
		}
	}

	// ISetList<E>

	@Override
	public synchronized Object clone() {
		ConcurrentSetList<E> setList = creatNewSetListInstance();
		for (E e : arrayList) {
			setList.arrayList.add(e);
			setList.hashSet.add(e);
		}
		return setList;
	}

	@Override
	public synchronized Iterator<E> iterator() {
		// Because the loop runs over a clone, adds or removes made during it neither show in it
		// nor throw ConcurrentModificationException.
		return ((ArrayList<E>) arrayList.clone()).iterator();
	}

	@Override
	public synchronized void clear() {
		arrayList.clear();
		hashSet.clear();
	}

	@Override
	public synchronized boolean isEmpty() {

		return arrayList.isEmpty();
	}

	public synchronized boolean contains(E e) {
		return hashSet.contains(e);
	}

	public synchronized int size() {
		return arrayList.size();
	}

	public synchronized boolean add(E e) {
		boolean r = false;
		if (!hashSet.contains(e)) {
			arrayList.add(e);
			hashSet.add(e);
			r = true;
		}
		return r;
	}

	public synchronized E remove(int index) {
		// A bad index throws here, before hashSet is touched, so both structures stay in step.
		E e = arrayList.remove(index);
		hashSet.remove(e);
		return e;
	}

	public synchronized boolean remove(E e) {
		boolean r = false;
		if (hashSet.contains(e)) {
			// Elements are unique, so removing the first equal entry removes the only one.
			arrayList.remove(e);
			hashSet.remove(e);
			r = true;
		}
		return r;
	}

	/**
	 * An element already held, at this or another index, leaves the list unchanged.
	 */
	public synchronized E set(int index, E e) {
		E old = arrayList.get(index);
		if (!hashSet.contains(e)) {
			arrayList.set(index, e);
			hashSet.remove(old);
			hashSet.add(e);
		}
		return old;
	}

	public synchronized E get(int index) {
		return arrayList.get(index);
	}

	public E[] getArray() {
		E[] es = createElementArray(arrayList.size());
		synchronized (this) {
			arrayList.toArray(es);
			return es;
		}
	}

	public synchronized Set<E> getSet() {
		return (Set<E>)hashSet.clone();
	}

	// protected

	/**
	 * <p>创建新的集合实例</p>
	 * @return 新的集合实例
	 */
	protected abstract ConcurrentSetList<E> creatNewSetListInstance();

	/**
	 * 创建元素数组
	 * @return 元素数组
	 */
	protected abstract E[] createElementArray(int size);
}
