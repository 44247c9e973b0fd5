/*
 * Reads string values and subkey names under the local-machine hive of the Windows registry by
 * calling private native methods of the system Preferences class. Those methods are looked up by
 * reflection once, in the static initializer, and stored in static fields. Each public read opens
 * a key with read access through _regOpenKey, which returns an int array holding the handle at
 * index 0 and the status code at index 1. It then queries through that handle and closes it in a
 * finally block. Key and value names go to the native calls as zero-terminated byte arrays built
 * by toCstr.
 */
package com.dravera.ie.windowsRegistryUtility;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * A utility class to read the Windows registry through the private native
 * methods of the system Preferences implementation, which cannot be
 * referenced directly because it is not a public class.
 */
public class WinRegistry {

	private static final Logger logger = LoggerFactory.getLogger(WinRegistry.class);
	private static final int ERROR_CODE = 1;
	private static final int HKEY_LOCAL_MACHINE = 0x80000002;
	public static final int REG_SUCCESS = 0;

	private static final int KEY_READ = 131097;

	/**
	 * Status code that marks a missing key, so that case is logged at trace level rather than warn
	 * or debug.
	 */
	private static int KEY_NOT_FOUND = 2;

	private static final Preferences SYSTEM_ROOT = Preferences
			.systemRoot();
	/**
	 * The native methods are declared on this runtime class, not on Preferences itself, so
	 * getDeclaredMethod must be called on it.
	 */
	private static final Class<? extends Preferences> SYS_ROOT_CLASS = (Class<? extends Preferences>) Preferences
			.systemRoot().getClass();

	private static Method _regOpenKey = null;
	private static Method _regCloseKey = null;
	private static Method _regQueryValueEx = null;
	private static Method _regEnumValue = null;
	private static Method _regQueryInfoKey = null;
	private static Method _regEnumKeyEx = null;

