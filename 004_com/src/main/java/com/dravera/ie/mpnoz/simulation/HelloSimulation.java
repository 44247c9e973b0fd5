package com.dravera.ie.mpnoz.simulation;

/**
 * Prints a greeting when it is constructed.
 */
public class HelloSimulation {
	
	public HelloSimulation() {
		// Every construction prints one line to standard output; no state is kept.
		System.out.println("Hello Simulation");
	}
}
