package com.dravera.ie.messaging.internal;

import com.sun.jna.win32.StdCallLibrary;

/**
 * Callback of EnumWindows: called once per top-level window, returning false stops the enumeration.
 */
public interface IWinEnumProc extends StdCallLibrary.StdCallCallback {

	boolean callback(int hWnd, int lParam);
}
