package com.dravera.ie.nativeinterface;

import com.dravera.ie.messaging.internal.IWinEnumProc;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.win32.StdCallLibrary;

/**
 * The window functions of user32.dll, with window handles as int. Away from Windows a desktop
 * without Windows windows stands in for the DLL (stubs/valrilor-user32).
 */
public interface User32 extends StdCallLibrary {

	User32 INSTANCE = Platform.isWindows() ? Native.load("user32", User32.class) : new NoWindowsUser32();

	int GetTopWindow(int hWnd);

	int GetWindow(int hWnd, int uCmd);

	boolean EnumWindows(IWinEnumProc lpEnumFunc, int lParam);

	boolean IsWindowVisible(int hWnd);

	int GetWindowTextA(int hWnd, byte[] lpString, int nMaxCount);

	boolean SetForegroundWindow(int hWnd);

	boolean ShowWindow(int hWnd, int nCmdShow);
}
