/*
 * Keeps elements in a HashMap by key while an ArrayList holds the keys in order, so each element
 * can be reached by key or by position. The add and remove methods change both structures
 * together, so the list and the map grow and shrink in step. Subclasses supply key generation for
 * keyless adds, the element array type, the SetList type for keys and the fresh instance that
 * clone fills.
 */
package com.selsadex.kcl.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

@SuppressWarnings("unchecked")
public abstract class MapList<K, E> implements IMapList<K, E>, Cloneable
{
	/**
	 * Key order: size, isEmpty, iteration and every index-based method read this list.
	 */
	ArrayList<K> arrayList;
	/**
	 * Key-to-element storage: containsKey, containsElement and get(K) read only this map.
	 */
	HashMap<K, E> hashMap;

	protected abstract K createNewKey();

	protected abstract E[] createElementArray(int n);

	protected abstract MapList<K, E> createNewMapListInstance();

	protected abstract SetList<K> createKeySetList();

	public MapList()
{
	arrayList = new ArrayList<>();
	hashMap = new HashMap<>();
}

	public MapList(int capacity)
{
	arrayList = new ArrayList<>(capacity);
	hashMap = new HashMap<>(capacity);
}

	public MapList(Map<K, E> map)
{
	if (map == null)
	{
		arrayList = new ArrayList<>();
		hashMap = new HashMap<>();
	}
	else
	{
		arrayList = new ArrayList<>(map.size());
		hashMap = new HashMap<>(map.size());
		Set<Entry<K, E>> set = map.entrySet();
		for (Entry<K, E> entry : set)
		{
			// Entries arrive in the source map's entrySet iteration order.
			add(entry.getKey(), entry.getValue());
		}
	}
}

	public MapList(MapList<K, E> mapList)
{
	if (mapList == null)
	{
		arrayList = new ArrayList<>();
		hashMap = new HashMap<>();
	}
	else
	{
		// These are shallow copies: the list and map are new, but keys and elements are shared
		// with the source.
		arrayList = (ArrayList<K>) mapList.arrayList.clone();
		hashMap = (HashMap<K, E>) mapList.hashMap.clone();
	}
}

	public MapList(K[] keyArray, E[] elementArray)
{
	// Null arrays or arrays of differing lengths give an empty instance rather than an exception.
	if (keyArray == null || elementArray == null || keyArray.length != elementArray.length)
	{
		arrayList = new ArrayList<K>();
		hashMap = new HashMap<K, E>();
	}
	else
	{
		arrayList = new ArrayList<K>(keyArray.length);
		hashMap = new HashMap<K, E>(keyArray.length);
		for (int i = 0; i < keyArray.length; i++)
		{
			// A repeated key is refused by add, so the first pairing wins; for example, keys {a,
			// a} give size 1.
			add(keyArray[i], elementArray[i]);
		}
	}
}

	@Override
	public Object clone()
{
	// The subclass supplies the instance so that clone returns the concrete type; its own
	// structures are then replaced by copies.
	MapList<K, E> mapList = createNewMapListInstance();
	mapList.arrayList = (ArrayList<K>) arrayList.clone();
	mapList.hashMap = (HashMap<K, E>) hashMap.clone();
	return mapList;
}

	@Override
	public Iterator<K> iterator()
{
	return arrayList.iterator();
}

	@Override
	public Iterator<K> getListIterator()
{
	return arrayList.iterator();
}

	@Override
	public Iterator<Entry<K, E>> getMapIterator()
{
	return hashMap.entrySet().iterator();
}

	@Override
	public void clear()
{
	arrayList.clear();
	hashMap.clear();
}

	@Override
	public boolean containsKey(K key)
{
	return hashMap.containsKey(key);
}

	@Override
	public boolean containsElement(E element)
{
	return hashMap.containsValue(element);
}

	@Override
	public int size()
{
	return arrayList.size();
}

	@Override
	public void reverse()
{
	Collections.reverse(arrayList);
}

	@Override
	public boolean isEmpty()
{
	return arrayList.isEmpty();
}

	@Override
	public boolean add(E element)
{
	// The key comes from the subclass; NameValue uses a random UUID string.
	K key = createNewKey();
	arrayList.add(key);
	hashMap.put(key, element);
	return true;
}

	@Override
	public boolean add(K key, E element)
{
	boolean r;
	// An existing key leaves both the list and the map untouched and returns false, so the first
	// value stays.
	if (!hashMap.containsKey(key))
	{
		arrayList.add(key);
		hashMap.put(key, element);
		r = true;
	}
	else
	{
		r = false;
	}
	return r;
}

	@Override
	public boolean add(int index, E element)
{
	K key = createNewKey();
	// An index outside 0..size throws here, before the map is touched.
	arrayList.add(index, key);
	hashMap.put(key, element);
	return true;
}

	@Override
	public boolean add(int index, K key, E element)
{
	boolean r;
	if (!hashMap.containsKey(key))
	{
		arrayList.add(index, key);
		hashMap.put(key, element);
		r = true;
	}
	else
	{
		r = false;
	}
	return r;
}

	@Override
	public E remove(int index)
{
	// The key is read before removal so that its map entry can be dropped too; a bad index throws
	// before either structure changes.
	K key = arrayList.get(index);
	arrayList.remove(index);
	E element = hashMap.remove(key);
	return element;
}

	@Override
	public E remove(K key)
{
	E r;
	if (hashMap.containsKey(key))
	{
		// remove(Object) scans the list linearly for the key.
		arrayList.remove(key);
		r = hashMap.remove(key);
	}
	else
	{
		// A missing key returns null, the same result as a key stored with a null value.
		r = null;
	}
	return r;
}

	@Override
	public E set(int index, E element)
{
	K key = arrayList.get(index);
	// Only the value changes; the key and its position stay as they were.
	E r = hashMap.put(key, element);
	return r;
}

	@Override
	public E set(K key, E element)
{
	E r;
	if (hashMap.containsKey(key))
	{
		E oldValue = hashMap.put(key, element);
		r = oldValue;
	}
	else
	{
		// A missing key is appended at the end, and null is returned as it is for any new entry.
		add(key, element);
		r = null;
	}
	return r;
}

	@Override
	public E get(int index)
{
	K key = arrayList.get(index);
	E element = hashMap.get(key);
	return element;
}

	@Override
	public E get(K key)
{
	return hashMap.get(key);
}

	@Override
	public E[] getArray()
{
	// Elements come out in list order, so reverse or sort changes the array's order;
	// createElementArray fixes the runtime array type.
	E[] r = createElementArray(arrayList.size());
	for (int i = 0; i < arrayList.size(); i++)
	{
		K key = arrayList.get(i);
		E element = hashMap.get(key);
		r[i] = element;
	}
	return r;
}

	@Override
	public Map<K, E> getMap()
{
	// Returns a shallow copy, so changes made to it do not reach this MapList.
	return (Map<K, E>) hashMap.clone();
}

	@Override
	public SetList<K> getKeys()
{
	// Keys are copied into a new SetList in list order.
	SetList<K> r = createKeySetList();
	for (K k : arrayList)
	{
		r.add(k);
	}
	return r;
}
}
