package com.dravera.ie.mpnoz.gui.output.logfile;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.io.jobs2.DeviceStatusJob;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import org.eclipse.swt.widgets.Display;

/**
 * Reads the project log again when the configurator goes online (the ONLINE state is set), on the UI
 * thread, to the device types whose log the device information reads too.
 */
class OnlineListener implements IBooleanObserver
{
  OnlineListener()
  {
    PilzStateManager.getSoleInstance().getState("ONLINE").attach(this);
  }

  @Override
  public void update(IBooleanSubject subject)
  {
    if (subject.getState() && DeviceStatusJob.SECOND_GROUP_TYPES
        .contains((byte) MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getBaseModuleType()))
    {
      Display.getDefault().asyncExec(() -> ILogFileListController.SingleTon.getInstance().updateLog());
    }
  }
}
