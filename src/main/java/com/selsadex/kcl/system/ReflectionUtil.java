/*
 * Reflection lookups that turn each failure into a null result instead of an exception;
 * getFieldRecursion climbs the class chain through getField.
 */
package com.selsadex.kcl.system;

import com.selsadex.kcl.StaticClass;

import java.lang.reflect.Field;

public final class ReflectionUtil extends StaticClass
{
	public static String getPackageName(Object object)
	{
		return object.getClass().getPackage().getName();
	}

	public static Class<?> getClass(String typeName)
	{
		Class c = null;

		try
		{
			c = Class.forName(typeName);
		}
		catch (Exception e)
		{
		}

		return c;
	}

	public static String getClassName(Object object)
	{
		return object.getClass().getName();
	}

	public static String getSimpleClassName(Object object)
	{
		return object.getClass().getSimpleName();
	}

	/**
	 * Only fields declared on cls itself are found, of any access level; inherited fields give
	 * null.
	 */
	public static Field getField(Class<?> cls, String fieldName)
	{
		Field field = null;

		try
		{
			field = cls.getDeclaredField(fieldName);
		}
		catch (Exception e)
		{
		}

		return field;
	}

	/**
	 * Starts at cls and moves up through each superclass, so a field redeclared in a subclass
	 * hides the parent's one.
	 */
	public static Field getFieldRecursion(Class<?> cls, String fieldName)
	{
		Class<?> tmpCls = cls;
		Field field;

		do
		{
			field = getField(tmpCls, fieldName);

			if (field != null)
				return field;

			tmpCls = tmpCls.getSuperclass();
		}
		while (tmpCls != null);

		field = null;

		return field;
	}

	/**
	 * A failure of Field.get, such as an inaccessible private field or a wrong target object,
	 * gives null.
	 */
	public static Object getFieldValue(Field field, Object obj)
	{
		Object o = null;

		try
		{
			o = field.get(obj);
		}
		catch (Exception e)
		{
		}

		return o;
	}
}
