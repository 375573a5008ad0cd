package com.selsadex.kcl.core;

/**
 * Shared static slots for one JSON and one XML formatter, null until some code assigns them.
 */
public class BaseFormatter {
	public static BaseJSONFormatter jsonFormatter;
	public static BaseXMLFormatter xmlFormatter;
}
