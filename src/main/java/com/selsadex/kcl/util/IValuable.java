/*
 * Declares typed reads of values stored under keys, with each getter offered both with and without
 * a fallback value, plus null and equality checks. NameValue implements it and returns the
 * fallback when a key is missing or its value does not pass the type check.
 */
package com.selsadex.kcl.util;

public interface IValuable<K>
{
	boolean valueIsNull(K key);

	boolean valueEquals(K key, Object compare);

	byte getByte(K keyName);

	short getShort(K keyName);

	int getInteger(K keyName);

	long getLong(K keyName);

	float getFloat(K keyName);

	double getDouble(K keyName);

	boolean getBoolean(K keyName);

	String getString(K keyName);

	Object getObject(K keyName);

	byte getByte(K keyName, Object defaultValue);

	short getShort(K keyName, Object defaultValue);

	int getInteger(K keyName, Object defaultValue);

	long getLong(K keyName, Object defaultValue);

	float getFloat(K keyName, Object defaultValue);

	double getDouble(K keyName, Object defaultValue);

	boolean getBoolean(K keyName, Object defaultValue);

	String getString(K keyName, Object defaultValue);

	Object getObject(K keyName, Object defaultValue);
}
