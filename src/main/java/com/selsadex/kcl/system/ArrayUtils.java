/*
 * Static helpers that join object arrays into a new array typed like the first one, and turn a
 * char array of digits into an int array.
 */
package com.selsadex.kcl.system;

import com.selsadex.kcl.StaticClass;

import java.lang.reflect.Array;

public final class ArrayUtils extends StaticClass
{
	/**
	 * 合并两个数组,第一个数组将会和第二个数组合并
	 * @param array1
	 * @param array2
	 * @return 数据不合法则为null
	 */
	private static final <W> W[] merge(W[] array1, W... array2)
	{
		Object[] results;

		// With both arrays given, the result is filled with array1 first, e.g. {"a","b"} and {"c"}
		// give {"a","b","c"}; with one of them null, the other is returned itself.
		if(array1 != null && array2!=null)
		{
			results = (Object[])Array.newInstance(array1.getClass().getComponentType(), array1.length + array2.length);
			System.arraycopy(array1, 0, results, 0, array1.length);
			System.arraycopy(array2, 0, results, array1.length, array2.length);
		}
		else if(array1 == null)
			results = array2;
		else if(array2 == null)
			results = array1;
		else
			results = null;

		return (W[]) results;
	}

	public static final <W> W[] append(W[] array1, W... array2)
	{
		return merge(array1, array2);
	}

	/**
	 * The arguments reach merge swapped, so prepend({"a"}, "b", "c") gives {"b","c","a"}.
	 */
	public static final <W> W[] prepend(W[] array1, W... array2)
	{
		return merge(array2, array1);
	}

	public static final <W> W[] combine(W[]... arrays)
	{
		if(arrays!=null)
		{
			int length = 0;

			for (W[] array : arrays)
				length += array.length;

			Object[] results = (Object[]) Array.newInstance(arrays[0].getClass().getComponentType(), length);

			int pos = 0;

			for (int i = 0; i < arrays.length; i++)
			{
				System.arraycopy(arrays[i], 0, results, pos, arrays[i].length);
				pos += arrays[i].length;
			}

			return (W[])results;
		}
		else
			return null;
	}

	/**
	 * Each char is parsed on its own, so "407" gives {4, 0, 7}; a non-digit char throws
	 * NumberFormatException.
	 */
	public static final int[] charArrayToIntArray(char[] buffer)
	{
		int[] result;

		if(buffer == null)
			result = null;
		else
		{
			result = new int[buffer.length];

			for(int i = 0; i < buffer.length; i++)
				result[i] = Integer.parseInt(String.valueOf(buffer[i]));
		}

		return result;
	}
}
