/*
 * Declares sorting by natural order or by a given comparator.
 */
package com.selsadex.kcl.util;

import java.util.Comparator;

public interface ISortable<T>
{
	void sort();

	void sort(Comparator<T> comparator);
}
