/*
 * Saves the macro open in the editor to the user macro library, as a plain save or as save-as. run
 * works on a deep EMF copy of the editor's macro data. When the name already exists in the
 * library, or save-as was chosen, it asks for a name through a rename dialog and applies the
 * edited copy before writing. It then writes the library entry and reloads the editor. saveMacro
 * performs the library write; it logs checksum and delete failures and reports them as not saved.
 */
package com.dravera.ie.mpnoz.gui.actions.popup.macro;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryManager;
import com.dravera.ie.mpnoz.model.impl.DeleteMacroException;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumException;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.actions.RenameMacroAction;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.Action;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class MacroEditorSaveToLibraryAction extends Action {
	private static final Logger logger = LoggerFactory.getLogger(MacroEditorSaveToLibraryAction.class);
	/**
	 * True for save-as, which always prompts for a name and clears both protection flags on the
	 * copy.
	 */
	private final boolean _isSaveMacroAs;

	public MacroEditorSaveToLibraryAction(boolean isSaveMacroAs) {
		_isSaveMacroAs = isSaveMacroAs;

	}

	@Override
	public void run() {
		MacroEditorInterface macroMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMacroMgrInterface();
		// The copy lets the rename dialog and the flag changes act on a separate object until
		// updateMacroData receives it.
		MacroData data = EcoreUtil.copy(macroMgrInterface.getEditorMacroData());

		// Returns early when the user macro directory cannot be written.
		if (!macroMgrInterface.checkLibraryWriteAccess(MacroLibraryManager.USER_MACROS_DIR))
			// check path
			return;
		
		boolean saved =false;
		String name = data.getName();
		// Saving under an existing name, or save-as, goes through the rename dialog; cancelling it
		// ends run without saving or reloading.
		if (macroMgrInterface.isExistingMacroInLibrary(name) || _isSaveMacroAs) {
			RenameMacroAction action = new RenameMacroAction(data, _isSaveMacroAs);
			action.run();
			// The dialog may have renamed the data, and the library write uses this name.
			if (action.isNameChanged()) {
				name = data.getName();
			}
			if (action.wasOKPressed()) {
				if(_isSaveMacroAs){
					//reset lock
					data.getAccess().setWriteProtected(false);
					data.getAccess().setReadProtected(false);
				}
				// The edited copy is passed back to the macro manager before the library write.
				macroMgrInterface.updateMacroData(data);
			} else return;
			saved = saveMacro(name);
		} else {
			// A name not yet in the library is saved directly, and only this path shows the saved
			// info dialog.
			saved = saveMacro(name);
			if (saved) {
				AppController.getInstance().openInfoDialog(MPNOZResourceManager.instance().getResourceString("MACRO_SAVED_TO_LIBRARY"));
			}
		}

		MacroWorkspaceManager workspaceManager = MPNOZFrame.getInstance().getMacroWorkspaceManager();
		// The editor is reloaded afterwards: a project macro from its project data by type id, and
		// any other macro from the library by name, the latter only when the save succeeded.
		if (workspaceManager.isEditorOpen()) {
			if (workspaceManager.isMacroFromProject()) {
				byte macroId = workspaceManager.getMacroTypeId();
				macroMgrInterface.loadMacroIntoEditor(true, macroMgrInterface.getProjectMacroDataFromMacroTypeId(macroId), macroId);
			} else {
				MacroData newData = macroMgrInterface.getMacroByName(name);
				if (saved) {
					macroMgrInterface.loadMacroIntoEditor(false, newData, (byte) -1);
				}
			}
		}
	}

	private boolean saveMacro(String name) {
		boolean saved = false;
		MacroEditorInterface macroMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMacroMgrInterface();
		try {
			// The return value of the library update becomes the result.
			saved = macroMgrInterface.updateMacroInLibrary(name, null);
		} catch (MacroChecksumException ex) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
		} catch (DeleteMacroException ex) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
		}
		return saved;
	}

}
