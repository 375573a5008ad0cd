/*
 * Output sink that Logger writes each entry to as lines, then flushes.
 */
package com.selsadex.kcl.logging;

public interface IAppender {
	void print(String string);

	void println(String string);

	void flush();
}
