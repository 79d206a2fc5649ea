/*
 * Writes info and error logs to Android's Log and prefixes each message with the caller's thread,
 * file, class, method and line. When the tag is empty, the caller's file name up to its first dot
 * becomes the tag.
 */
package com.android.lockscreen.plugin.loader;

import android.text.TextUtils;
import android.util.Log;

public final class PluginLogger {
	
	public static void logInfo(String logTag,String message){
		
		// Reads a fixed stack depth, so the reported frame depends on being called directly.
		// Adding a wrapper method between the caller and logInfo changes which frame the header
		// names.
		StackTraceElement frame = ((Thread.currentThread()).getStackTrace())[3]; 
		
		if(TextUtils.isEmpty(logTag)){
			logTag = getLogTag(frame);
		}
	
		Log.i(logTag, buildLogHeader(frame)+message);
	}
	
	public static void logError(String logTag,String message){
		
		StackTraceElement frame = ((Thread.currentThread()).getStackTrace())[3]; 
		
		if(TextUtils.isEmpty(logTag)){
			logTag = getLogTag(frame);
		}
		
		Log.e(logTag,buildLogHeader(frame)+message);
	}

	private static String getLogTag(StackTraceElement frame){
		// For example, the file name PluginLoader.java gives the tag PluginLoader; a frame with a
		// null file name would throw here.
		String logTag = frame.getFileName().split("\\.")[0];
		return logTag;
	}
	/**
	 * 创建log头信息，这些信息可以利于日志操作更快的定位日志输出点
	 * 
	 * @param frame
	 * @return
	 */
	private static String buildLogHeader(StackTraceElement frame){
		StringBuilder logHead = new StringBuilder();
		
		String threadName = Thread.currentThread().getName();
	    long threadId = Thread.currentThread().getId();
	    
		String fileName = frame.getFileName(); 
		String className = frame.getClassName(); 
		String methodName = frame.getMethodName(); 
		int lineNumber = frame.getLineNumber(); 
		
		logHead.append("[ ");
		logHead.append("threadID=" + threadId).append(",");
		logHead.append("threadName=" + threadName).append(",");
		logHead.append("fileName=" + fileName).append(",");
		logHead.append("className=" + className).append(",");
		logHead.append("methodName=" + methodName).append(",");
		logHead.append("lineNumber=" + lineNumber).append(" ] ");
	    
		return logHead.toString();
	}
}
