/*
 * True when the program's block interface lists at least one used diagnostic module ID; an empty
 * list gives false.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Predicate;

class DiagnosticModulePredicate implements Predicate<ProgramInterface> {
	final ProjectManager projectManager;

	DiagnosticModulePredicate(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}
	
	@Override
	public boolean apply(ProgramInterface programInterface) {
		if (programInterface.getBlockInterface().getUsedDiagnosticModuleIDs().size() > 0) {return true;} else return false;
	}
}
