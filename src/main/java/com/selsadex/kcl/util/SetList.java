/*
 * Keeps elements unique and in insertion order by pairing an ArrayList for position with a HashSet
 * for membership tests. Add methods check the set first and skip elements already present, while
 * remove methods drop from both. Subclasses supply the element array type and the fresh instance
 * that clone fills.
 */
package com.selsadex.kcl.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@SuppressWarnings("unchecked")
public abstract class SetList<E> implements ISetList<E>, Cloneable
{
	/**
	 * Order and index access: size, isEmpty and iteration read this list.
	 */
	ArrayList<E> arrayList;
	/**
	 * Membership only, so contains never scans the list.
	 */
	HashSet<E> hashSet;

	protected abstract E[] createElementArray(int n);

	protected abstract SetList<E> creatNewSetListInstance();

	protected SetList()
{
	arrayList = new ArrayList<>();
	hashSet = new HashSet<>();
}

	protected SetList(int capacity)
{
	arrayList = new ArrayList<>(capacity);
	hashSet = new HashSet<>(capacity);
}

	protected SetList(Set<E> set)
{
	if (set == null)
	{
		arrayList = new ArrayList<>();
		hashSet = new HashSet<>();
	}
	else
	{
		arrayList = new ArrayList<>(set.size());
		hashSet = new HashSet<>(set.size());
		for (E d : set)
		{
			// A Set holds no duplicates, so each element is added, in the source set's iteration
			// order.
			add(d);
		}
	}
}

	protected SetList(SetList<E> setList)
{
	if (setList == null)
	{
		arrayList = new ArrayList<>();
		hashSet = new HashSet<>();
	}
	else
	{
		// These are shallow copies that share their elements with the source.
		arrayList = (ArrayList<E>) setList.arrayList.clone();
		hashSet = (HashSet<E>) setList.hashSet.clone();
	}
}

	protected SetList(E[] elementArray)
{
	if (elementArray == null)
	{
		arrayList = new ArrayList<>();
		hashSet = new HashSet<>();
	}
	else
	{
		arrayList = new ArrayList<>(elementArray.length);
		hashSet = new HashSet<>(elementArray.length);
		for (E e : elementArray)
		{
			// HashSet.add returns false on a repeat, so {x, y, x} keeps x and y.
			if (hashSet.add(e))
			{
				arrayList.add(e);
			}
		}
	}
}

	public Object clone()
{
	SetList<E> setList = creatNewSetListInstance();
	setList.arrayList = (ArrayList<E>) arrayList.clone();
	setList.hashSet = (HashSet<E>) hashSet.clone();
	return setList;
}

	public Iterator<E> iterator()
{
	return arrayList.iterator();
}

	public void clear()
{
	arrayList.clear();
	hashSet.clear();
}

	public boolean isEmpty()
{
	return arrayList.isEmpty();
}

	public boolean contains(E element)
{
	return hashSet.contains(element);
}

	public int size()
{
	return arrayList.size();
}

	public boolean add(E element)
{
	boolean r;
	if (!hashSet.contains(element))
	{
		arrayList.add(element);
		hashSet.add(element);
		r = true;
	}
	else
	{
		r = false;
	}
	return r;
}

	public boolean add(int index, E element)
{
	boolean r;
	if (!hashSet.contains(element))
	{
		// An index outside 0..size throws here, before the set is updated.
		arrayList.add(index, element);
		hashSet.add(element);
		r = true;
	}
	else
	{
		r = false;
	}
	return r;
}

	public E remove(int index)
{
	E e = arrayList.remove(index);
	hashSet.remove(e);
	return e;
}

	public boolean remove(E element)
{
	boolean r;
	if (hashSet.contains(element))
	{
		// The list is scanned linearly; the set ensures only one equal element is present.
		arrayList.remove(element);
		hashSet.remove(element);
		r = true;
	}
	else
	{
		r = false;
	}
	return r;
}

	/**
	 * An element already held, at this or another index, leaves the list unchanged.
	 */
	public E set(int index, E element)
{
	// Reading first makes a bad index throw before any change; once replaced, old leaves the set
	// and can be added again.
	E old = arrayList.get(index);
	if (!hashSet.contains(element))
	{
		arrayList.set(index, element);
		hashSet.remove(old);
		hashSet.add(element);
	}
	return old;
}

	public E get(int index)
{
	return arrayList.get(index);
}

	public E[] getArray()
{
	E[] elementArray = createElementArray(arrayList.size());
	// toArray fills the presized array in list order.
	return arrayList.toArray(elementArray);
}

	public Set<E> getSet()
{
	// Returns a shallow copy, so changes made to it do not affect this SetList.
	return (Set<E>) hashSet.clone();
}
}
