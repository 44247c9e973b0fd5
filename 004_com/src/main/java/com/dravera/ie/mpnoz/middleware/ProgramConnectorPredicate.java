/*
 * True when the block manager of the program's table contains program connector blocks.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Predicate;

class ProgramConnectorPredicate implements Predicate<ProgramInterface> { 
	final ProjectManager projectManager;

	ProgramConnectorPredicate(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}
	
	@Override
	public boolean apply(ProgramInterface programInterface) {
		return programInterface.getTableManager().getBlockManager().containsProgramConnectorBlocks();
	}
};
