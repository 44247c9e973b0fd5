package com.dravera.ie.common.gui.help;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;

import java.io.File;
import java.io.IOException;

/**
 * Opens help pages.
 */
public class PilzHelp {
    
    /** The help path. */
    private String helpPath;

    /** The str cmd. */
    private String strCmd;

    /** The command prefix. */
    private String commandPrefix;

    /** The process. */
    Process process;

    /** The runtime. */
    Runtime runtime;

    /** The Constant cmdPrefix. */
    private final String cmdPrefix = new String("cmd /c ");
    
    /** The Constant startPrefix. */
    private final String startPrefix = new String("start ");
    
	/** The Constant rundll32. */
	private static final String rundll32 = "rundll32";
	
	/** The Constant fileProtocolHandlerArg. */
	private static final String fileProtocolHandlerArg = "url.dll,FileProtocolHandler";
	
	/** The Constant htmExtension. */
	private static final String htmExtension = ".htm";
	
	/** The Constant windowsOsName. */
	private static final String windowsOsName = "Windows";

    /**
     * Instantiates a new help launcher.
     * 
     * @param helpPath
     *            the help path
     */
    public PilzHelp(String helpPath) {
        this.helpPath = helpPath;
        this.runtime = Runtime.getRuntime();
        // The OS name picks the shell prefix; only these two exact names use "cmd /c", and
        // everything else uses "start ".
        this.commandPrefix = new String(System.getProperty("os.name"));

        if (this.commandPrefix.equals("Windows NT") || this.commandPrefix.equals("Windows 2000")) {
            this.commandPrefix = this.cmdPrefix;
        } else {
            this.commandPrefix = this.startPrefix;
        }
    }

    /**
     * Sets the help path.
     * 
     * @param helpPath
     *            the new help path
     */
    public void setHelpPath(String helpPath) {
        this.helpPath = helpPath;
    }

    /**
     * Sets the str cmd.
     * 
     * @param strCmd
     *            the new str cmd
     */
    public void setStrCmd(String strCmd) {
        this.strCmd = strCmd;
    }

    /**
     * Show the contents associated with a given topic.
     * 
     * @param topic
     *            the topic
     */
    public void showHelpTopic(String topic) {

        // Tool id 1 picks the IPO directory layout below.
        boolean isIPORun = (AppController.getInstance().getToolId() == 1) ? true : false;

        // Returns before the user directory is read; a null topic goes past this check and fails
        // later at startsWith.
        if ("".equals(topic)) {
            return;
        }

        String helpDirLocation = PilzResourceManager.instance().getResourceString("HELP_DIR_LOCATION");
        String userDir = AppController.getInstance().getUserDir();

        // Guarantees a trailing backslash so the help directory can be appended directly. An empty
        // user directory would throw here.
        if (userDir.charAt(userDir.length() - 1) != '\\') {
            userDir += '\\';
        }

        // IPO
        if (isIPORun) {
            // When both the topic and the help directory carry the "mergedProjects\" segment, it
            // is removed from the topic so it is not repeated in the path.
            if (topic.startsWith("mergedProjects" + '\\') && helpDirLocation.endsWith("mergedProjects" + '\\')) {
                // indexOf finds the first backslash, so "mergedProjects\a\b" becomes "\a\b" and
                // then "a\b".
                topic = topic.substring(topic.indexOf('\\'), topic.length());
                if (topic.startsWith("\\")) {
                    topic = topic.substring(1, topic.length());
                }
            }
            // drops the last four characters of the user directory
            String dirLocation = userDir.substring(0, userDir.length() - 4);
            dirLocation += helpDirLocation;

            if (helpPath != null) {
                dirLocation += helpPath;
            }

            // Example: dirLocation "C:\x\help\" and topic "intro" give "C:\x\help\intro.htm".
            topic = dirLocation + topic + htmExtension;
        } else {
            // userDir already ends with '\\'

            String dirLocation = userDir + helpDirLocation;

            if (helpPath != null) {
                dirLocation += helpPath;
            }

            topic = dirLocation + topic + htmExtension;
        }

		// On other systems nothing is opened and no error dialog appears.
		if (isWindows()) {
			String[] strCmds = { rundll32, fileProtocolHandlerArg, topic };
			File f = new File(topic);

			// Only an exact "Windows NT" name opens the page through cmd /c; other Windows systems
			// hand it to rundll32's file protocol handler.
			if (f.exists() && System.getProperty("os.name").equals("Windows NT")) {

				String[] cmdArgs = { "cmd", "/c", topic };

				try {
					process = Runtime.getRuntime().exec(cmdArgs);
				} catch (IOException e) {
                    e.printStackTrace();
                }
				
			} else if (f.exists()) {

				try {
					process = Runtime.getRuntime().exec(strCmds);
				} catch (IOException e) {
                    e.printStackTrace();
                }
				
			} else {
				// A missing page is reported to the user together with the full path that was
				// tried.
				AppController.getInstance()
						.openErrorDialog(PCFResourceManager.instance().getResourceString("NO_SUCH_HELP_PAGE") + " " + topic);
			}
		}
    }

