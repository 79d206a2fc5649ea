package com.taltatro.core;

import android.util.Log;

public final class DebugLog
{
    /**
     * Read once when the class loads. Every method here logs nothing unless this is true.
     */
    public static final boolean debugEnabled = AppConfig.debug;
    
    public static void verbose(String tag, String msg)
    {
        if (debugEnabled)
        {
            Log.v(tag, msg);
        }
    }
    
    /**
     * Formatting happens only when logging is on, though the varargs array is still built.
     */
    public static void verbose(String tag, String format, Object... args)
    {
        if (debugEnabled)
        {
            Log.v(tag, format(format, args));
        }
    }
    
    public static void error(String tag, String msg)
    {
        if (debugEnabled)
        {
            Log.e(tag, msg);
        }
    }
    
    public static void error(String tag, String format, Object... args)
    {
        if (debugEnabled)
        {
            Log.e(tag, format(format, args));
        }
    }
    
    public static void debug(String tag, String msg)
    {
        if (debugEnabled)
        {
            Log.d(tag, msg);
        }
    }
    
    public static void debug(String tag, String format, Object... args)
    {
        if (debugEnabled)
        {
            Log.d(tag, format(format, args));
        }
    }
    
    public static void info(String tag, String msg)
    {
        if (debugEnabled)
        {
            Log.i(tag, msg);
        }
    }
    
    public static void info(String tag, String format, Object... args)
    {
        if (debugEnabled)
        {
            Log.i(tag, format(format, args));
        }
    }
    
    public static void warn(String tag, String msg)
    {
        if (debugEnabled)
        {
            Log.w(tag, msg);
        }
    }
    
    public static void warn(String tag, String format, Object... args)
    {
        if (debugEnabled)
        {
            Log.w(tag, format(format, args));
        }
    }
    
    /**
     * With no arguments the text is returned untouched, so a literal '%' is safe. With arguments,
     * a mismatched pattern makes String.format throw. format("%d items", 3) gives "3 items".
     */
    private static String format(String format, Object... args)
    {
        return (args == null || args.length <= 0) ? format : String.format(format, args);
    }
}
