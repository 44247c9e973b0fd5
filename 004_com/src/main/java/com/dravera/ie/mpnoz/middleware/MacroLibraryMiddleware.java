/*
 * Wraps a MacroLibraryManager, created as a MacroLibrarySaver, behind the MacroLibraryInterface
 * and forwards library lookups, loading, saving, export and import to it. The add, update and
 * delete calls notify the registered ModelListeners only when the manager reports success, while
 * import always notifies. Add and update then have the manager drop duplicate macros. Listeners
 * are kept in a list and called in registration order.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.model.impl.DeleteMacroException;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumException;

import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryErrors;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryManager;
import com.dravera.ie.mpnoz.macro.library.MacroLibrarySaver;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.model.ModelListener;

import java.util.ArrayList;
import java.util.List;

public class MacroLibraryMiddleware extends ProjectContext implements MacroLibraryInterface {
	
	private MacroLibraryManager _macroLibraryMgr;
	private final List<ModelListener> _libraryObservers;

	public MacroLibraryMiddleware(ProjectManager projectManager) {
		super(projectManager);
		// Runs before the listener list is assigned, which is fine because setup touches only the
		// manager and the app-wide version limit.
		setupLibraryManager();
		_libraryObservers = new ArrayList<ModelListener>();
	}
	
	/**
	 * Calling this again replaces the manager instance and resets the app's maximum supported
	 * macro version.
	 */
	public void setupLibraryManager() {
		_macroLibraryMgr = new MacroLibrarySaver();
		MPNOZApp.setMaximumMacroVersionSupported(MacroVersion.getHighestMacroVersion());
	}
	
	public MacroLibraryManager getMacroLibraryMgr(){
		return _macroLibraryMgr;
	}

	@Override
	public boolean addMacroToUserLibrary(MacroData macro) throws MacroChecksumException {
		boolean success = _macroLibraryMgr.addMacroToLibrary(macro);
		if(success){
			modelChanged();
		}
		// Runs even when the add failed, and after listeners were notified, so listeners may see
		// the library before duplicates are removed.
		_macroLibraryMgr.checkForAndRemoveDuplicateMacros();
		return success;
	}

	@Override
	public boolean updateMacroInLibrary(MacroData updatedMacro, String oldName) {
		boolean success = _macroLibraryMgr.updateMacroInLibrary(updatedMacro, oldName);
		if(success){
			modelChanged();
		}
		_macroLibraryMgr.checkForAndRemoveDuplicateMacros();
		return success;
	}

	@Override
	public boolean deleteMacroFromUserLib(MacroData macroToDelete) throws MacroChecksumException, DeleteMacroException {
		// Unlike add and update, no duplicate sweep follows; if the manager throws, listeners are
		// not notified.
		boolean success = _macroLibraryMgr.deleteMacro(macroToDelete);
		if(success){
			modelChanged();
		}
		return success;
	}
	
	@Override
	public MacroData getMacroByName(String macroName){
		return _macroLibraryMgr.getMacroByName(macroName);
	}
	
	@Override
	public boolean isExistingMacroInLibrary(String macroName){
		return _macroLibraryMgr.isExistingMacroInLibrary(macroName);
	}

	@Override
	public MacroLibraryErrors loadLibraryFile(String libLocation) {
		return _macroLibraryMgr.loadLibraryFile(libLocation);
	}

	@Override
	public MacroLibrary getLibrary() {
		return _macroLibraryMgr.getLibrary();
	}

	@Override
	public boolean saveUserMacroLibrary() {
		return _macroLibraryMgr.saveMacroLibrary();
	}

	@Override
	public boolean exportLibrary(MacroLibrary fileToSave) {
		return _macroLibraryMgr.exportLibrary(fileToSave);
	}

	@Override
	public boolean importMacros(List<MacroData> macros) {
		boolean result = _macroLibraryMgr.importLibrary(macros);
		// A partly failed import has still added the other macros.
		modelChanged();

		return result;
	}
	
	@Override
	public List<MacroData> getAllPilzMacros() {
		return _macroLibraryMgr.getAllPilzMacros();
	}
	
	@Override
	public List<MacroData> getAllUserDefinedMacros() {
		return _macroLibraryMgr.getAllUserDefinedMacros();
	}


	public void addModelListener(ModelListener listener) {
		_libraryObservers.add(listener);
	}

	/**
	 * Iterates the live list, so a listener that adds or removes listeners during the callback
	 * triggers a ConcurrentModificationException.
	 */
	public void modelChanged() {
		for(ModelListener listener : _libraryObservers) {
			listener.modelChanged();
		}
	}

	/**
	 * Removes only the first equal entry, so a listener added twice needs two removals.
	 */
	public void removeModelListener(ModelListener listener) {
		_libraryObservers.remove(listener);
	}

}