    /**
     * Show help topic on swt.
     * 
     * @param topic
     *            the topic
     * @return the object[]
     */
    public Object[] showHelpTopicOnSWT(String topic) {

        boolean isIPORun = (AppController.getInstance().getToolId() == 1) ? true : false;

        if ("".equals(topic)) {
            // The first element is always the success flag; on this early return it is false.
            return new Object[] { new Boolean(false) };
        }

        String helpDirLocation = PilzResourceManager.instance().getResourceString("HELP_DIR_LOCATION");
        String userDir = AppController.getInstance().getUserDir();

        if (userDir.charAt(userDir.length() - 1) != '\\') {
            userDir += '\\';
        }

        // IPO
        if (isIPORun) {
            if (topic.startsWith("mergedProjects" + '\\') && helpDirLocation.endsWith("mergedProjects" + '\\')) {
                topic = topic.substring(topic.indexOf('\\'), topic.length());
                if (topic.startsWith("\\")) {
                    topic = topic.substring(1, topic.length());
                }
            }
            // drops the last four characters of the user directory
            String dirLocation = userDir.substring(0, userDir.length() - 4);
            dirLocation += helpDirLocation;

            if (helpPath != null) {
                dirLocation += helpPath;
            }

            topic = dirLocation + topic + htmExtension;
        } else {
            // userDir already ends with '\\'

            String dirLocation = userDir + helpDirLocation;

            if (helpPath != null) {
                dirLocation += helpPath;
            }

            topic = dirLocation + topic + htmExtension;
        }

        if (isWindows()) {
            String[] strCmds = { rundll32, fileProtocolHandlerArg, topic };
            File f = new File(topic);

            if (f.exists() && System.getProperty("os.name").equals(windowsOsName + " NT")) {

                String[] cmdArgs = { "cmd", "/c", topic };

                try {
                    process = Runtime.getRuntime().exec(cmdArgs);
                } catch (IOException e) {
                    e.printStackTrace();
                    return new Object[] { new Boolean(false) };
                }
            } else if (f.exists()) {

                try {
                    process = Runtime.getRuntime().exec(strCmds);
                } catch (IOException e) {
                    e.printStackTrace();
                    return new Object[] { new Boolean(false) };
                }
            } else {
                // On failure the second element carries the resolved path, so the caller can show
                // its own message.
                return new Object[] { new Boolean(false), topic };
            }
        }
        // Also returned when not on Windows, so true does not prove a page opened.
        return new Object[] { new Boolean(true) };
    }

    /**
     * Checks if is windows.
     * 
     * @return true, if is windows
     */
    private boolean isWindows() {
        boolean isWindows = false;
        String osName = System.getProperty("os.name");
        // Matches any name starting with "Windows", unlike the exact-name checks above.
        if (osName != null && osName.startsWith(windowsOsName)) {
            isWindows = true;
        }
        return isWindows;
    }

    /**
     * Runs the command made of the help path followed by the command string.
     */
    public void showHelp() {

        // The help path and command are joined without a separator; a null part becomes the text
        // "null".
        String command = helpPath + strCmd;
        try {
            // Failures to start the process are printed to the error stream.
            process = runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the str cmd.
     * 
     * @return the str cmd
     */
    public String getStrCmd() {
        return strCmd;
    }

    /**
     * Gets the help path.
     * 
     * @return the help path
     */
    public String getHelpPath() {
        return helpPath;
    }
}
