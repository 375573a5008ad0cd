package com.selsadex.kcl.logging;

/**
 * Writes log text to the standard output.
 */
class ConsoleAppender implements IAppender {
	public void print(String string) {
		System.out.print(string);
	}

	public void println(String string) {
		System.out.println(string);
	}

	public void flush() {
		System.out.flush();
	}
}
