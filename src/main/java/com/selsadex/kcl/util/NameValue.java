/*
 * Stores named values in key order and reads them back typed. Each typed getter passes the key and
 * a fallback through getValue, which returns the fallback when the key is absent or the stored
 * value fails the Identify check for the requested kind, and then hands the result to Convert.
 * Keyless adds receive random UUID keys. toString writes entries as "key => value" separated by ";
 * ", and parse reads that form back with every value kept as a trimmed string.
 */
package com.selsadex.kcl.util;

import com.selsadex.kcl.Convert;
import com.selsadex.kcl.Identify;
import com.selsadex.kcl.StringHelper;
import com.selsadex.kcl.core.BaseNameValue;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.UUID;

public class NameValue extends MapList<String, Object> implements IValuable<String>, ISortable<String>
{
	/**
	 * These constants select getValue's check: numeric, boolean, or any value passing
	 * Identify.isNotNull.
	 */
	private static final int SP_TYPE_NUM = 0;
	private static final int SP_TYPE_BOOL = 1;
	private static final int SP_TYPE_OTHER = 2;
	private static BaseNameValue puzzle = new BaseNameValue();

	/**
	 * A missing key returns defaultValue before any check runs; an unrecognised parameterType also
	 * yields defaultValue.
	 */
	private Object getValue(String keyName, Object defaultValue, int parameterType)
{
	Object value;
	if (!containsKey(keyName))
	{
		value = defaultValue;
	}
	else
	{
		value = get(keyName);
		switch (parameterType)
		{
			case SP_TYPE_NUM:
				if (!Identify.isNumber(value))
				{
					value = defaultValue;
				}
				break;
			case SP_TYPE_BOOL:
				if (!Identify.isBoolean(value))
				{
					value = defaultValue;
				}
				break;
			case SP_TYPE_OTHER:
				if (!Identify.isNotNull(value))
				{
					value = defaultValue;
				}
				break;
			default:
				value = defaultValue;
				break;
		}
	}
	return value;
}

	@Override
	protected final String createNewKey()
{
	// Random keys keep keyless entries from reusing the name of an existing entry in practice.
	return UUID.randomUUID().toString();
}

	@Override
	protected final Object[] createElementArray(int n)
{
	return new Object[n];
}

	@Override
	protected SetList<String> createKeySetList()
{
	return new Names();
}

	@Override
	protected MapList<String, Object> createNewMapListInstance()
{
	return new NameValue();
}

	public NameValue()
{
	super();
}

	public NameValue(int capacity)
{
	super(capacity);
}

	public NameValue(Map<String, Object> map)
{
	super(map);
}

	public NameValue(MapList<String, Object> mapList)
{
	super(mapList);
}

	public NameValue(String[] keyArray, Object[] elementArray)
{
	super(keyArray, elementArray);
}

	/**
	 * The cast holds because createKeySetList returns a Names instance.
	 */
	public Names getKeys()
{
	return (Names) super.getKeys();
}

	public byte getByte(String keyName)
{
	// The single-argument getters fall back to zero, false, StringHelper.empty() or null, passed
	// through the same conversion.
	return getByte(keyName, (byte) 0);
}

	public short getShort(String keyName)
{
	return getShort(keyName, (short) 0);
}

	public int getInteger(String keyName)
{
	return getInteger(keyName, 0);
}

	public long getLong(String keyName)
{
	return getLong(keyName, 0L);
}

	public float getFloat(String keyName)
{
	return getFloat(keyName, 0F);
}

	public double getDouble(String keyName)
{
	return getDouble(keyName, 0D);
}

	public boolean getBoolean(String keyName)
{
	return getBoolean(keyName, false);
}

	public String getString(String keyName)
{
	return getString(keyName, StringHelper.empty());
}

	public Object getObject(String keyName)
{
	return getObject(keyName, null);
}

