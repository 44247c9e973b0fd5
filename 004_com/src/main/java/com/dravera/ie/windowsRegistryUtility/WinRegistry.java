/*
 * Reads string data and key names from the Windows registry by reflectively calling private
 * methods of the runtime class of the system Preferences root. The static initializer looks up
 * those methods once and stores them in shared static fields. Each read follows the same order:
 * open a key to get a handle array, query or enumerate through that handle, then close it. The
 * handle array holds the handle at index 0 and an error code at index 1, where 0 means success.
 * Names and values come back as byte arrays that are turned into trimmed Strings.
 */
package com.dravera.ie.windowsRegistryUtility;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Has no instance state; every method is static and uses the same reflective Method fields.
 */
public class WinRegistry {
	private static final Logger logger = LoggerFactory.getLogger(WinRegistry.class);

	public static final int HKEY_CURRENT_USER = 0x80000001;

	public static final int HKEY_LOCAL_MACHINE = 0x80000002;

	public static final int REG_SUCCESS = 0;

	public static final int REG_NOTFOUND = 2;

	public static final int REG_ACCESSDENIED = 5;

	/**
	 * Access value passed as the third argument of every key open; readStringSubKeys passes the
	 * same number as a literal.
	 */
	private static final int KEY_READ = 0x20019;

	private static int KEY_NOT_FOUND = 0x02;
	
	private static final int ERROR_CODE = 0x01;

	/**
	 * The public methods choose this root or userRoot as the receiver of each reflective call,
	 * based on which hive constant is given.
	 */
	private static final Preferences SYSTEM_ROOT = Preferences.systemRoot();

	private static final Preferences userRoot = Preferences.userRoot();

	/**
	 * The private registry methods are looked up on this runtime class, so the lookups only
	 * succeed where that class declares them.
	 */
	private static final Class<? extends Preferences> SYS_ROOT_CLASS = Preferences.systemRoot().getClass();

	/**
	 * Each Method field stays null until the static block sets it; if a lookup throws, that field
	 * and the ones after it keep their null value.
	 */
	private static Method _regOpenKey = null;

	private static Method _regCloseKey = null;

	private static Method _regQueryValueEx = null;

	private static Method _regEnumValue = null;

	private static Method _regQueryInfoKey = null;

	private static Method _regEnumKeyEx = null;

