/*
 * Walks a macro tree depth-first, from a root through nested folders down to each macro, and hands
 * every macro's srf value to ProjectUpgradeUtil.updateLibraryName. At each level, subfolders are
 * processed before the macros held directly there.
 */
package com.dravera.ie.pascal.macros.upgrade.util;

import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroRoot;
import com.dravera.ie.pascal.macros.MacroType;
import com.dravera.ie.pascal.project.upgrade.util.ProjectUpgradeUtil;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;

public class MacroUpgradeUtil {
	
	public static void updateLibraryName(MacroFolder macroFolder){
		EList<MacroFolder> folders = macroFolder.getFolders();
		EList<MacroType> macros = macroFolder.getMacros();
		
		// Recursion stops at folders with no subfolders, so nesting depth is limited only by the
		// call stack.
		for (Iterator iterator = folders.iterator(); iterator.hasNext();) {
			MacroFolder folder = (MacroFolder) iterator.next();
			updateLibraryName(folder);
		}
		
		for (Iterator iterator = macros.iterator(); iterator.hasNext();) {
			MacroType macro = (MacroType) iterator.next();
			updateLibraryName(macro);
		}
	}
	
	/**
	 * Does the same walk as the folder version, starting from the root's top-level lists.
	 */
	public static void updateLibraryName(MacroRoot macroRoot){
		EList<MacroFolder> folders = macroRoot.getFolders();
		EList<MacroType> macros = macroRoot.getMacros();
		
		for (MacroFolder macroFolder : folders) {
			updateLibraryName(macroFolder);
		}
		
		for (MacroType macro : macros) {
			updateLibraryName(macro);
		}
	}
	
	public static void updateLibraryName(MacroType macro){
		ProjectUpgradeUtil.updateLibraryName(macro.getSrf());
		
	}
	
	/**
	 * Chooses the overload by runtime type, and null or any other kind of object is ignored
	 * without error.
	 */
	public static void updateLibraryNameInMacro(Object obj){
		if(obj instanceof MacroRoot){
			updateLibraryName((MacroRoot) obj);
		}
		else if(obj instanceof MacroType){
			updateLibraryName((MacroType) obj);
		}
		else if(obj instanceof MacroFolder){
			updateLibraryName((MacroFolder) obj);
		}
	}
}