	public byte getByte(String keyName, Object defaultValue)
{
	return Convert.toByte(getValue(keyName, defaultValue, SP_TYPE_NUM));
}

	public short getShort(String keyName, Object defaultValue)
{
	return Convert.toShort(getValue(keyName, defaultValue, SP_TYPE_NUM));
}

	public int getInteger(String keyName, Object defaultValue)
{
	return Convert.toInteger(getValue(keyName, defaultValue, SP_TYPE_NUM));
}

	public long getLong(String keyName, Object defaultValue)
{
	return Convert.toLong(getValue(keyName, defaultValue, SP_TYPE_NUM));
}

	public float getFloat(String keyName, Object defaultValue)
{
	return Convert.toFloat(getValue(keyName, defaultValue, SP_TYPE_NUM));
}

	public double getDouble(String keyName, Object defaultValue)
{
	return Convert.toDouble(getValue(keyName, defaultValue, SP_TYPE_NUM));
}

	public boolean getBoolean(String keyName, Object defaultValue)
{
	return Convert.toBoolean(getValue(keyName, defaultValue, SP_TYPE_BOOL));
}

	public String getString(String keyName, Object defaultValue)
{
	// A value passing Identify.isNotNull is handed to Convert.toString whatever its type.
	return Convert.toString(getValue(keyName, defaultValue, SP_TYPE_OTHER));
}

	public Object getObject(String keyName, Object defaultValue)
{
	return getValue(keyName, defaultValue, SP_TYPE_OTHER);
}

	public boolean valueIsNull(String key)
{
	// A missing key also counts as null, since get returns null for it.
	return get(key) == null;
}

	public boolean valueEquals(String key, Object compare)
{
	Object value = get(key);
	// This is null-aware equality: a missing or null value equals only a null compare.
	return value == null ? compare == null : value.equals(compare);
}

	public void sort()
{
	// Only the key list is reordered, so index access, getArray and toString follow the new order
	// while key lookups stay the same.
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
	Object object;
	for (int i = 0; i < n; i++)
	{
		if (i != 0)
		{
			sb.append("; ");
		}
		object = hashMap.get(arrayList.get(i));
		// Nested NameValue values are wrapped in parentheses; for example, a→1 and b→{c→2} print
		// "a => 1; b => (c => 2)".
		if (object instanceof NameValue)
		{
			sb.append(arrayList.get(i) + " => (" + object + ")");
		}
		else
		{
			sb.append(arrayList.get(i) + " => " + object);
		}
	}
	return sb.toString();
}

	public NameValue getNameValue(String keyName)
{
	return (NameValue) get(keyName);
}

	public NameValue[] getNameValues(String keyName)
{
	// The cast throws ClassCastException unless the value is a NameValue array; valueIsNameValues
	// tests for that type.
	return (NameValue[]) get(keyName);
}

	public boolean valueIsNameValue(String keyName)
{
	return get(keyName) instanceof NameValue;
}

	public boolean valueIsNameValues(String keyName)
{
	return get(keyName) instanceof NameValue[];
}

	/**
	 * A null target or string returns null. Each ";"-separated piece is split on "=>", and pieces
	 * without "=>" are skipped; for example, "a => 1; b; c => 2" adds a="1" and c="2".
	 */
	protected static NameValue parse(NameValue nameValue, String str)
{
	if (nameValue != null && str != null)
	{
		String[] nameValues = str.split(";");
		for (String nv : nameValues)
		{
			nv = nv.trim();
			if (!nv.isEmpty())
			{
				String[] t = nv.split("=>");
				if (t.length > 1)
				{
					// Only the first two "=>" parts are used; a repeated name keeps its first
					// value because add refuses existing keys.
					nameValue.add(t[0].trim(), t[1].trim());
				}
			}
		}
	}
	else
	{
		nameValue = null;
	}
	return nameValue;
}

	public static NameValue parse(String str)
{
	return parse(new NameValue(), str);
}
}
