/*
 * Works as a lazily created singleton uncaught-exception handler that only forwards the exception
 * to defaultHandler. When defaultHandler is null, the exception stops here and nothing else
 * happens.
 */
package com.lanlelio.util;

import android.content.Context;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序.
 * 
 */  
public final class CrashHandlerB implements Thread.UncaughtExceptionHandler {  
	
	public Context context;
	
	private static CrashHandlerB instance;

	public Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandlerB getInstance() {
		if (instance == null) {
			instance = new CrashHandlerB();
		}
		return instance;
	}

	private CrashHandlerB() {
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
