/*
 * Declares the native methods for the application lock and loads their library once, when the
 * class initializes. The static block first loads applock plus the JVM data model, with a .dll
 * extension, from the install directory. If that fails, it retries by bare name through
 * java.library.path. Both failures are only logged, so the class still initializes, and a later
 * native call would throw UnsatisfiedLinkError.
 */
package com.dravera.ie.common.util.applock;

import com.dravera.ie.mpnoz.MPNOZApp;

import java.io.File;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

// Native application lock
public final class PilzAppLock
{
    private static final Logger logger = LoggerFactory.getLogger(PilzAppLock.class);
	
	// setSharedValue
	public static final int SUCCESS = 0;

	// lockApp
	public static final int ALREADY_LOCKED = -1;
	public static final int LOCK_FAILED = -2;
	public static final int MAX_LOCKED = -3;

	public native static int setSharedValue(int value);
	
	public native static int lockApp(String syncPoint, int maxInstances);

	// Release the application lock
	public native static int unlockApp();

	static
	{
        boolean dllLoaded = false;
        // Name without extension e.g. applock32.  We add the dll extension
        // and look in our inst dir for a file like applock32.dll
        String strAppLockNoExt = String.format("applock%s", System.getProperty("sun.arch.data.model"));
        // With a data model of 64, this gives applock64.dll.
        String strAppLock = String.format("%s.dll", strAppLockNoExt);

		try
		{
            System.out.println("attempting to load appLock");
			// Throws UnsatisfiedLinkError if the file is absent or can't be linked, which sends
			// control to the fallback.
			System.load(Paths.get(MPNOZApp.getInstDir(), strAppLock).toString());
            dllLoaded = true;
		}
		catch (UnsatisfiedLinkError ule)
		{
            logger.error(MarkerFactory.getMarker("FATAL"), "", ule);
            if (dllLoaded == false)
            {
                System.out.println("attempting to load appLock FAILED");
                logger.info("dll not loaded:" + MPNOZApp.getInstDir() + File.separator + strAppLock);
            }

            try
            {
                // Fall back to searching java.library.path
                System.out.println("dll not loaded: so trying load library " + System.getProperty("java.library.path"));
                // The JVM maps the bare name to the platform file name, e.g. applock64.dll on
                // Windows.
                System.loadLibrary(strAppLockNoExt);
                dllLoaded = true;
            }
            catch (UnsatisfiedLinkError ule2)
            {
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "", ule2);
                if (dllLoaded == false)
                {
                    logger.info("dll not loaded: applock - from: \n " + System.getProperty("java.library.path"));
                }
            }
		}
	} // static ctor
}
