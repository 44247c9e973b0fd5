/*
 * Prints debug messages to standard output while the constant flag is on.
 */
package org.eclipse.team.bugs.tools;

public class BugsDebug {
	
	private final static boolean DEBUG = true;
	
	public static void out(String msg) {
		if (DEBUG) System.out.println(msg);
	}
	
	public static void out(Object msg) {
		if (DEBUG) System.out.println(msg.toString());		
	}
	
}
