package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;

import org.slf4j.MarkerFactory;

// This class is used to poll the state of the identify button on the BM while Identify is turned on.
class IdentifyMonitor implements Runnable {
  private volatile boolean _continueMonitoring;
  final MpnozOnlineStub stub;

  IdentifyMonitor(MpnozOnlineStub s) {
    stub = s;
  }

  public void setContinueMonitoring(boolean b) {
    _continueMonitoring = b;
  }

  @Override
  public void run() {
    try {
      // Reset on every run, so a stop requested before the thread starts is overwritten.
      _continueMonitoring = true;
      // Polls about once a second. The loop ends when the stub's identify flag clears or a stop is
      // requested.
      while (_continueMonitoring && stub._isIdentifyOn) {
        Thread.sleep(1000);
        if (stub.getIdentifyData() != 1) // i.e. if the Identify func is active and either switched off or unknown state
        {
          stub.stopCheckingIdentifyStatus(); // stop the identify monitoring check
          // Clears the IDENTIFY action's selection so it matches the device state.
          PNOZActionManager.instance().getAction("IDENTIFY").setSelection(false);
          _continueMonitoring = false;
          Thread.sleep(1000);
        }
      }
    } catch (InterruptedException e) {
      // An interrupt ends monitoring and is only logged.
      MpnozOnlineStub.log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(),e);
    }
  }

}
