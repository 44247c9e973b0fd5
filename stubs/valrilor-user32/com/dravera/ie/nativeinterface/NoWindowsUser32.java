package com.dravera.ie.nativeinterface;

import com.dravera.ie.messaging.internal.IWinEnumProc;

/**
 * Stand-in for the Windows DLL user32.dll away from Windows: a desktop that holds no Windows
 * windows, so there is no top window, nothing to enumerate and no window to raise.
 */
class NoWindowsUser32 implements User32 {

	public int GetTopWindow(int hWnd) {
		return 0;
	}

	public int GetWindow(int hWnd, int uCmd) {
		return 0;
	}

	public boolean EnumWindows(IWinEnumProc lpEnumFunc, int lParam) {
		return true;
	}

	public boolean IsWindowVisible(int hWnd) {
		return false;
	}

	public int GetWindowTextA(int hWnd, byte[] lpString, int nMaxCount) {
		return 0;
	}

	public boolean SetForegroundWindow(int hWnd) {
		return false;
	}

	public boolean ShowWindow(int hWnd, int nCmdShow) {
		return false;
	}
}
