/*
 * Turns a call site, level and tag into a header, and values into text.
 */
package com.selsadex.kcl.logging;

public interface IFormatter {
	public String formatHeader(StackTraceElement stackTraceElement, String level, String tag);

	public String formatContent(Object content);
}
