/*
 * Command handler that asks the project manager singleton to synchronize, but only when that
 * manager reports a current project; when there is none, the command does nothing.
 */
package com.dravera.ie.pascal.project.ui.editor.commands;

import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class SynchProjectCommand  extends AbstractHandler {

    /**
     * Synchronizes the current project, if there is one.
     */
    public Object execute(ExecutionEvent event)throws ExecutionException {
          if (PAScalProjectManager.getSingleton().getCurrentProject()!= null){
            PAScalProjectManager.getSingleton().synchProject();
          }
          // The handler gives no result, so null is returned whether or not a sync ran.
          return null;
    }
   

}
