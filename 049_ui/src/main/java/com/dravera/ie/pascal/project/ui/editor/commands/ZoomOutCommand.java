/*
 * Handles the zoom-out command the same way as zoom-in. It reads the active worksheet's zoom
 * factor and passes it to the manager's zoomOut. A ZoomCommand then applies and saves the
 * manager's resulting level, but only if that level is within range.
 */
package com.dravera.ie.pascal.project.ui.editor.commands;

import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.editor.zoom.SRFZoomLevelManager;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class ZoomOutCommand extends AbstractHandler {

    /**the action to execute*/
	private final ZoomCommand zoomAction = new ZoomCommand();


     public Object execute(ExecutionEvent event) throws ExecutionException {
       
    	 final IWorkbenchPart targetEditor = PlatformUI
         .getWorkbench().getActiveWorkbenchWindow()
         .getActivePage().getActiveEditor();
 
    	
    	 // target part has to be a model editor
	     if (targetEditor instanceof SRFEditor) {
	         // If the active part is not an SRFEditor, or there is no active editor, nothing is
	         // zoomed and null is still returned.
	         float zoom = ((SRFEditor) targetEditor).getSRFWorkSheet().getZoom();
	         SRFZoomLevelManager.getSingleton().zoomOut(zoom);
	         // run() reads the level back from the manager, so this call must follow zoomOut.
	         zoomAction.run();
         }
	     
	     return null;
     }

}
