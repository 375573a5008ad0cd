package com.selsadex.kcl.core;

/**
 * <p>调试器</p>
 */
public class Debugger {

	/**
	 * One flag for the whole process, false until setDebug(true) is called.
	 */
	private static boolean _debug=false;
	/**
	 * 设置调试状态
	 * @param debug 为<code>true</code>表示处于调试状态，否则相反
	 */
	public static void setDebug(boolean debug){
		_debug = debug;
	}
	/**
	 * 判断是否处于调试状态
	 * @return 为<code>true</code>表示处于调试状态，否则相反
	 */
	public static boolean isDebugging(){
		return _debug;
	}
}
