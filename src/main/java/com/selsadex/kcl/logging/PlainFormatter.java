/*
 * Renders a log header as one line holding the time, level, tag, file, line, thread, class and
 * method. Log content goes through a chain of type checks: null, strings, primitives, arrays
 * formatted element by element through this same method, and anything else shown in angle brackets
 * via toString. The reflective field dump in formatObject is reached only when expandObject is
 * true.
 */
package com.selsadex.kcl.logging;

import com.selsadex.kcl.DateTime;
import com.selsadex.kcl.Identify;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

public class PlainFormatter implements IFormatter {
	/**
	 * When true, objects that fall through the type checks are expanded field by field instead of
	 * shown via toString.
	 */
	private final static boolean expandObject = false;

	public String formatHeader(final StackTraceElement stackTraceElement, final String level, final String tag) {
		String now = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
		String threadName = Thread.currentThread().getName();
		// A null frame, as when Logger finds no caller, gives blank names and line -1.
		String fileName = stackTraceElement == null ? "" : stackTraceElement.getFileName();
		String className = stackTraceElement == null ? "" : stackTraceElement.getClassName();
		String methodName = stackTraceElement == null ? "" : stackTraceElement.getMethodName();
		Integer lineNumber = stackTraceElement == null ? -1 : stackTraceElement.getLineNumber();

		// For example: "<time> WARNING net [App.java, 42] [main: app.App].[run]".
		return String.format("%s %s %s [%s, %d] [%s: %s].[%s]", now, level, tag, fileName, lineNumber, threadName, className, methodName);
	}

	public String formatContent(Object content) {
		if (content == null) {
			return "<NULL>";
		}

		// 字符串
		if (content instanceof String) {
			return content.toString();
		}

		// 基本数据类型
		if (Identify.isPrimitive(content)) {
			return content.toString();
		}

		// 数组
		if (Identify.isArray(content)) {
			StringBuilder sb = new StringBuilder();
			int length = Array.getLength(content);

			// An empty array prints as [<EMPTY>], and String[]{"a","b"} prints as [a, b]; nested
			// arrays nest their brackets.
			if (length == 0) {
				return sb.append("[<EMPTY>]").toString();
			}

			sb.append("[");

			for (int i = 0; i < length; i++) {
				if (i != 0) {
					sb.append(", ");
				}

				Object obj = Array.get(content, i);
				sb.append(formatContent(obj));
			}

			sb.append("]");
			return sb.toString();
		}

		if (!expandObject) {
			// 其他情况返回字符串表示形式
			return "<" + content.toString() + ">";
		}

		return formatObject(content);
	}

	/**
	 * Only classes whose names start with com.selsadex are expanded; others show just the class name.
	 * Fields of the class and all its superclasses are listed, but only null, Boolean, Number and
	 * String values. Any reflection failure yields <EXCEPTION>.
	 */
	private String formatObject(Object content) {
		Class<?> cls = content.getClass();

		if (!cls.getName().startsWith("com.selsadex")) {
			return "<" + cls.getName() + ">";
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<" + cls.getName() + ": ");

		try {
			while (true) {
				Field[] fields = cls.getDeclaredFields();

				for (Field field : fields) {
					// getDeclaredFields also returns static fields, so those are listed too.
					field.setAccessible(true);

					Object value = field.get(content);

					// field.get boxes primitive fields, so an int field counts as a Number here.
					if (value == null || value instanceof Boolean || value instanceof Number || value instanceof String) {
						sb.append(field.getName() + " = ");
						sb.append(formatContent(value));
						sb.append(", ");
					}
				}

				cls = cls.getSuperclass();

				if (cls == null) {
					break;
				}
			}
		} catch (Exception e) {
			// By this point cls may be a superclass, so the name shown is the class where
			// reflection failed, not always the object's own class.
			return "<" + cls.getName() + ": <EXCEPTION>>";
		}

		sb.append("...>");
		return sb.toString();
	}
}
