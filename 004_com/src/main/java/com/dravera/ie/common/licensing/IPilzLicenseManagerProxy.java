/*
 * Connects the license manager interface to a native licensing library. A static initializer loads
 * a key DLL and a licensing DLL from the folder beside this class's code source. If that load
 * fails, it loads the licensing DLL from the system library path instead. It then calls the native
 * init once, when the class loads. Every license operation is native, and finalize releases the
 * native peer. Only the app version and a fixed key string are kept on the Java side.
 */
package com.dravera.ie.common.licensing;

import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class IPilzLicenseManagerProxy implements IPilzLicenseManager
{

	private final static Logger logger = LoggerFactory.getLogger(IPilzLicenseManagerProxy.class);

    static {
        System.out.println("loading licensing");
        URL url = IPilzLicenseManagerProxy.class.getProtectionDomain().getCodeSource().getLocation();
        String arch = System.getProperty("sun.arch.data.model");
        // sun.arch.data.model is the JVM's bit width. On a 64-bit JVM the names become
        // keylib64.dll, licensing64 and licensing64.dll.
        String keylibFilename = String.format("keylib%s.dll", arch);
        String licensingDllBaseName = String.format("licensing%s", arch);
        String licensingDllFileName = String.format("%s.dll", licensingDllBaseName);

        try {
            // The code location is the jar or class folder, and its parent is the folder the DLLs
            // must sit in. A location that is not a valid URI stops class loading with a
            // RuntimeException.
            Path projPath = Paths.get(url.toURI()).getParent();
        
            // The key library is loaded before the licensing library. An UnsatisfiedLinkError from
            // either load goes to the fallback below.
            System.load(projPath.resolve(keylibFilename).toString());
            System.load(projPath.resolve(licensingDllFileName).toString());
        } catch (URISyntaxException e) {
            logger.error(e.getMessage());
            throw new RuntimeException(e);
        } catch (UnsatisfiedLinkError e) {
            // The fallback loads only the licensing library, by base name, from java.library.path.
            // A second failure is logged and rethrown, so the class does not initialise.
            logger.warn("Failed to load licensing dll from path, retrying with system path...");
            try {
                System.loadLibrary(licensingDllBaseName);
            } catch (UnsatisfiedLinkError e2) {
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "Failed to load licensing dll from system path: " + e2.getMessage());
                throw e2;
            }
        }
        // init is itself native, so it can run only after a library load has succeeded.
        init();
    }


	private native static void init();

	private native void releasePeer();

	/**
	 * Runs when the garbage collector reclaims the proxy, so the native side can free the peer.
	 */
	@Override
	protected void finalize()
	{
		releasePeer();
	}

	// Handle to the native peer, used by the native library
	private final long peerPtr = 0l;

	/**
	 * Set by setPilzAppVersion and returned unchanged by getPilzAppVersion. It is 0 until set.
	 */
	private int _version;

	@Override
	public native boolean VerifyUpdateLicense( final String FW_version,final String newHW_version,final String newFW_version, final boolean checkOnly_yn );

	@Override
	public native boolean checkLicenseValid();

	@Override
	public native boolean updateFreeFields( String updatefreeField1,  String updatefreeField2 );

	@Override
	public native boolean updateFreeFields( String updatefreeField1,  String updatefreeField2,  String updatefreeField3,  String updatefreeField4 );

	@Override
	public native PilzLicense getLicenseProperties();

	@Override
	public native PilzLicense openLicense( String pFilename );

	@Override
	public native int closeLicense();

	@Override
	public native String encrypt( String keyString );

	/**
	 * Fixed key that getDummeyLicenseKey returns as is.
	 */
	private static final String DUMMEY_LICENSE_KEY = "BZNAADEMHBXB2CQ32637";


	@Override
	public int getPilzAppVersion()
	{
		return _version;
	}

	@Override
	public void setPilzAppVersion( int version )
	{
		_version = version;
	}

	@Override
	public String getDummeyLicenseKey()
	{
		return DUMMEY_LICENSE_KEY;
	}

}
