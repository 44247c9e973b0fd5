/*
 * Reports whether any clock test pulse has at least one input connected, safety mats included. The
 * loop returns on the first connected pulse, and a clock size of 0 yields false.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Predicate;

class ClockInputPredicate implements Predicate<ProgramInterface> {
	final ProjectManager projectManager;

	ClockInputPredicate(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}

	/**
	 * True if any test pulse of the clock has inputs connected.
	 */
	@Override
	public boolean apply(ProgramInterface programInterface) {
		TestPulseManager tpm = programInterface.getClockInterface();
		byte nClocks = programInterface.getClockInterface().getClockSize();
		// Indices run from 0 to the clock size minus one.
		for(byte b_clock=0; b_clock<nClocks; b_clock++) {
			boolean isConnectedTestPulse = tpm.getInputsIncludingSafetyMatsForTestPulse(b_clock).size() > 0;
			if (isConnectedTestPulse) {return true;}
		}
		
		return false;
	}
};