	static {
		try {
			// Private Windows API functions.
			_regOpenKey = SYS_ROOT_CLASS.getDeclaredMethod("WindowsRegOpenKey",
					int.class, byte[].class, int.class);
			// setAccessible is required because the looked-up methods are private.
			_regOpenKey.setAccessible(true);

			_regCloseKey = SYS_ROOT_CLASS.getDeclaredMethod(
					"WindowsRegCloseKey", int.class);
			_regCloseKey.setAccessible(true);

			_regQueryValueEx = SYS_ROOT_CLASS.getDeclaredMethod(
					"WindowsRegQueryValueEx", int.class, byte[].class);
			_regQueryValueEx.setAccessible(true);

			_regEnumValue = SYS_ROOT_CLASS.getDeclaredMethod(
					"WindowsRegEnumValue", int.class, int.class, int.class);
			_regEnumValue.setAccessible(true);

			_regQueryInfoKey = SYS_ROOT_CLASS.getDeclaredMethod(
					"WindowsRegQueryInfoKey1", int.class);
			_regQueryInfoKey.setAccessible(true);

			_regEnumKeyEx = SYS_ROOT_CLASS.getDeclaredMethod(
					"WindowsRegEnumKeyEx", int.class, int.class, int.class);
			_regEnumKeyEx.setAccessible(true);

		} catch (NoSuchMethodException e) {
			// A failed lookup is only logged, so the remaining Method fields keep their null start
			// value.
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(),e);
		}
	}

	/**
	 * Read a value from key and value name
	 * 
	 * @param key
	 * @param value
	 * @return the value
	 */
	public static String readValueData(final String key, final String value) {
		int[] handles = new int[] {};


		try {
			// Opens the key under the local-machine hive; the returned array carries the handle at
			// index 0 and the status code at index 1.
			handles = (int[]) _regOpenKey.invoke(SYSTEM_ROOT, new Integer(
					HKEY_LOCAL_MACHINE), toCstr(key), new Integer(KEY_READ));

			if (handles == null || handles.length < 2 || handles[1] != REG_SUCCESS) {
				
				if (handles[1] == KEY_NOT_FOUND) {
					logger.trace("regOpenKey Error, Key not found :" + key.trim() + ", ErrorCode=" + handles[1]);
				} else {
					logger.warn("regOpenKey Error, Key:" + key.trim() + ", ErrorCode="
							+ handles[1]);
				}
				return null;
			}
			// Queries the named value through the open handle and returns its raw data bytes.
			final byte[] valb = (byte[]) _regQueryValueEx.invoke(SYSTEM_ROOT,
					new Integer(handles[0]), toCstr(value));
			if (valb==null || valb.length==0 ) {
				if (logger.isTraceEnabled()) {
					logger.trace("_regQueryValueEx Error, Key:" + key + ", Value="
							+ value);
				}
				return null;
			}
			// new String uses the platform default charset, and trim also strips the terminating
			// zero byte because it removes every leading and trailing char at or below a space.
			return (valb != null ? new String(valb).trim() : null);
		} catch (Exception e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(),e);
		} finally {
			// Runs on every exit path, including after a failed open, as long as the open call
			// returned a non-empty array.
			if (handles != null && handles.length > 0) {
				closeKey(handles);
			}
		}

		return null;
	}



	/**
	 * Close a key
	 * 
	 * @param handles
	 */
	private static void closeKey(final int[] handles) {
		try {
			_regCloseKey.invoke(SYSTEM_ROOT,
					new Object[] { new Integer(handles[0]) });
		} catch (IllegalArgumentException e) {
			logger.warn(e.getMessage());
		} catch (IllegalAccessException e) {
			logger.warn(e.getMessage());
		} catch (InvocationTargetException e) {
			logger.warn(e.getMessage());
		}
	}

	/*
	 * Converts string to a byte array and adds a terminating zero byte at the end;
	 * null or empty strings give an empty array.
	 */
	private static byte[] toCstr(final String str) {
		
		if (str == null || str.length() == 0)
			return new byte[0];

		final int stringLength = str.length();
		byte[] result = new byte[stringLength + 1];
		
		for (int i = 0; i < stringLength; i++) {
			// The cast keeps only the low 8 bits of each char, so "ab" becomes three bytes: the
			// two character codes followed by a zero.
			result[i] = (byte) str.charAt(i);
		}
		result[stringLength] = 0;
		return result;
	}
	

	/**
	 * Read the sub key names of a given key.
	 * 
	 * @param key
	 * @return the names of the sub keys
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static List<String> readSubKeys(final String key) 
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		int[] handles = new int[] {};
		List<String> results = new ArrayList<>();
		// There is no catch here, so reflection failures reach the caller, unlike readValueData,
		// which logs them and returns null.
		try {
			handles = (int[]) _regOpenKey.invoke(SYSTEM_ROOT, new Integer(
					HKEY_LOCAL_MACHINE), toCstr(key), new Integer(KEY_READ));

			if (handles == null || handles.length < 2) {
				logger.debug("Failed to get entry, Key: " + key);
				return results;
			}
			if (handles[1] != REG_SUCCESS) {
				if (handles[1] == KEY_NOT_FOUND) {
					logger.trace("Failed to get entry, Key: " + key +  ", Errorcode=" + handles[1]);
				} else {
					logger.debug("Failed to get entry, Key: " + key +  ", Errorcode=" + handles[1]);
				}
				return results;
			}

			final int[] info = (int[]) _regQueryInfoKey.invoke(SYSTEM_ROOT,
					new Integer(handles[0]));

			if (info == null || info.length == 0) {
				logger.debug("No Data in entry, Key: " + key);
				return results;
			}
			// The subkey count and the longest subkey name length are read from this wrapper
			// around the info array.
			final QueryInfoKeyResult qiResult = new QueryInfoKeyResult(key, info);
			if (logger.isTraceEnabled()) {
				logger.trace(qiResult.toString());
			}

			int count = qiResult.getNumSubKeys();
			final int maxlen = qiResult.getMaxSubKeyLen();
			
			for (int index = 0; index < count; index++) {
				// Enumerates subkeys by index from 0 to count minus 1; the buffer length of maxlen
				// plus 1 leaves room for the terminating zero.
				final byte[] name = (byte[]) _regEnumKeyEx.invoke(SYSTEM_ROOT,
						new Integer(handles[0]), new Integer(index),
						new Integer(maxlen + 1));
				// Null entries are skipped, so the returned list can be shorter than count.
				if (name==null){
					continue;
				}

				results.add(new String(name).trim());
			}
		} finally {
			if (handles != null && handles.length > 0) {
				// Closing here can throw, and the declared reflection exceptions then propagate to
				// the caller.
				_regCloseKey.invoke(SYSTEM_ROOT, new Object[] { new Integer(handles[0]) });
			}
		}
		return results;
	}
	
	
	
}
