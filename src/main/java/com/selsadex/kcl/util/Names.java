/*
 * An ordered list of strings with no duplicates, built on SetList, that adds sorting, a
 * comma-separated toString and a parser for that form.
 */
package com.selsadex.kcl.util;

import com.selsadex.kcl.core.BaseNames;

import java.util.Collections;
import java.util.Comparator;
import java.util.Set;

public class Names extends SetList<String> implements ISortable<String>
{
	private static BaseNames puzzle = new BaseNames();

	@Override
	protected final String[] createElementArray(int n)
{
	return new String[n];
}

	@Override
	protected SetList<String> creatNewSetListInstance()
{
	return new Names();
}

	public Names()
{
	super();
}

	public Names(int capacity)
{
	super(capacity);
}

	public Names(Set<String> set)
{
	super(set);
}

	public Names(SetList<String> setList)
{
	super(setList);
}

	public Names(String[] elementArray)
{
	super(elementArray);
}

	/**
	 * Sorting reorders the list only; membership in the hash set does not change.
	 */
	public void sort()
{
	Collections.sort(arrayList);
}

	public void sort(Comparator<String> comparator)
{
	Collections.sort(arrayList, comparator);
}

	@Override
	public String toString()
{
	int n = size();
	StringBuilder sb = new StringBuilder();
	for (int i = 0; i < n; i++)
	{
		if (i != 0)
		{
			sb.append(", ");
		}
		sb.append(get(i));
	}
	return sb.toString();
}

	protected static Names parse(Names names, String str)
{
	if (names != null && str != null)
	{
		// All spaces are removed, even inside names, before splitting on commas; for example, "a
		// b, c,,c" yields ab and c, with the empty part and the repeated c dropped.
		String[] nameArray = str.replace(" ", "").split(",");
		for (String name : nameArray)
		{
			if (!name.isEmpty())
			{
				names.add(name);
			}
		}
	}
	else
	{
		names = null;
	}
	return names;
}

	public static Names parse(String str)
{
	return parse(new Names(), str);
}
}
