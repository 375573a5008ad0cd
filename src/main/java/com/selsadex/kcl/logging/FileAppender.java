package com.selsadex.kcl.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Appends log text to a file in the platform default charset; an existing log is never truncated.
 * println ends a line with \r\n, the two bytes RollingFileAppender counts for it.
 */
class FileAppender implements IAppender {
	private Writer writer;

	public FileAppender(String filePath) {
		createWriter(filePath);
	}

	protected void createWriter(String filePath) {
		try {
			writer = new FileWriter(filePath, true);
		} catch (IOException e) {
			throw new UncheckedIOException("Could not open log file '" + filePath + "'.", e);
		}
	}

	protected void closeWriter() {
		try {
			writer.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void print(String string) {
		write(string);
	}

	public void println(String string) {
		write(string + "\r\n");
	}

	private void write(String string) {
		try {
			writer.write(string);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void flush() {
		try {
			writer.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
