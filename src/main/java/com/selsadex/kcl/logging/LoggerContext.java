/*
 * Creates one shared default Logger on the first request and returns that same instance
 * afterwards.
 */
package com.selsadex.kcl.logging;

import com.selsadex.kcl.StaticClass;

public class LoggerContext extends StaticClass{
	private static ILogger logger;
	
	public synchronized static ILogger getDefault(){
		if(logger != null){
			return logger;
		}
		
		logger = new Logger();
		return logger;
	}
}
