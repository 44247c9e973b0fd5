/*
 * True when the program's table manager reports that label blocks exist; only the passed interface
 * is consulted.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Predicate;

class LabelBlocksPredicate implements Predicate<ProgramInterface> {
	final ProjectManager projectManager;

	LabelBlocksPredicate(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}
	
	@Override
	public boolean apply(ProgramInterface programInterface) {
		return programInterface.getTableManager().doLabelBlocksExist();
	}
}
