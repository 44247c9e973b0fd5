package com.dravera.ie.pmimicro.app.application;

import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.io.IOException;

/**
 * The <code>PMImicroHelp</code> class runs the OS (NT & Win95) executable which launches the help file & viewer. This allows for context sensitive help.
 */

public class PMImicroHelp {

	public PMImicroHelp(String workingDir, String helpClasspath) {

		this.helpClasspath = helpClasspath;
		_workingDir = workingDir;

		// The runtime environment
		rt = Runtime.getRuntime();

		// The platform
		platCmd = new String(System.getProperty("os.name"));

		if (platCmd.equals("Windows NT") || platCmd.equals("Windows 2000")) {
			platCmd = NT_CALL;
		} else {
			platCmd = WIN95_CALL;
		}
	}

	/**
	 * Allows the user to change the path of either the help or the help file. Combined with the strCmd, this will be used to run the windows executable.
	 * 
	 * @param helpClasspath
	 *            the path to the help.
	 */
	public void setHelpPath(String helpClasspath) {
		this.helpClasspath = helpClasspath;
	}

	/**
	 * Sets the help command string. Combined with the helpPath, this will be used to run the windows executable
	 * 
	 * @param strCmd
	 *            the command
	 */
	public void setStrCmd(String strCmd) {
		this.strCmd = strCmd;
	}

	/**
	 * Displays the file located at the end of helpClasspath in the default web browser. The help "folder" is set by PMImicroResourceManager.instance
	 * 
	 * @param topic
	 *            the file to locate in the help
	 * 
	 */
	public void showHelpTopic(String topic) {
		if ("".equals(topic)) {
			return;
		}
		if ("".equals(helpClasspath)) {
			return;
		}

		String helpSubDir = PMImicroResourceManager.instance().getResourceString("HELP_DIR_LOCATION");

		// Adds a trailing backslash to the stored working directory, and the change persists. An
		// empty working directory throws here.
		if (_workingDir.charAt(_workingDir.length() - 1) != '\\') {
			_workingDir += '\\';
		}

		// Example: with working dir "C:\ie\", subdir "help\", classpath "pmi\" and topic "intro",
		// the result is "C:\ie\help\pmi\intro.htm".
		String helpFile = _workingDir + helpSubDir + helpClasspath + topic + ".htm";

		if (isWindowsPlatform()) {
			// The array form passes helpFile as one argument, so spaces in the path do not split
			// it. The file opens with its associated handler.
			String cmd[] = { "rundll32", "url.dll,FileProtocolHandler", helpFile };
			try {
				proc = Runtime.getRuntime().exec(cmd);
			} catch (IOException ioe) {
			}
		}
	}

	/**
	 * A prefix match, so every Windows variant counts, unlike the exact names checked in the
	 * constructor.
	 */
	private boolean isWindowsPlatform() {
		String os = null;
		boolean windows = false;

		os = System.getProperty("os.name");
		if (os != null && os.startsWith("Windows")) {
			windows = true;
		}

		return windows;
	}

	/**
	 * Shows the help via the OS. Combines helpPath with strCmd to run the OS executable
	 */
	public void showHelp() {
		// Plain concatenation. exec(String) splits on whitespace, so a path containing spaces is
		// broken into several arguments. Launch failures are ignored.
		String cmd = helpClasspath + strCmd;

		try {
			proc = rt.exec(cmd);
		} catch (IOException e) {
		}

	}

	/**
	 * Retrieves the strCmd
	 * 
	 * @return strCmd the command string
	 */
	public String getStrCmd() {
		return strCmd;
	}

	/**
	 * Retrieves the helpPath
	 * 
	 * @return helpPath
	 */
	public String getHelpPath() {
		return helpClasspath;
	}

	// Variables

	Process proc;
	Runtime rt;
	private String strCmd;
	private String helpClasspath;
	private String _workingDir;

	// Constants

	private String NT_CALL = new String("cmd /c start ");
	private String WIN95_CALL = new String("start ");

	private String platCmd;
}
