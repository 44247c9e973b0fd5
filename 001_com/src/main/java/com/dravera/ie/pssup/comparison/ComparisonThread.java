/*
 * Runs one comparison off the UI thread: calls compareToOnline on the given CompareProgress, then
 * stopCompare to publish the result.
 */
package com.dravera.ie.pssup.comparison;

public class ComparisonThread extends Thread { 
	private CompareProgress _compProgress;

	public ComparisonThread(CompareProgress compProgress) {
		super();
		_compProgress = compProgress;
	}
	
	public void run() {
		scanNetwork();
	}
	
	public void scanNetwork() {
		_compProgress.compareToOnline();
		_compProgress.stopCompare();
	}

}
