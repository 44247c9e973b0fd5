/*
 * Implements the macro upgrade service by forwarding each of its three calls unchanged to the
 * MacroUpgradeFactory singleton, so the upgrade logic stays in the factory.
 */
package com.dravera.ie.pascal.macros.upgrade.service.impl;

import com.dravera.ie.pascal.macros.upgrade.MacroUpgradeFactory;
import com.dravera.ie.pascal.macros.upgrade.service.IMacroUpgradeService;
import com.dravera.ie.pascal.macros.util.MacroVersions;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

public class MacroUpgradeServiceProvider implements IMacroUpgradeService {

	@Override
	public EObject upgradeMacro(URI macroURI) {
		// The factory instance is looked up on every call, not held in a field.
		return MacroUpgradeFactory.getInstance().upgradeMacro(macroURI);
	}

	@Override
	public boolean isLatestVersion(URI macroURI) {
		return MacroUpgradeFactory.getInstance().isLatestVersion(macroURI);
	}

	@Override
	public MacroVersions getMacroVersion(URI macroURI) {
		return MacroUpgradeFactory.getInstance().getMacroVersion(macroURI);
	}
	
	

}
