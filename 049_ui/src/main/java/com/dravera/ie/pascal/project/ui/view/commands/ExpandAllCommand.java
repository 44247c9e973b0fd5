/*
 * Expands every node of the tree shown by the project viewer.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class ExpandAllCommand extends AbstractHandler {

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    IWorkbenchPart activePart = HandlerUtil.getActivePart(event);
    // The active part is cast without a type check, so the command assumes the project viewer is
    // active.
    CustomProjectViewer cp = (CustomProjectViewer) activePart;
    cp.getViewer().expandAll();
    return null;
  }

}
