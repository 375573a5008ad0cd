/*
 * Ordered set without locking: an ArrayList gives position and index access, a HashSet gives
 * membership tests, and mutating methods change both together. Subclasses supply the factories
 * that clone and getArray call.
 */
package com.selsadex.kcl.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

abstract class SetList<E> implements ISetList<E>, Cloneable {

	private List<E> arrayList = new ArrayList<E>();
	private Set<E> hashSet = new HashSet<E>();

	protected SetList() {
	}

	/**
	 * Shares the source's list and set instead of copying them, so changes through either instance
	 * show in both; a null source gives an empty set.
	 */
	protected SetList(SetList<E> setList) {
		if (setList != null) {
			arrayList = setList.arrayList;
			hashSet = setList.hashSet;
		}
	}

	/**
	 * A null array throws NullPointerException. Repeats in the array are skipped.
	 */
	protected SetList(E[] elements) {
		for (E e : elements) {
			if (hashSet.add(e)) {
				arrayList.add(e);
			}
		}
	}

	@Override
	public Object clone() {
		// Shallow copy into a fresh subclass instance, with order kept.
		SetList<E> setList = creatNewSetListInstance();
		for (E e : arrayList) {
			setList.arrayList.add(e);
			setList.hashSet.add(e);
		}
		return setList;
	}

	@Override
	public Iterator<E> iterator() {
		return arrayList.iterator();
	}

	public Iterator<E> getListIterator() {
		return arrayList.iterator();
	}

	@Override
	public Iterator<E> getSetIterator() {
		// Follows hash order, not insertion order.
		return hashSet.iterator();
	}

	@Override
	public boolean contains(E e) {
		return hashSet.contains(e);
	}

	@Override
	public int size() {
		return arrayList.size();
	}

	@Override
	public int add(E e) {
		// A repeat is ignored and the size is returned either way: adding "a" to [a, b] returns 2.
		if (!hashSet.contains(e)) {
			arrayList.add(e);
			hashSet.add(e);
		}
		return arrayList.size();
	}

	@Override
	public void remove(int index) {
		E removed = arrayList.remove(index);
		hashSet.remove(removed);
	}

	@Override
	public void remove(E e) {
		arrayList.remove(e);
		hashSet.remove(e);
	}

	/**
	 * Replaces in place, so the element keeps its position. An element already held, at this or
	 * another index, leaves the list unchanged.
	 */
	@Override
	public void set(int index, E e) {
		E old_e = arrayList.get(index);
		if (!hashSet.contains(e)) {
			hashSet.remove(old_e);
			hashSet.add(e);
			arrayList.set(index, e);
		}
	}

	@Override
	public E get(int index) {
		return arrayList.get(index);
	}

	@Override
	public E[] getArray() {
		E[] es = createElementArray(arrayList.size());
		// toArray fills es if it is large enough, and otherwise allocates a new array of the same
		// runtime type and returns that.
		return arrayList.toArray(es);
	}

	@Override
	public Set<E> getSet() {
		return (HashSet<E>) ((HashSet<E>) hashSet).clone();
	}

	// protected

	protected abstract SetList<E> creatNewSetListInstance();

	protected abstract E[] createElementArray(int size);
}
