package com.dravera.ie.pascal.macros.upgrade.service;

import com.dravera.ie.pascal.macros.util.MacroVersions;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

/**
 * Service contract for macro model upgrades; every method takes the URI of the macro resource to
 * inspect.
 */
public interface IMacroUpgradeService {

	/**
	 * Checks if the current version of the Macro Model is up to date and upgrades it if it is outdated.
	 */
	EObject upgradeMacro(URI macroURI);
	
	/**
	 * Checks if the passed in model is of the most recent version or not.
	 */
	boolean isLatestVersion(URI macroURI);
	
	/**
	 * Returns the Version of the passed in Macro Project.
	 */
	MacroVersions getMacroVersion(URI macroURI);
	
}
