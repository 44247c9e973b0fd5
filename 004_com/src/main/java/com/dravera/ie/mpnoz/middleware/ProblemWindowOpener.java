/*
 * When run, opens the problem window, but only if the DISPLAYING_PROBLEMS state is set and the
 * singleton problem controller holds problem information.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.output.problem.IProblemController;

class ProblemWindowOpener implements Runnable {
	final ProjectManager projectManager;

	ProblemWindowOpener(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}
	
	@Override
	public void run() {
		final boolean problemsDisplaySet = PilzStateManager.getSoleInstance().getState("DISPLAYING_PROBLEMS").getState();

		final IProblemController problemController = IProblemController.SingleTon.getInstance();

		// Try to open the problem window
		if (	problemsDisplaySet
				&&
				problemController instanceof IProblemController
				&& problemController.hasProblemsInformation()
				) {
			problemController.openProblemWindow();
		}

	}
}
