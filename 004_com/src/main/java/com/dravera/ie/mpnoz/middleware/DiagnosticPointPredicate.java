/*
 * Asks the program's table manager whether diagnostic point blocks are supported and returns that
 * answer unchanged.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Predicate;

class DiagnosticPointPredicate implements Predicate<ProgramInterface>{
	final ProjectManager projectManager;

	DiagnosticPointPredicate(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}
	
	@Override
	public boolean apply(ProgramInterface programInterface) {
		return programInterface.getTableManager().areDiagnosticPointBlocksSupported();
	}
}
