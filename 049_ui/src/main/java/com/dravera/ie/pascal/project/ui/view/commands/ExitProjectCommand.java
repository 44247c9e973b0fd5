/*
 * Saves column widths through the calculation graph service, then closes the workbench of the
 * active window.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.ui.core.CalculationGraphServiceConsumer;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class ExitProjectCommand extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    // This runs before the window check, so the widths are saved even when no active window is
    // found and the workbench stays open.
    CalculationGraphServiceConsumer.getCalculationGraphService().saveColumWidths();
    IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
    if (window != null) {
      window.getWorkbench().close();
    }
    return null;
  }

}
