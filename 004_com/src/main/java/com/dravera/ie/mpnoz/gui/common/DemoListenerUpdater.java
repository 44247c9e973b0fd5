/*
 * Refreshes a DemoListener's status composite from the current project state. It returns early
 * while a project migration runs or when the current program is a device program. Otherwise it
 * resets the FS flag maximum, sets which limit indicators show and redraws the composite. Finally,
 * when no project is open and no blocks exist, it sets the program size progress to zero.
 */
package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.migration.ProjectMigrationManager;

class DemoListenerUpdater implements Runnable
{
//INSTANCE DATA
  final DemoListener demoListener;

//CONSTRUCTOR
  DemoListenerUpdater(DemoListener listener) {demoListener=listener;}

//INTERFACE IMPLEMENTATION Runnable
  @Override
  public void run()
  {
    /*****************************************************************************
    * Make sure all data is ready before accessing it.
    *
    *****************************************************************************/
    if (ProjectMigrationManager.isMigrating()) {
        // The migration check comes first, so the project and program below are not read while a
        // migration is running.
        return;
    }

    // Device programs get no update here.
    if (MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().isDeviceProgram()) return;
    if (demoListener._composite != null)
    {
      boolean supportFlagLimits = demoListener.stateMgr.getState("FLAG_LIMIT_ONLY_SUPPORTED").getState();
      ProjectInterface proj = MiddlewareHolder.getMiddleware().getProject();
      boolean macroBlocksExist =
          proj.getMainProgram().getBlockInterface().containsClosedMacroBlocks();

      IBooleanSubject hardDemoInst =
          PilzStateManager.getSoleInstance().getState("DEMO");

      // Reset max limit value of the FS flags indicator:
      demoListener._composite.getFSFlagsLimitIndicator().resetMaxValue(
          proj.getCurrentProgram().getTableManager().getMaxNumOfFSFlags());

      // In BlockStatusComposite only the first three arguments decide visibility; the program size
      // and module indicators are always shown there.
      demoListener._composite.setIndicatorVisibility(supportFlagLimits,  // fs-flag indicator visible
                                MiddleStub.isMb1BaseModuleFamily(),  // st-flag indicator visible
                                false,   // numeric flag indicator hidden
                                macroBlocksExist, //program limit indicator visible
                                hardDemoInst.getState());
      demoListener._composite.redraw();

      boolean opened = demoListener.stateMgr.getState("PROJECT").getState();
      boolean cleared = demoListener.stateMgr.getState("BLOCKS_EXIST").getState();
      // Both states false means no project is open and no blocks exist, so the program size
      // progress goes back to 0.
      if (opened == false && cleared == false) {
          demoListener._composite.getProgramLimitsIndicator().updateProgressValue(0);
      }

    }

  } //run

} //DemoListenerUpdater
