package com.dravera.ie.pascal.project.ui.editor.commands;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.editor.zoom.SRFZoomLevelManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

/**
 * Action that applies a zoom level to the worksheet of the active SRF editor and saves it in the
 * preferences.
 */
public class ZoomCommand  extends Action  {
	
    /** logger */
    private final ApplicationLogger logger = ApplicationLogger.getLogger(ZoomCommand.class);

    /** the active editor */
    private IWorkbenchPart targetEditor;

    public ZoomCommand() {
		super();
	}
    
	/**
	 * Set the zoom factor of the worksheet according to the id of the given action.
	 */
	public void run(IAction action) {
	    
		// target part has to be a model editor
	    targetEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor(); 
		// Other editor types have no worksheet, so the action does nothing for them.
		if (! (targetEditor instanceof SRFEditor)) {
			return;
		}

		final String actionId = action.getId();
	    // Takes the text after the last dot, skipping one more character; e.g. an id ending
	    // ".z150" gives "150".
	    String zoom = actionId.substring(actionId.lastIndexOf(".") + 2);
	    SRFZoomLevelManager.getSingleton().setZoomLevel(zoom);
	    updateZoom(zoom);
	}

	/**
	 * Set the zoom factor of the worksheet according to the zoom saved in the preferences. 
	 */
	public void run() {

	    targetEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
	    if (! (targetEditor instanceof SRFEditor)) {
	        return;
	    }
	    
	    updateZoom(SRFZoomLevelManager.getSingleton().getZoomLevel());
	}
	
	/**
	 * Set the zoom factor of the worksheet - the zoom value in percent is passed as a string 
	 * 
	 * @param zoom the zoom value in percent, passed as a string 
	 */
	private void updateZoom(final String zoom) {
	    
	    // The zoom must be plain digits; a percent sign or other text makes parseFloat throw
	    // NumberFormatException.
	    float fMag = Float.parseFloat(zoom);
	    // Percent to factor, e.g. "150" gives 1.5.
	    fMag /= 100.0F;
	    
	    // Both limits are inclusive here; values outside are only logged and neither applied nor
	    // saved.
	    if (SRFZoomLevelManager.ZOOM_LOWER_LIMIT_FLOAT <= fMag 
	            && fMag <= SRFZoomLevelManager.ZOOM_UPPER_LIMIT_FLOAT) {
	        ((SRFEditor) targetEditor).getSRFWorkSheet().setZoom(fMag);
	        ((SRFEditor) targetEditor).getSRFWorkSheet().update();
	        
	        // save the value to the preferences
	        PilzCommonPlugin.getDefault().getPreferenceStore().
	            setValue("srfZoomLevel", zoom);
	    } else {
	        // The message writes the lower bound as "<", but the check above accepts a value equal
	        // to it.
	        logger.logDebug("Can't set a zoom factor of " + fMag + " on a worksheet - allowed range is " 
	            + SRFZoomLevelManager.ZOOM_LOWER_LIMIT_FLOAT + " < zoom <= "
	            + SRFZoomLevelManager.ZOOM_UPPER_LIMIT_FLOAT);
	    }
	}
	
}
