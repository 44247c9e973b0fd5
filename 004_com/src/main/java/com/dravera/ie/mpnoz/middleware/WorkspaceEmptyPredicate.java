/*
 * True when the program interface reports an empty workspace; the answer comes straight from
 * isWorkspaceEmpty.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Predicate;

class WorkspaceEmptyPredicate implements Predicate<ProgramInterface> {
	final ProjectManager projectManager;

	WorkspaceEmptyPredicate(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}
	
	@Override
	public boolean apply(ProgramInterface programInterface) {
		return programInterface.isWorkspaceEmpty() ;
	}
}
