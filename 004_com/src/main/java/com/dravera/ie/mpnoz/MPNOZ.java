package com.dravera.ie.mpnoz;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The debug switch of the configurator and the loading of the chip card reader and writer
 * libraries (MPNOZReadFromUSB64.dll, MPNOZWriteToUSB64.dll on a 64-bit JVM, as the card reader names
 * them): from the installation folder, else from java.library.path. Each library is loaded once per JVM.
 */
public class MPNOZ {

	private static final Logger logger = LoggerFactory.getLogger(MPNOZ.class);

	/** Extra traces of the device communication */
	public static final boolean DEBUG = false;

	private static boolean readFromUsbDllLoaded = false;

	private static boolean writeToUsbDllLoaded = false;

	public static synchronized boolean loadReadFromUSBDll() {
		if (!readFromUsbDllLoaded) {
			readFromUsbDllLoaded = load("MPNOZReadFromUSB" + System.getProperty("sun.arch.data.model"));
		}
		return readFromUsbDllLoaded;
	}

	public static synchronized boolean loadWriteToUsbDll() {
		if (!writeToUsbDllLoaded) {
			writeToUsbDllLoaded = load("MPNOZWriteToUSB" + System.getProperty("sun.arch.data.model"));
		}
		return writeToUsbDllLoaded;
	}

	private static boolean load(String name) {
		String path = new File(MPNOZApp.getInstDir(), name + ".dll").getAbsolutePath();
		try {
			System.load(path);
			return true;
		} catch (UnsatisfiedLinkError e) {
			logger.info(name + " not loaded from " + path + ": " + e.getMessage());
		}
		try {
			System.loadLibrary(name);
			return true;
		} catch (UnsatisfiedLinkError e) {
			logger.error(name + " not loaded from " + System.getProperty("java.library.path"), e);
			return false;
		}
	}
}
