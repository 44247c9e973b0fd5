/*
 * Looks up Windows special-folder paths through shell32, loaded once by JNA with Unicode type and
 * function mappers so the path comes back as wide characters. Both public getters delegate to one
 * helper, and each returns null off Windows or when the native call does not return S_OK.
 */
package com.dravera.ie.pascal.common.nativelibrary;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.win32.W32APIFunctionMapper;
import com.sun.jna.win32.W32APITypeMapper;

import java.util.HashMap;
import java.util.Map;

public class Shell32Operations {
	private static Map<String, Object> OPTIONS = new HashMap<String, Object>();
	static Shell32 INSTANCE;
	static {
		OPTIONS.put(Library.OPTION_TYPE_MAPPER, W32APITypeMapper.UNICODE);
		OPTIONS.put(Library.OPTION_FUNCTION_MAPPER, W32APIFunctionMapper.UNICODE);

		INSTANCE = Native.loadLibrary("shell32", Shell32.class, OPTIONS);
	}

	private static String getSHGetFolderPath(int csidl) {
		if (Platform.isWindows()) {
			HWND hwnd = null;
			HANDLE hToken = null;
			final int dwFlags = Shell32.SHGFP_TYPE_CURRENT;
			char[] pszPath = new char[Shell32.MAX_PATH];
			int result = INSTANCE.SHGetFolderPath(hwnd, csidl, hToken, dwFlags, pszPath);

			if (result == Shell32.S_OK) {
				String path = new String(pszPath);
				// The native call writes a NUL-terminated path into the MAX_PATH buffer, so
				// everything from the first NUL on is unused buffer and is cut off.
				int len = path.indexOf('\0');
				path = path.substring(0, len);

				return path;
			} else {
				System.err.println("Error: " + result);
			}
		}
		return null;
	}

	public static String getAppData() {
		return getSHGetFolderPath(Shell32.CSIDL_APPDATA);
	}

	public static String getCommonAppData() {
		return getSHGetFolderPath(Shell32.CSIDL_COMMON_APPDATA);
	}

}
