package com.dravera.ie.mpnoz.middleware;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef.HWND;

import java.util.List;

/**
 * A callback class used to get the list of PAS Connect instances currently open
 */
class ProgramWindowCallback implements WindowCallback {

  /**
   * Raw list, filled by the stub for each window matching the PAS Connect name.
   */
  final List         instances;
  final MiddleStub stub;

  ProgramWindowCallback (MiddleStub w, List i) {
    stub = w;
    instances = i;
  }

  /*
   * The callback method that gets called by the Windows API
   */
  @Override
  public boolean callback(HWND arg0, Pointer arg1) {
    // Whatever the stub returns is passed back to the enumeration unchanged.
    return stub.getRunningProgramInstances (instances, stub.user32, arg0,
      MiddleStub.pasConnectName);
  }
}
