/*
 * Declares a leveled logger made of a numeric threshold, a formatter, an appender for output, and
 * skip tags that silence tagged messages. Each level has plain, tagged and String.format forms,
 * and dump writes a throwable along with its causes.
 */
package com.selsadex.kcl.logging;

public interface ILogger {
	/**
	 * Higher numbers are more severe, and OFF (7) lies above ERROR (5); DUMP_ shares DEBUG's value
	 * and DUMP_ALL shares INFO's.
	 */
	public static final int ALL = 0;
	public static final int TRACE = 1;
	public static final int DUMP_ = 2;
	public static final int DEBUG = 2;
	public static final int DUMP_ALL = 3;
	public static final int INFO = 3;
	public static final int WARNING = 4;
	public static final int ERROR = 5;
	public static final int OFF = 7;

	int getLevel();

	void setLevel(int level);

	boolean satisfyLevel(int level);

	IFormatter getFormatter();

	void setFormatter(IFormatter formatter);

	IAppender getAppender();

	void setAppender(IAppender appender);
	
	String[] getSkipTags();
	
	void setSkipTags(String[] skipTags);

	void trace(Object content);
	
	void trace(String tag, Object content);

	void traceFormat(String pattern, Object... arguments);

	void traceFormat(String tag, String pattern, Object... arguments);

	void debug(Object content);
	
	void debug(String tag, Object content);

	void debugFormat(String pattern, Object... arguments);

	void debugFormat(String tag, String pattern, Object... arguments);

	void info(Object content);
	
	void info(String tag, Object content);

	void infoFormat(String pattern, Object... arguments);

	void infoFormat(String tag, String pattern, Object... arguments);

	void warn(Object content);
	
	void warn(String tag, Object content);

	void warnFormat(String pattern, Object... arguments);

	void warnFormat(String tag, String pattern, Object... arguments);

	void error(Object content);
	
	void error(String tag, Object content);

	void errorFormat(String pattern, Object... arguments);

	void errorFormat(String tag, String pattern, Object... arguments);

	/**
	 * In Logger, all adds the stack frames to each exception's class and message.
	 */
	void dump(Throwable exception, boolean all);

	void dump(String tag, Throwable exception, boolean all);
}
