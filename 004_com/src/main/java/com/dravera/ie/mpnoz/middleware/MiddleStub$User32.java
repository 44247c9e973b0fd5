package com.dravera.ie.mpnoz.middleware;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.win32.StdCallLibrary;

/**
 * JNA binding to user32, used for window enumeration.
 */
public interface MiddleStub$User32 extends StdCallLibrary {

    MiddleStub$User32 INSTANCE = (MiddleStub$User32) Native.loadLibrary("user32", MiddleStub$User32.class);

    boolean EnumWindows(WindowCallback wndenumproc, Pointer data);

    /**
     * Writes the ANSI title into the byte array. The length counts bytes, including the
     * terminating NUL.
     */
    int GetWindowTextA(WinDef.HWND hwnd, byte lpText[], int length);

    /**
     * The process id is written into pref, which MiddleStub passes on to OpenProcess.
     */
    int GetWindowThreadProcessId(WinDef.HWND hwnd, PointerByReference pref);

    boolean IsWindowVisible(WinDef.HWND hwnd);
}
