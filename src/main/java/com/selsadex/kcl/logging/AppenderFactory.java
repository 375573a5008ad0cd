/*
 * Builds the package's console, file and rolling file appenders and hands each back as an
 * IAppender.
 */
package com.selsadex.kcl.logging;

import com.selsadex.kcl.StaticClass;

class AppenderFactory extends StaticClass {
	public final static IAppender createConsoleAppender(){
		return new ConsoleAppender();
	}

	public final static IAppender createFileAppender(final String filePath) {
		return new FileAppender(filePath);
	}

	public final static IAppender createRollingFileAppender(final String filePath) {
		return new RollingFileAppender(filePath);
	}

	public final static IAppender createRollingFileAppender(final String filePath, final boolean separatedByDate) {
		return new RollingFileAppender(filePath, separatedByDate);
	}

	/**
	 * volumnNumber is passed on as the rolling appender's size limit in bytes, not as a starting
	 * volume.
	 */
	public final static IAppender createRollingFileAppender(final String filePath, final int volumnNumber, final boolean separatedByDate) {
		return new RollingFileAppender(filePath, volumnNumber, separatedByDate);
	}
}
