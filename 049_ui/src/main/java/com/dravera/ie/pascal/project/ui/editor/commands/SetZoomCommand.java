/*
 * Handles the set-zoom command: the zoomFactor parameter is passed as a string to the SRF zoom
 * level manager, and the handler's ZoomCommand is then run to apply it.
 */
package com.dravera.ie.pascal.project.ui.editor.commands;

import com.dravera.ie.pascal.project.ui.editor.zoom.SRFZoomLevelManager;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class SetZoomCommand extends AbstractHandler {

	/**
	 * Created once per handler and reused on every execution.
	 */
	private final ZoomCommand zoomAction;	
	
	public SetZoomCommand() {
		zoomAction = new ZoomCommand();
	
	}
	
	/**
	 * These ids name the command and the parameter that carries its zoom factor.
	 */
	public static String COMMAND_ID = "com.dravera.ie.pascal.project.ui.view.commands.setZoom";
	public static String COMMAND_PARAMETER = "com.dravera.ie.pascal.project.ui.view.commands.setZoom.zoomFactor";
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		String zoomFactor = event.getParameter(COMMAND_PARAMETER);
		
		SRFZoomLevelManager.getSingleton().setZoomLevel(zoomFactor);
		
		zoomAction.run();
		return null;
	}

}
