/*
 * Loads three native libraries into the JVM at most once each and records each success in a static
 * flag that then stays true for the life of the process. loadDlls runs the write, read and port
 * monitor loaders in that order and returns 0 only when all three flags are set, otherwise 1 at
 * the first failure. Each loader first tries an absolute path built from the working directory
 * and, if linking fails, falls back to a lookup by base name on java.library.path.
 */
package com.dravera.ie.s30.hwinterface.io.chipcard;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class S30LoadDlls {
	private final static Logger _logger = LoggerFactory.getLogger(S30LoadDlls.class);
	/**
	 * Set to true only after a successful load; a later call to the matching loader then returns
	 * at once without touching the linker.
	 */
	private static boolean readFromUsbDllLoaded = false;
	private static boolean writeToUsbDllLoaded = false;
	private static boolean pilzPortMonitorDllLoaded = false;
	/**
	 * Absolute form of the user.dir property, computed on the first call of getCurrentWorkingDir
	 * and reused afterwards.
	 */
	private static String _currentWorkingDir;


	public static String getCurrentWorkingDir(){
		if (_currentWorkingDir == null) {
			_currentWorkingDir = new File(System.getProperty("user.dir")).getAbsolutePath();
		}
		return _currentWorkingDir;
	}


	/**
	 * Returns a status code: 0 when every library is loaded, 1 at the first library that could not
	 * be loaded or on any Throwable thrown while loading.
	 */
	public static int loadDlls() {
		try {
			// The loaders' return values are not used; success is read from the static flags they
			// set, checked after each step.
			S30LoadDlls.loadWriteToUsbDll();

			if (!writeToUsbDllLoaded){
				_logger.error("can't load the write to USB Dll");
				return 1;
			}

			S30LoadDlls.loadReadFromUSBDll();
			if (!readFromUsbDllLoaded){
				_logger.error("can't load the read to USB Dll");
				return 1;
			}

			S30LoadDlls.loadPilzPortMonitorDll();
			if (!pilzPortMonitorDllLoaded){
				_logger.error("can't load the Pilz Port Monitor Dll");
				return 1;
			}			
			_logger.info("Dlls are loaded sucessfully");
			return 0;

		} catch (Throwable e) {
			// Catching Throwable means errors other than UnsatisfiedLinkError, such as a refused
			// permission, also end in status 1 instead of propagating.
			_logger.error(e.getMessage(), e);
			System.out.println("e = " + e);
			return 1;
		}
	}

	public static boolean loadReadFromUSBDll(){
		if (readFromUsbDllLoaded) {
			return true;
		}
		boolean usbDllLoaded = false;

		try {

			_logger.info("loading read DLL from  = " + getCurrentWorkingDir() + File.separator + "MPNOZReadFromUSB.dll");
			// System.load needs an absolute path, e.g. a user.dir of C:\app gives
			// C:\app\MPNOZReadFromUSB.dll.
			System.load(getCurrentWorkingDir() + File.separator + "MPNOZReadFromUSB.dll");
			usbDllLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			_logger.error("UNSATISFIED LINK loading read" + e.getMessage(), e);
			if (!usbDllLoaded) {
				_logger.error("dll not loaded using load: S30InstallationDir + File.separator + MPNOZReadFromUSB.dll" + e.getMessage(), e);
			}

			try {
				// Fallback: the base name is mapped to the platform file name and searched on
				// java.library.path.
				System.loadLibrary("MPNOZReadFromUSB");
				usbDllLoaded = true;
			} catch (UnsatisfiedLinkError e2) {
				_logger.error(e2.getMessage(), e2);
				if (!usbDllLoaded) {
					_logger.error("dll still not loaded using load library: S30InstallationDir + File.separator + MPNOZReadFromUSB.dll" + e2.getMessage(), e2);
				}
			}
		}
		// Reached after either attempt; usbDllLoaded is false only if both load attempts threw.
		if (usbDllLoaded) {
			readFromUsbDllLoaded = true;
			return true;

		} else {
			return false;
		}
	}


	public static boolean loadWriteToUsbDll() {
		if (writeToUsbDllLoaded) {
			return true;
		}
		boolean usbDllLoaded = false;

		try {

			_logger.info("loading write DLL from  = " + getCurrentWorkingDir() + File.separator + "MPNOZWriteToUSB.dll");
			System.load(getCurrentWorkingDir() + File.separator + "MPNOZWriteToUSB.dll");
			usbDllLoaded = true;

		} catch (UnsatisfiedLinkError e) {

			_logger.error("dll not loaded using load: S30InstallationDir + File.separator + MPNOZWriteToUSB.dll" + e.getMessage(), e);
			writeToUsbDllLoaded = false;

			if (!usbDllLoaded) {
				_logger.error("UNSATISFIED LINK not loaded from "  + e.getMessage(), e);
			}

			try {
				System.loadLibrary("MPNOZWriteToUSB");
				usbDllLoaded = true;
			} catch (UnsatisfiedLinkError e2) {
				_logger.error(e2.getMessage(), e2);

				if (!usbDllLoaded) {
					_logger.info("MPNOZWriteToUSB.dll  not loaded from library path: " + System.getProperty("java.library.path"));
				}
				// Unlike the read loader, a failed fallback returns here directly, so the flag
				// stays false.
				return false;
			}
		}
		if (usbDllLoaded) {
			writeToUsbDllLoaded = true;
			return true;

		} else {
			return false;
		}
	}




	public static boolean loadPilzPortMonitorDll() {
		_logger.info("START ** loadPilzPortMonitorDll . loading write DLL from  = " + getCurrentWorkingDir() + File.separator + "PilzPortMonitor.dll");
		// The start message above is logged on every call, even when the library is already
		// loaded.
		if (pilzPortMonitorDllLoaded) {
			return true;
		}
		boolean ppmDllLoaded = false;

		try {

			_logger.info("loading PilzPortMonitor DLL from  = " + getCurrentWorkingDir() + File.separator + "PilzPortMonitor.dll");
			System.load(getCurrentWorkingDir() + File.separator + "PilzPortMonitor.dll");
			ppmDllLoaded = true;
			_logger.info("PilzPortMonitor explicit load passed");

		} catch (UnsatisfiedLinkError e) {

			_logger.error("PilzPortMonitor dll not loaded using load" + e.getMessage(), e);
			pilzPortMonitorDllLoaded = false;

			if (!ppmDllLoaded) {
				try {
					System.loadLibrary("PilzPortMonitor");
					ppmDllLoaded = true;
				} catch (UnsatisfiedLinkError e2) {
					_logger.error(e2.getMessage(), e2);

					if (!ppmDllLoaded) {
						_logger.info("PilzPortMonitor.dll  not loaded from library path: " + System.getProperty("java.library.path"));
					}
					return false;
				}
			}		
		}
		// ppmDllLoaded is true here only when one of the two load attempts succeeded.
		if (ppmDllLoaded) {
			pilzPortMonitorDllLoaded = true;
			return true;

		} else {
			return false;
		}
	}

}
