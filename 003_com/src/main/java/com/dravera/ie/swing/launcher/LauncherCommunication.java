package com.dravera.ie.swing.launcher;

/**
 * Back-end of the custom splash screen for a Java wrapped C++ application.  
 *	This interface has native methods which will communicate
 * 	with the background application's splash screen (C++).
 *
 * This class handles the connection between C++ and Java and is 
 * 	hidden from any Pilz Java developers.
 */

final public class LauncherCommunication {
    /*
     * @precondition  None
     * @invariant  None
     * @postcondition A native method for communicating between
     * 	the custom splash screen of the QTE application 
     * 	wrapped by this Java application.
     *
     * @param id   The unique ID of this application, which is
     * 		retrieved from a system property provided in the Java
     * 		runtime.
     */

     public static native int setMessage(int flag, int command, int id);

     static {
	 // The native library loads once when the class is first used; failure surfaces as an error
	 // then.
	 System.loadLibrary("PCF");
     }

}
