/*
 * Implements ILogger in three steps: it filters on the level threshold and the skip-tag set,
 * builds a header from the first caller frame outside this class, and writes a blank line, the
 * header and the content to the appender before flushing. Writes go through the synchronized log
 * and dump methods, so entries from this logger do not interleave across threads. The level is
 * volatile and the skip set is volatile and swapped whole, so the filter checks read both without
 * taking the lock.
 */
package com.selsadex.kcl.logging;

import com.selsadex.kcl.StringHelper;

import java.util.HashSet;

public class Logger implements ILogger {
	/**
	 * Tag the untagged overloads put in headers; those overloads never consult the skip set.
	 */
	private static final String DEFTAG = "";

	private volatile int level;
	private IFormatter formatter;
	private IAppender appender;
	private volatile HashSet<String> skipTags;

	/**
	 * Passes every level, including TRACE, to the appender from createConsoleAppender.
	 */
	public Logger(){
		this(ILogger.ALL, AppenderFactory.createConsoleAppender());
	}

	public Logger(int level) {
		this(level, AppenderFactory.createConsoleAppender());
	}

	public Logger(IAppender appender) {
		// Unlike the other defaults, a logger built from an appender alone starts at DEBUG, so
		// trace calls are dropped until the level is lowered.
		this(ILogger.DEBUG, appender);
	}

