/*
 * JNA binding to shell32's SHGetFolderPath, which fills the char buffer and returns S_OK on
 * success.
 */
package com.dravera.ie.pascal.common.nativelibrary;

import com.sun.jna.Library;

interface Shell32 extends Library {
	int MAX_PATH = 260;

	int CSIDL_APPDATA = 26;
	int CSIDL_COMMON_APPDATA = 35;

	int SHGFP_TYPE_CURRENT = 0;
	int SHGFP_TYPE_DEFAULT = 1;

	int S_OK = 0;

	int SHGetFolderPath(HWND hwnd, int csidl, HANDLE hToken, int dwFlags, char[] pszPath);

}
