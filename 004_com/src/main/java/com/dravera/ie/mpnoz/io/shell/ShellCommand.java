/*
 * Returns a shell prefix chosen from os.name: "cmd /c " for three exact Windows names, otherwise
 * "start /m ".
 */
package com.dravera.ie.mpnoz.io.shell;

public class ShellCommand {

    public static String getShellPrefix() {
        String OS = System.getProperty("os.name");

        if (OS.equals("Windows XP") || OS.equals("Windows NT") || OS.equals("Windows 2000")) {
            return "cmd /c ";
        } else {
            return "start /m ";
        }
    }
}
