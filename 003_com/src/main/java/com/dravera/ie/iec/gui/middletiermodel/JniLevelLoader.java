package com.dravera.ie.iec.gui.middletiermodel;

import com.dravera.ie.common.util.Win32Utils;

/*
 * Helper for loading the jni level, used by all classes which use a native method.
 */

public class JniLevelLoader
{
   /**
	 * Help method, to load the jni level.
	 * The location of the jni level can be specified by setting the system property "jnilevel.path".
	 **/
	public static void load()
	{
		String path = System.getProperty("jnilevel.path");
        try
        {
            // Changing the current directory is Windows-specific and affects the whole process.
            if(path != null && path.length() != 0)
            {
                // Set current dir to the jni level dir, so that the jnilevel library can be loaded from there.
                Win32Utils.setCurrentDirectory(path);
            }
            System.loadLibrary("jnilevel");
        }
        catch(UnsatisfiedLinkError error)
        {
            // Only when no path was given is the error wrapped with a hint; otherwise the original
            // link error is rethrown.
            if(path == null || path.length() == 0)
            {
                // Throw a more useful exception
                throw new Error("jnilevel can't be loaded, try to set -Djnilevel.path=<jnilevel path>", error);
            }
            throw error;
        }
	}
}
