package com.dravera.ie.swing.gui;

import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;

public class NativeSplashScreen
 {
  private int _total;
  private int _status;
 
  public NativeSplashScreen(final int total)
   {
    // Start base application - make sure it is only one
    PilzAppLock.lockApp(((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(), 1);

    _total = total;
    _status = total / 2;
   }
   
   
  public void updateValue()
   {
    int value = 0;
    _status++;
    /*
      Update the status to a value between 0 and 100.
      Possible progress steps are 1/_total.
    */
    value = 100*_status/_total;
    if (value > 100)
     value = 100;
    PilzAppLock.setSharedValue(value);
   }

 }
