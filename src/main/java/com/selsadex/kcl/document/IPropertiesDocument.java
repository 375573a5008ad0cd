/*
 * Declares reading and writing of string properties by name, with an optional default for lookups.
 */
package com.selsadex.kcl.document;

public interface IPropertiesDocument {
	void setProperty(final String name, final String value);

	String getProperty(final String name);

	String getProperty(final String name, final String defaultValue);
}