	static {
		// Each lookup is followed by setAccessible(true) because the target methods are private
		// and invoke would otherwise throw IllegalAccessException.
		try {
			_regOpenKey  = SYS_ROOT_CLASS.getDeclaredMethod("WindowsRegOpenKey",  
					new Class[] { int.class, byte[].class, int.class });
			_regOpenKey.setAccessible(true);

			_regCloseKey  = SYS_ROOT_CLASS.getDeclaredMethod("WindowsRegCloseKey",  
					new Class[] { int.class });
			_regCloseKey.setAccessible(true);
			
			_regQueryValueEx  = SYS_ROOT_CLASS.getDeclaredMethod("WindowsRegQueryValueEx",  
					new Class[] { int.class, byte[].class });
			_regQueryValueEx.setAccessible(true);
			
			_regEnumValue  = SYS_ROOT_CLASS.getDeclaredMethod("WindowsRegEnumValue",  
					new Class[] { int.class, int.class, int.class });
			_regEnumValue.setAccessible(true);
			
			_regQueryInfoKey  = SYS_ROOT_CLASS.getDeclaredMethod("WindowsRegQueryInfoKey1",  
					new Class[] { int.class });
			_regQueryInfoKey.setAccessible(true);
			
			_regEnumKeyEx  = SYS_ROOT_CLASS.getDeclaredMethod("WindowsRegEnumKeyEx",  
					new Class[] { int.class, int.class, int.class });
			_regEnumKeyEx.setAccessible(true);
		} catch (NoSuchMethodException exception) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
		}
	}

	/**
	 * Only HKEY_LOCAL_MACHINE and HKEY_CURRENT_USER are accepted; any other value throws
	 * IllegalArgumentException.
	 */
	public static List<String> readStringSubKeys(int hkey, String key)
	  throws IllegalAccessException, InvocationTargetException {
		if (hkey == HKEY_LOCAL_MACHINE) {
			return readStringSubKeys(SYSTEM_ROOT, hkey, key);
		}
		if (hkey == HKEY_CURRENT_USER) {
			return readStringSubKeys(userRoot, hkey, key);
		}
		throw new IllegalArgumentException("hkey=" + hkey);
	}

	/**
	 * Returns null when the open reports a nonzero error code, otherwise a list of subkey names
	 * built from the key's info array.
	 */
	private static List<String> readStringSubKeys(Preferences root, int hkey, String key)
	  throws IllegalAccessException, InvocationTargetException {
		List results = new ArrayList();
		int[] handles = (int[])_regOpenKey.invoke(root, 
				new Object[] {new Integer(hkey), toCstr(key), new Integer(0x20019)});
		int retVal = handles[1];
		if (retVal != 0)
			return null;
		int[] info = (int[])_regQueryInfoKey.invoke(root, 
				new Object[] {new Integer(handles[0])});

		// The code reads info[0] as the number of subkeys and info[3] as the longest subkey name
		// length.
		int count = info[0];
		int maxlen = info[3];
		for (int i = 0; i < count; i++) {
			// The buffer size is maxlen + 1 to leave room for the terminating zero; a longest name
			// of 10 chars asks for 11.
			byte[] name = (byte[])_regEnumKeyEx.invoke(root, 
					new Object[] {new Integer(handles[0]), new Integer(i), new Integer(maxlen + 1)});

			// trim removes the trailing zero byte along with any whitespace, since String.trim
			// strips all chars up to a space.
			results.add(new String(name).trim());
		}
		_regCloseKey.invoke(root, 
				new Object[] { new Integer(handles[0]) });
		return results;
	}

	/**
	 * Always reads from HKEY_LOCAL_MACHINE and returns null on an open error, empty data or any
	 * exception; the finally block closes the handle on each of these paths.
	 */
	public static String readValueData(String key, String valueName) {
		int[] handles = new int[0];
		try {
			handles = (int[])_regOpenKey.invoke(SYSTEM_ROOT, 
					new Object[] {new Integer(HKEY_LOCAL_MACHINE), toCstr(key), new Integer(KEY_READ)});
			if (handles == null || handles.length < 2 || handles[1] != 0) {
				// A missing key is logged only at trace level, while other error codes go to warn.
				if(handles[1] == KEY_NOT_FOUND){
					logger.trace("regOpenKey Error, Key not found :" + key.trim() + ", ErrorCode=" + handles[1]);
				}else{
					logger.warn("regOpenKey Error, Key:" + key.trim() + ", ErrorCode=" + handles[1]);
				}

				return null;
			}
			byte[] valb = (byte[])_regQueryValueEx.invoke(SYSTEM_ROOT, new Object[] {new Integer(handles[0]), toCstr(valueName)});

			// Null or empty data is treated the same as a missing value and gives null.
			if (valb == null || valb.length == 0) {
				if (logger.isTraceEnabled()) {
					logger.trace("_regQueryValueEx Error, Key:" + key + ", Value=" + valueName);
				}
				return null;
			}
			return valb != null ? new String(valb).trim() : null;
		} catch (Exception exc) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
		}finally{
			closeKey(handles);
		}
		return null;
	}

	/**
	 * Reflection errors during close are logged by message only and not rethrown, so a close
	 * failure never hides the caller's result.
	 */
	private static void closeKey(int[] handles) {
		try {
			_regCloseKey.invoke(SYSTEM_ROOT, new Object[] {new Integer(handles[0])});
		} catch (IllegalArgumentException iae) {
			logger.warn(iae.getMessage());
		} catch (IllegalAccessException e) {
			logger.warn(e.getMessage());
		} catch (InvocationTargetException e) {
			logger.warn(e.getMessage());
		}
	}

	/**
	 * Same hive dispatch as readStringSubKeys; other hkey values throw IllegalArgumentException.
	 */
	public static String readString(int hkey, String key, String valueName)
	  throws IllegalAccessException, InvocationTargetException {
		if (hkey == HKEY_LOCAL_MACHINE) {
			return readString(SYSTEM_ROOT, hkey, key, valueName);
		}
		if (hkey == HKEY_CURRENT_USER) {
			return readString(userRoot, hkey, key, valueName);
		}
		throw new IllegalArgumentException("hkey=" + hkey);
	}

	/**
	 * Unlike readValueData, this returns null on an open error without logging, and lets
	 * reflection exceptions reach the caller.
	 */
	private static String readString(Preferences root, int hkey, String key, String value)
	  throws IllegalAccessException, InvocationTargetException {
		int[] handles = (int[])_regOpenKey.invoke(root, 
				new Object[] {new Integer(hkey), toCstr(key), new Integer(KEY_READ)});
		if (handles[1] != 0)
			return null;

		byte[] valb = (byte[])_regQueryValueEx.invoke(root, 
				new Object[] {new Integer(handles[0]), toCstr(value)});

		_regCloseKey.invoke(root, new Object[] {new Integer(handles[0])});

		return valb != null ? new String(valb).trim() : null;
	}

	/**
	 * Collects every value of an HKEY_LOCAL_MACHINE key as name-to-string pairs; the map stays
	 * empty if the key cannot be opened or has no info.
	 */
	@Deprecated
	public static Map<String, String> readValues(String key)
	  throws IllegalAccessException, InvocationTargetException {
		int[] handles = new int[0];

		Map values = new HashMap();
		try {
			handles = (int[])_regOpenKey.invoke(SYSTEM_ROOT, 
					new Object[] {new Integer(HKEY_LOCAL_MACHINE), toCstr(key), new Integer(KEY_READ)});
			if (handles == null || handles.length < 2){
				logger.warn("regOpenKey Error, Key:" + key);
				return values;
			}
			
			if (handles[1] == 0) {
				int[] info = (int[])_regQueryInfoKey.invoke(SYSTEM_ROOT, 
						new Object[] {new Integer(handles[0])});
				if (info == null || info.length == 0){
					logger.trace("This is most likely due to the key type not being of type REG_SZ: No Info, Key: " + key);		
					return values;
				}
				
				QueryInfoKeyResult qikr = new QueryInfoKeyResult(key, info);
				
				if (logger.isTraceEnabled()) {
					logger.trace(qikr.toString());
				}

				// The value count and longest value name length come from QueryInfoKeyResult,
				// which wraps the raw info array.
				int count = qikr.getNumValues();
				int maxNameSize = qikr.getMaxValueNameLen();
				
				for (int i = 0; i < count; i++) {
					byte[] valueNameB = (byte[])_regEnumValue.invoke(SYSTEM_ROOT, 
							new Object[] {new Integer(handles[0]), new Integer(i), new Integer(maxNameSize  + 1)});
					if (valueNameB == null)
						continue;
					
					//FIXME get all types of values (byte[] or dword)
					String name = new String(valueNameB);
					// readValueData opens and closes its own handle, so each value costs one extra
					// open and close; a failed read stores null for that name.
					String value = readValueData(key, name);			
					values.put(name.trim(), value);
				}
			}else{
				if (logger.isTraceEnabled())
					logger.trace("Failed to get entry, Key: " + key + ", errorCode=" + handles[1]);
			}
				
		} catch (Throwable t) {
			// Checked exceptions pass out unchanged as declared.
			throw rethrow(t);
		} finally {
			// Runs on every exit, including the early returns, so the handle opened above is
			// closed once the map is built or abandoned.
			try {
				_regCloseKey.invoke(SYSTEM_ROOT, 
						new Object[] {new Integer(handles[0])});
			} catch (Throwable t) {
				throw rethrow(t);
			}
		}
		return values;
	}

	/**
	 * Lists the subkey names of an HKEY_LOCAL_MACHINE key; on any open error the list is returned
	 * empty rather than null.
	 */
	public static List<String> readSubKeys(String key)
	  throws IllegalAccessException, InvocationTargetException {
		int[] handles = new int[0];
		List subKeys = new ArrayList();
		try{ 
			handles = (int[])_regOpenKey.invoke(SYSTEM_ROOT, 
					new Object[] {new Integer(HKEY_LOCAL_MACHINE), toCstr(key), new Integer(KEY_READ)});
			// A usable result needs at least two entries and a zero error code at index 1.
			if (handles != null && handles.length >= 2 && handles[1] == 0) {			
				int[] info = (int[])_regQueryInfoKey.invoke(SYSTEM_ROOT, 
						new Object[] {new Integer(handles[0])});
				if (info == null || info.length == 0){
					logger.debug("No Data in entry, Key: " + key);
					return subKeys;
				}

				QueryInfoKeyResult qikr = new QueryInfoKeyResult(key, info);
				if (logger.isTraceEnabled()){
					logger.trace(qikr.toString());
				}

				int count = qikr.getNumSubKeys();
				int maxLen = qikr.getMaxSubKeyLen();
			
				for (int i = 0; i < count; i++) {
					byte[] valueNameB = (byte[])_regEnumKeyEx.invoke(SYSTEM_ROOT, 
							new Object[] {new Integer(handles[0]), new Integer(i), new Integer(maxLen + 1)});
					if (valueNameB == null)
						continue;
					
					subKeys.add(new String(valueNameB).trim());
				}
			} else if(handles == null || handles.length < 2){
				logger.debug("Failed to get entry, Key: " + key);
			} else if(handles[1] == KEY_NOT_FOUND) {
				logger.trace("Failed to get entry, Key: " + key + ", Errorcode=" + handles[1]);
			} else {
				logger.debug("Failed to get entry, Key: " + key + ", Errorcode=" + handles[1]);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		} finally {
			try {
				_regCloseKey.invoke(SYSTEM_ROOT, 
						new Object[] {new Integer(handles[0])});
			} catch (Throwable t) {
				throw rethrow(t);
			}
		}	
		return subKeys;
	}

	/**
	 * Each char is cast to byte, so only its low 8 bits are kept. For example, "abc" becomes
	 * {'a','b','c',0}. Null input gives a zero-length array; empty input gives {0}.
	 */
	private static byte[] toCstr(String str) {
		if (str == null) return new byte[0];
		byte[] result = new byte[str.length() + 1];
		for (int i = 0; i < str.length(); i++) {
			result[i] = (byte)str.charAt(i);
		}
		result[str.length()] = 0;
		return result;
	}

	// Rethrows the given throwable unchanged without declaring checked exceptions
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the type parameter is unchecked and erased, so the throwable leaves
		// unchanged; the RuntimeException return type lets callers write throw rethrow(t) so the
		// compiler treats the path as ended.
		throw (T) thrown;
	}
}
