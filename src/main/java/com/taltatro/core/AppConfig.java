package com.taltatro.core;

/**
 * Build settings of the core: the one debug flag (read by its callers as DEBUG, debug,
 * debugEnabled or debugMode; all are the same value) and the version code of the lock engine,
 * which is sent to the server as supportVersion and compared with a theme's minimum version.
 */
public final class AppConfig
{
    public static final boolean DEBUG = false;
    
    public static final boolean debug = DEBUG;
    
    public static final boolean debugEnabled = DEBUG;
    
    public static final boolean debugMode = DEBUG;
    
    public static int versionCode = 1;
    
    /**
     * Called first in Application.onCreate; the settings above are fixed, so it only logs them.
     */
    public static void init()
    {
        DebugLog.verbose("AppConfig", "debug:" + DEBUG + " versionCode:" + versionCode);
    }
}
