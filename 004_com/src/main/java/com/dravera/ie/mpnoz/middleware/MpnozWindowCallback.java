package com.dravera.ie.mpnoz.middleware;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef.HWND;

import java.util.List;

/**
 * Same as ProgramWindowCallback, but it looks for MPNOZ windows, so no window name is passed.
 */
class MpnozWindowCallback implements WindowCallback {

  final List instances;
  final MiddleStub stub;

  MpnozWindowCallback(MiddleStub w, List i) {
    stub = w;
    instances = i;
  }

  /*
   * The callback method that gets called by the Windows API
   */
  @Override
  public boolean callback(HWND arg0, Pointer arg1) {
    // The result goes back to the enumeration unchanged.
    return stub.getRunningMPNOZInstances(instances, stub.user32, arg0);
  }
}
