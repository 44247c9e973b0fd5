/*
 * True when the program's table manager reports blocks using IOs; only the passed program
 * interface is consulted.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Predicate;

class BlocksUsingIOPredicate implements Predicate<ProgramInterface> {
	final ProjectManager projectManager;

	BlocksUsingIOPredicate(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}
	
	@Override
	public boolean apply(ProgramInterface programInterface) {
		return programInterface.getTableManager().areBlocksUsingIOs();
	}
}