	public Logger(int level, IAppender appender) {
		this.level = level;
		this.appender = appender;
		this.formatter = new PlainFormatter();
		this.skipTags = new HashSet<>();
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * True when the message level is at or above the threshold. With the threshold at INFO (3),
	 * WARNING (4) passes and DEBUG (2) does not.
	 */
	public boolean satisfyLevel(int level) {
		return this.level <= level;
	}

	public synchronized IFormatter getFormatter() {
		return formatter;
	}

	public synchronized void setFormatter(IFormatter formatter) {
		this.formatter = formatter;
	}

	public synchronized IAppender getAppender() {
		return appender;
	}

	public synchronized void setAppender(IAppender appender) {
		this.appender = appender;
	}
	
	public synchronized String[] getSkipTags() {
		// Returns a new array built from the set, in no fixed order; changing the array leaves the
		// filter as it is.
		return skipTags.toArray(new String[skipTags.size()]);
	}
	
	public synchronized void setSkipTags(String[] tags) {
		// The new set is filled before it is put in place, so a logging thread sees it whole.
		HashSet<String> tagSet = new HashSet<>();
		
		// A null array clears the skip set, and duplicate tags collapse to one entry.
		if (tags != null) {
			for (String tag : tags) {
				tagSet.add(tag);
			}
		}
		skipTags = tagSet;
	}

	public void trace(Object content) {
		if (satisfyLevel(TRACE)) {
			log(getHeader("TRACE", DEFTAG), formatter.formatContent(content));
		}
	}

	public void trace(String tag, Object content) {
		// Tagged overloads drop the message when its tag is in the skip set. As in every level
		// method, content formatting or String.format runs only after the checks pass, so filtered
		// calls cost no formatting.
		if (satisfyLevel(TRACE) && !skipTags.contains(tag)) {
			log(getHeader("TRACE", tag), formatter.formatContent(content));
		}
	}

	public void traceFormat(String pattern, Object... arguments) {
		if (satisfyLevel(TRACE)) {
			log(getHeader("TRACE", DEFTAG), String.format(pattern, arguments));
		}
	}

	public void traceFormat(String tag, String pattern, Object... arguments) {
		if (satisfyLevel(TRACE) && !skipTags.contains(tag)) {
			log(getHeader("TRACE", tag), String.format(pattern, arguments));
		}
	}

	public void debug(Object content) {
		if (satisfyLevel(DEBUG)) {
			log(getHeader("DEBUG", DEFTAG), formatter.formatContent(content));
		}
	}

	public void debug(String tag, Object content) {
		if (satisfyLevel(DEBUG) && !skipTags.contains(tag)) {
			log(getHeader("DEBUG", tag), formatter.formatContent(content));
		}
	}

	public void debugFormat(String pattern, Object... arguments) {
		if (satisfyLevel(DEBUG)) {
			log(getHeader("DEBUG", DEFTAG), String.format(pattern, arguments));
		}
	}

	public void debugFormat(String tag, String pattern, Object... arguments) {
		if (satisfyLevel(DEBUG) && !skipTags.contains(tag)) {
			log(getHeader("DEBUG", tag), String.format(pattern, arguments));
		}
	}

	public void info(Object content) {
		if (satisfyLevel(INFO)) {
			log(getHeader("INFORMATION", DEFTAG), formatter.formatContent(content));
		}
	}

	public void info(String tag, Object content) {
		if (satisfyLevel(INFO) && !skipTags.contains(tag)) {
			log(getHeader("INFORMATION", tag), formatter.formatContent(content));
		}
	}

	public void infoFormat(String pattern, Object... arguments) {
		if (satisfyLevel(INFO)) {
			log(getHeader("INFORMATION", DEFTAG), String.format(pattern, arguments));
		}
	}

	public void infoFormat(String tag, String pattern, Object... arguments) {
		if (satisfyLevel(INFO) && !skipTags.contains(tag)) {
			log(getHeader("INFORMATION", tag), String.format(pattern, arguments));
		}
	}

	public void warn(Object content) {
		if (satisfyLevel(WARNING)) {
			log(getHeader("WARNING", DEFTAG), formatter.formatContent(content));
		}
	}

	public void warn(String tag, Object content) {
		if (satisfyLevel(WARNING) && !skipTags.contains(tag)) {
			log(getHeader("WARNING", tag), formatter.formatContent(content));
		}
	}

	public void warnFormat(String pattern, Object... arguments) {
		if (satisfyLevel(WARNING)) {
			log(getHeader("WARNING", DEFTAG), String.format(pattern, arguments));
		}
	}

	public void warnFormat(String tag, String pattern, Object... arguments) {
		if (satisfyLevel(WARNING) && !skipTags.contains(tag)) {
			log(getHeader("WARNING", tag), String.format(pattern, arguments));
		}
	}

	public void error(Object content) {
		if (satisfyLevel(ERROR)) {
			log(getHeader("ERROR", DEFTAG), formatter.formatContent(content));
		}
	}

	public void error(String tag, Object content) {
		if (satisfyLevel(ERROR) && !skipTags.contains(tag)) {
			log(getHeader("ERROR", tag), formatter.formatContent(content));
		}
	}

	public void errorFormat(String pattern, Object... arguments) {
		if (satisfyLevel(ERROR)) {
			log(getHeader("ERROR", DEFTAG), String.format(pattern, arguments));
		}
	}

	public void errorFormat(String tag, String pattern, Object... arguments) {
		if (satisfyLevel(ERROR) && !skipTags.contains(tag)) {
			log(getHeader("ERROR", tag), String.format(pattern, arguments));
		}
	}

	/**
	 * Dumps skip the level check, so they are written at any threshold, even OFF; only the tagged
	 * form honours the skip set.
	 */
	public void dump(Throwable exception, boolean all) {
		dump(exception, getHeader("DUMP", DEFTAG), all);
	}

	public void dump(String tag, Throwable exception, boolean all) {
		if (!skipTags.contains(tag)) {
			dump(exception, getHeader("DUMP", tag), all);
		}
	}

	private String getHeader(String level, String tag) {
		return formatter.formatHeader(getStackTraceElement(), level, tag);
	}

	private synchronized void log(String prelog, String log) {
		// A blank line separates entries, and each entry is flushed as soon as it is written.
		appender.println(StringHelper.empty());
		appender.println(prelog);
		appender.println(log);
		appender.flush();
	}

	/**
	 * Requires a non-null exception, since its class is read at once.
	 */
	private synchronized void dump(Throwable exception, String prelog, boolean all) {
		appender.println(StringHelper.empty());
		appender.println(prelog);

		Throwable throwable = exception;

		while (true) {
			appender.println("Exception: " + throwable.getClass().getName());
			appender.println("Message: " + throwable.getMessage());
			
			if (all) {
				StackTraceElement[] elements = throwable.getStackTrace();

				for (StackTraceElement e : elements) {
					appender.println(String.format("Class: %s. File: %s. Line: %d.", e.getClassName(), e.getFileName(), e.getLineNumber()));
				}
			}

			// Follows getCause until it returns null, so "Caused by: " is printed only between
			// links and never after the last one.
			throwable = throwable.getCause();

			if (throwable == null) {
				break;
			}

			appender.println("Caused by: ");
		}

		appender.flush();
	}

	private synchronized StackTraceElement getStackTraceElement() {
		final StackTraceElement[] stack = new Throwable().getStackTrace();
		
		StackTraceElement frame;
		int i;

		// The first loop skips to the first Logger frame, and the second returns the first frame
		// after it from another class. For app.Main.run → Logger.info → getHeader →
		// getStackTraceElement, the three Logger frames are skipped and run's frame is returned.
		for (i = 0; i < stack.length; i++) {
			frame = stack[i];

			// The class name is hard-coded. If this class is moved or renamed, the first loop
			// finds nothing, i ends at stack.length, and the method returns null.
			if (frame.getClassName().equals("com.selsadex.kcl.logging.Logger")) {
				break;
			}
		}

		for (int j = i; j < stack.length; j++) {
			frame = stack[j];

			if (!frame.getClassName().equals("com.selsadex.kcl.logging.Logger")) {
				return frame;
			}
		}

		return null;
	}
}
