/*
 * Saves the macro currently in the macro workspace, either back into the project or into the user
 * library. run first scans the open perspective tabs for the macro editor tab, then branches on
 * whether the workspace macro came from the project. A project macro goes through
 * updateMacroInProject, and on failure the editor tab is opened if it was not already open. A
 * library macro is updated in place only when a library macro with the original name exists and
 * its creation-safe CRC matches the editor data; otherwise the closed macro is added to the user
 * library and the workspace is redrawn. When the editor is closed, library translations are loaded
 * around the library update and project translations are restored afterwards.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.PerspectiveController;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model.impl.DeleteMacroException;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumException;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.CTabItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class MacroSaveAction extends Action
{
	private final static Logger logger = LoggerFactory.getLogger(MacroSaveAction.class);

	/**
	 * Set when the action is constructed from the frame singleton, so the frame, its middle
	 * interface and the project must already exist at that point.
	 */
	private final MacroEditorInterface _macMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMacroMgrInterface();
	
	@Override
	public boolean isEnabled()
	{
		return true;
	}
	
    public MacroSaveAction() { }
    
    @Override
	public void run()
    {
		MPNOZFrame mpnozFrame = MPNOZFrame.getInstance();
    	MacroWorkspaceManager macroWorkspaceManager = mpnozFrame.getMacroWorkspaceManager();
    	PerspectiveController perspectiveController = mpnozFrame.getPerspectiveController();
    	// Drives both the flag passed to updateMacroInProject and whether translations have to be
    	// swapped around a library update.
    	boolean mcrEditorOpen = false;
    	CTabItem[] allTabs = perspectiveController.getAllOpenTabs();
    	for(CTabItem tab : allTabs)
    	{
    		// The cast assumes every open tab's control implements IPnozPerspectiveTab; any other
    		// control would throw a ClassCastException here.
    		IPnozPerspectiveTab pnozTab = (IPnozPerspectiveTab)tab.getControl();
    		// 3 is the macro editor perspective tab
    		if(3 == pnozTab.getPerspectiveTabID())
    		{
    			mcrEditorOpen = true;
    			break;
    		}
    	}
    	
    	if(macroWorkspaceManager.isMacroFromProject())
    	{
    		// True means the project copy was updated and run ends; false falls through to show
    		// the editor and return without touching the library.
    		if(_macMgrInterface.updateMacroInProject(macroWorkspaceManager.getMacroTypeId(), mcrEditorOpen, null)) {}
    		else
    		{
    			if(!mcrEditorOpen)
    				perspectiveController.openPerspectiveTab(3);
    			return;
    		}
    	}
    	else
    	{
    		// Example: if the library macro and the editor data both report CRC "A1", recycle
    		// becomes true and the library entry is updated; any differing CRC or a missing name
    		// leaves it false, so the macro is added as a new one.
    		boolean recycle = false;
    		String macName = macroWorkspaceManager.getOriginalMacroName();
    		if(_macMgrInterface.isExistingMacroInLibrary(macName))
    		{
    			MacroData origMacroData = _macMgrInterface.getMacroByName(macName);
    			String origCRC = origMacroData.getAccess().getCreationSafeCRC();
    			MacroData newMacroData = _macMgrInterface.getEditorMacroData();
    			String newCRC = newMacroData.getAccess().getCreationSafeCRC();
    			if(origCRC.equals(newCRC))
    				recycle = true;
    		}

	    	if(recycle) // need to deal with macros already in the user library being changed.
	    	{
		    	try
				{
		    		if(false)
						throw new MacroChecksumException("Some idiot deliberately threw a MacroChecksumException outside a try block.");
		    		if(false)
						throw new DeleteMacroException("Some idiot deliberately threw a DeleteMacroException outside a try block.");

					// an invisible kludge to get all the stringtable information back into the macro
					// library before the macro library might be written to by the updateMacroInLibrary()
					// method below.
	    			if(!mcrEditorOpen)
						LanguageDataManager.getInstance().loadMacroLibraryTranslations();

					// A false result returns here, after the project translations are reloaded.
					boolean autoSave = _macMgrInterface.updateMacroInLibrary(macName, null);
					if(autoSave) { } //nothing to do;
					else
					{
						if(!mcrEditorOpen)
							LanguageDataManager.getInstance().loadProjectTranslations(mpnozFrame.getMiddleInterface().getProject());
						return;
					}
            
		    		// Restores project translations after a successful library update, pairing the
		    		// library load done before it.
		    		if(!mcrEditorOpen)
						LanguageDataManager.getInstance().loadProjectTranslations(mpnozFrame.getMiddleInterface().getProject());
				}
		    	catch (MacroChecksumException e)
				{
					// Both exceptions are only logged with the stack trace marker and not
					// rethrown, so run still ends normally.
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
				}
				catch (DeleteMacroException e)
				{
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
				}
	    	}
	    	else // new macro, not already in user library
	    	{
	        	// The workspace is redrawn only when the add succeeds; a false result leaves it
	        	// unchanged.
	        	boolean autoSave = _macMgrInterface.addClosedMacroToUserLibrary();
	    		if(autoSave)
	    			macroWorkspaceManager.getCurrentWorkspace().processRedraw();
	    		else
	    			return;
	    	}
    	}
    }
}
