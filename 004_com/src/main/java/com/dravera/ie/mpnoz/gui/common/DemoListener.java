package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;

import org.eclipse.swt.widgets.Display;

/**
 * Keeps the project status panel's indicators in step with the states that DemoListenerUpdater
 * reads (DEMO, FLAG_LIMIT_ONLY_SUPPORTED, PROJECT, BLOCKS_EXIST): each change runs the updater on
 * the UI thread.
 */
class DemoListener implements IBooleanObserver
{
  final ProjectStatusComposite _composite;

  final PilzStateManager stateMgr = PilzStateManager.getSoleInstance();

  DemoListener(ProjectStatusComposite composite)
  {
    _composite = composite;
    stateMgr.getState("DEMO").attach(this);
    stateMgr.getState("FLAG_LIMIT_ONLY_SUPPORTED").attach(this);
    stateMgr.getState("PROJECT").attach(this);
    stateMgr.getState("BLOCKS_EXIST").attach(this);
  }

  @Override
  public void update(IBooleanSubject subject)
  {
    if (!_composite.isDisposed())
    {
      Display.getDefault().syncExec(new DemoListenerUpdater(this));
    }
  }
}
