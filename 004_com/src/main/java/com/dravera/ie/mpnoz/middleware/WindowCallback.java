package com.dravera.ie.mpnoz.middleware;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef.HWND;
import com.sun.jna.win32.StdCallLibrary.StdCallCallback;

// Callback invoked for each window while enumerating the open windows
public interface WindowCallback extends StdCallCallback {
  /**
   * Must keep this HWND, Pointer signature so JNA can invoke it as a stdcall callback.
   */
  public boolean callback(HWND hwnd, Pointer pointer);
}
