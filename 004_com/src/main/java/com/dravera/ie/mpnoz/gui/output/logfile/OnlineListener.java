package com.dravera.ie.mpnoz.gui.output.logfile;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;

import org.eclipse.swt.widgets.Display;

/**
 * Reads the project log again when the configurator goes online (the ONLINE state is set), on the
 * UI thread.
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
    if (subject.getState())
    {
      Display.getDefault().asyncExec(() -> ILogFileListController.SingleTon.getInstance().updateLog());
    }
  }
}
