/*
 * Base handler for copy and cut. Each execute stores the current project in a static field, so the
 * project that was current at the last copy or cut stays readable through getProject.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class CopyCutPasteHandler extends AbstractHandler {
  /**
   * Static, so one value is shared by all subclasses and instances; it is null until some execute
   * has run.
   */
  private static ProjectType project;

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException {
    project = PAScalProjectManager.getSingleton().getCurrentProject();
    return null;
  }

  public static ProjectType getProject() {
    return project;
  }
}
