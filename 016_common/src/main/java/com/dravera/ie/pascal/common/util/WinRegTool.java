package com.dravera.ie.pascal.common.util;

/**
 * This class is responsible reading registry values for Windows. On other
 * operating systems a exception will thrown (UnsatisfiedLinkError)
 * 
 * 
 */
public class WinRegTool {

	static {
		// Runs on first use of the class; a missing native library fails here, not at the
		// getStringValue call.
		System.loadLibrary("WinRegTool");
	}

	/**
	 * Returns the value of the given key and name.
	 * 
	 * @param keyPath
	 *            The key
	 * @param name
	 *            The name
	 * @return String The value of the registry entry
	 */
	public native static String getStringValue(String keyPath, String name);

	/**
	 * Manual check that reads one registry value and prints it.
	 */
	public static void main(String argv[]) {
		String val = getStringValue(
				"Software\\Microsoft\\Windows\\CurrentVersion\\Internet Settings", "ProxyServer");
		System.out.println("Reg test returned " + val);
	}

}
